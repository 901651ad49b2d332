/*
 * Adapts an HTTP/3 stream to the HttpCodec interface used by the call pipeline.
 * writeRequestHeaders turns the request into name-value pairs, opens the stream through the
 * connection and stores it. The body sink, flush, finish, response headers and response body then
 * all work on that stream. Response bodies are wrapped in StreamFinishingSource, which counts
 * bytes read and reports completion to the StreamAllocation once, on end of input, close or a read
 * error.
 */
package com.heytap.nearx.okhttp3.internal.http3

import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Protocol
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.ResponseBody
import com.heytap.nearx.okhttp3.internal.Internal
import com.heytap.nearx.okhttp3.internal.connection.StreamAllocation
import com.heytap.nearx.okhttp3.internal.http.HttpCodec
import com.heytap.nearx.okhttp3.internal.http.HttpHeaders
import com.heytap.nearx.okhttp3.internal.http.RealResponseBody
import com.heytap.nearx.okhttp3.internal.http2.Http2Codec
import java.io.IOException
import java.nio.charset.StandardCharsets
import okio.Buffer
import okio.ForwardingSource
import okio.Okio
import okio.Sink
import okio.Source

class Http3Codec(
    private val chain: Interceptor.Chain,
    private val streamAllocation: StreamAllocation,
    private val connection: Http3Connection,
    private val retryCount: Int
) :
    HttpCodec {

    /**
     * Assigned only in writeRequestHeaders. Every other member except cancel touches it, so calling
     * them first throws UninitializedPropertyAccessException.
     */
    private lateinit var stream: Http3Stream

    @Throws(IOException::class)
    override fun writeRequestHeaders(request: Request) {
        val isBodyExist = (request.body() != null)

        // Names and values are decoded as ASCII; toMap keeps the last value when a name repeats,
        // so repeated headers collapse into one entry.
        val headers = Http2Codec.http2HeadersList(request).map { it ->
            it.name.string(StandardCharsets.US_ASCII) to it.value.string(StandardCharsets.US_ASCII)
        }.toMap()

        // Without a body the stream is opened with its output already finished.
        val outputFinished = !isBodyExist

        val newStream = connection.newStream(headers, outputFinished, chain)
        stream = newStream
    }

    override fun cancel() {
        if (::stream.isInitialized) stream.cancel()
    }

    override fun createRequestBody(request: Request, contentLength: Long): Sink {
        return stream.sink()
    }

    @Throws(IOException::class)
    override fun finishRequest() {
        stream.sink().close()
    }

    @Throws(IOException::class)
    override fun flushRequest() {
        stream.sink().flush()
    }

    @Throws(IOException::class)
    override fun openResponseBody(response: Response): ResponseBody {
        streamAllocation.eventListener.responseBodyStart(streamAllocation.call)
        val contentType = response.header("Content-Type")
        val contentLength = HttpHeaders.contentLength(response)
        val source = StreamFinishingSource(stream.source())
        return RealResponseBody(contentType, contentLength, Okio.buffer(source))
    }

    @Throws(IOException::class)
    override fun readResponseHeaders(expectContinue: Boolean): Response.Builder? {

        val builder: Response.Builder =
            Response.Builder().protocol(Protocol.HTTP_3)

        // The status arrives as the :status entry of the map; toInt throws NumberFormatException
        // if it is not numeric.
        val headers: Map<String, String> = stream.takeHeaders()
        for ((key, value) in headers) {
            if (key.equals(":status", ignoreCase = true)) {
                builder.code(value.toInt())
            } else {
                builder.addHeader(key, value)
            }
        }
        // A 100 status yields null only when the caller asked for Expect: continue handling;
        // otherwise it is returned like any other response.
        if (expectContinue && Internal.instance.code(builder) == 100) {
            return null
        }
        // HTTP/3 carries no reason phrase, so the protocol name is used as the message.
        builder.message(Protocol.HTTP_3.toString())
        return builder
    }

    inner class StreamFinishingSource constructor(delegate: Source) :
        ForwardingSource(delegate) {

        /**
         * Guards endOfInput so streamFinished is called at most once, whichever of end of data,
         * close or an error comes first.
         */
        var completed = false
        /**
         * Counts only positive reads and is passed to streamFinished as the number of body bytes
         * consumed.
         */
        var bytesRead = 0L

        private fun endOfInput(e: IOException?) {
            if (completed) return
            completed = true
            streamAllocation.streamFinished(false, this@Http3Codec, bytesRead, e)
        }

        @Throws(IOException::class)
        override fun close() {
            super.close()
            // Reports with the bytes read so far even if the body was not read to the end.
            endOfInput(null)
        }

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            try {
                val read = delegate().read(sink, byteCount)
                if (read > 0) {
                    bytesRead += read
                }
                if (read == -1L) {
                    endOfInput(null)
                }
                return read
            } catch (e: IOException) {
                // The failure is reported to the allocation before it is rethrown to the reader.
                endOfInput(e)
                throw e
            }
        }
    }
}
