/*
 * Wraps a RequestBody so its upload passes through a throttling sink. Length and content type come
 * straight from the wrapped body. writeTo streams the wrapped body into a buffered sink over the
 * throttling one, then flushes it.
 */
package com.heytap.nearx.okhttp.extension.speed

import com.heytap.nearx.okhttp3.MediaType
import com.heytap.nearx.okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink

/**
 * 集成 RequestBody 限速功能
 */
class SpeedLimitRequestBody(private val requestBody: RequestBody,
                            private val speedDetector: SpeedDetector, private val speedManager: SpeedManager) : RequestBody() {

    private fun wrap(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                // With upload limiting on, each chunk is wrapped in beforeWrite and afterWritten,
                // which receive the detector's current up speed and the chunk size. Without it the
                // chunk passes straight through.
                if (!speedManager.isUpFlowLimit) {
                    super.write(source, byteCount)
                } else {
                    speedManager.beforeWrite()
                    super.write(source, byteCount)
                    speedManager.afterWritten(speedDetector.upSpeed, byteCount)
                }
                // Up flow is recorded whether or not limiting is on, whenever the detector asks
                // for it.
                if (speedDetector.shouldRecordFlow()) {
                    speedDetector.recordUpFlow(byteCount)
                }

            }
        }
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val wrapSink = wrap(sink)
        val bufferSink = Okio.buffer(wrapSink)
        requestBody.writeTo(bufferSink)
        // Without this flush, bytes still held in the buffer would never pass through the
        // throttling sink to the real one.
        bufferSink.flush()
    }

}
