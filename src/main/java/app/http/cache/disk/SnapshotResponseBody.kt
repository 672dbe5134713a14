package app.http.cache.disk

import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Okio
import p.a.a.c

/**
 * Reads of this body go through a ResponseBodySource that is given the cache editor. Header values
 * are copied once, here.
 */
class SnapshotResponseBody(editor: Editor, response: Response) : ResponseBody() {
    val contentType: String?

    val contentLength: String?

    val responseBodySource: ResponseBodySource

    init {
        this.contentType = response.headers().get("Content-Type")
        this.contentLength = response.headers().get("Content-Length")
        val source = response.body().source()
        this.responseBodySource = ResponseBodySource(editor, source)
    }

    /**
     * Returns the Content-Length as reported by the response headers.
     * Returns -1 if the content length is unknown.
     */
    override fun contentLength(): Long {
        try {
            // "42" gives 42 and "-5" passes through unchanged. Non-numeric text is logged and
            // falls through to -1.
            return if (contentLength != null) contentLength.toLong() else -1
        } catch (e: NumberFormatException) {
            c.h(e, "failed to parse content length")
        }

        return -1
    }

    /**
     * Returns the Content-Type as reported by the response headers.
     * Returns null if the type is unknown.
     */
    override fun contentType(): MediaType? {
        return if (contentType != null) MediaType.parse(contentType) else null
    }

    override fun source(): BufferedSource {
        // Each call wraps the same source in a new buffer, so bytes buffered by an earlier wrapper
        // are not seen by a later one.
        return Okio.buffer(responseBodySource)
    }
}
