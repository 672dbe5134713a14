/*
 * Exposes sinks for an entry's metadata and data, plus commit and abort.
 */
package app.http.cache.disk

import okio.Sink

interface Editor {
    fun getMetadataSink(): Sink

    fun getDataSink(): Sink

    fun commit()

    fun abort()
}
