/*
 * Keyed store: read entries as snapshots, write through editors, remove keys.
 */
package app.http.cache.disk

interface DiskCache {
    fun getSnapshot(key: String): Snapshot?

    fun edit(key: String): Editor?

    fun remove(key: String)
}
