/*
 * Exposes sources for an entry's metadata and data, plus close.
 */
package app.http.cache.disk

import okio.Source

interface Snapshot {
    fun getMetadataSource(): Source

    fun getDataSource(): Source

    fun close()
}
