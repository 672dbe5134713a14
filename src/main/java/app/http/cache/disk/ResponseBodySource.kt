package app.http.cache.disk

import okio.Buffer
import okio.BufferedSource
import okio.Okio
import okio.Source
import okio.Timeout
import java.io.IOException

/**
 * Passes the response body through and copies every byte read into the cache editor's data sink.
 * The entry is committed when the body has been read to its end and aborted when reading fails.
 */
class ResponseBodySource(private val editor: Editor, private val source: BufferedSource) : Source {
    private val cacheSink = Okio.buffer(editor.getDataSink())

    private var done = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        val read: Long
        try {
            read = source.read(sink, byteCount)
        } catch (e: IOException) {
            finish(false)
            throw e
        }
        if (read == -1L) {
            finish(true)
            return -1L
        }
        sink.copyTo(cacheSink.buffer(), sink.size() - read, read)
        cacheSink.emitCompleteSegments()
        return read
    }

    override fun timeout(): Timeout = source.timeout()

    override fun close() {
        // A body closed before its end leaves an incomplete entry, which is dropped.
        finish(false)
        source.close()
    }

    private fun finish(complete: Boolean) {
        if (done) {
            return
        }
        done = true
        try {
            cacheSink.close()
            if (complete) editor.commit() else editor.abort()
        } catch (e: IOException) {
            editor.abort()
        }
    }
}
