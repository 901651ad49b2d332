/*
 * Wraps a native QUIC connection handle and exposes it to the HTTP/3 codec. connect builds the
 * host:port address from the route and opens the connection through QuicHelper with the request's
 * 0-RTT flag. It then records that flag and the stream limit; newStream opens streams on the same
 * handle. Both translate QUIC library exceptions into the HTTP/2-style exceptions the rest of the
 * stack handles. A shutdown becomes ConnectionShutdownException, a reset becomes a refused-stream
 * reset, and timeout, protocol and socket errors become QuicTimeoutRetryException. The report
 * info, 0-RTT, health, destruct and stream-limit members are synchronized on the instance, while
 * newStream and getConnectId are not.
 */
package com.heytap.nearx.okhttp3.internal.http3

import com.heytap.common.util.IpUtil
import com.heytap.nearx.net.quic.Destructor
import com.heytap.nearx.net.quic.QuicConnectionShutdownException
import com.heytap.nearx.net.quic.QuicHelper
import com.heytap.nearx.net.quic.QuicProtocolException
import com.heytap.nearx.net.quic.QuicSocketException
import com.heytap.nearx.net.quic.QuicSocketTimeoutException
import com.heytap.nearx.net.quic.QuicStreamResetException
import com.heytap.nearx.net.quic.RustObject
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.okhttp3.internal.http2.ConnectionShutdownException
import com.heytap.nearx.okhttp3.internal.http2.ErrorCode
import com.heytap.nearx.okhttp3.internal.http2.StreamResetException
import java.io.IOException
import kotlin.jvm.JvmStatic

class Http3Connection private constructor(
        @RustObject
        private val connection: Long) {

    /**
     * Records whether 0-RTT was requested when connecting; get0RttConfig returns it, while
     * checkZeroRttEnable asks the native side instead.
     */
    private var isZeroRttConfig: Boolean = false

    @get:Synchronized
    val quicReportInfo: String
        get() = QuicHelper.reportInfo(connection)

    /**
     * The maximum number of concurrent streams on this connection.
     */
    private var maxConcurrentStreams: Int = 1

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun connect(chain: Interceptor.Chain,
                    route: Route, timeout: Int, maxStreams: Int): Http3Connection {

            // For example, with port 443 an IPv4 host h becomes h:443 and an IPv6 host h becomes
            // [h]:443.
            val address = route.socketAddress().address.hostAddress.let {
                // IPv4 addresses are used as-is, others are bracketed before the port.
                if (IpUtil.isIpv4(it)) "$it:${route.address().url().port()}"
                else "[$it]:${route.address().url().port()}"
            }

            // The URL host, not the resolved IP, is passed as the server name.
            val serverName = route.address().url().host()

            try {
                // 0-RTT is chosen per request, so the connection takes the flag of the request
                // that opened it.
                val zeroRtt = chain.request().isZeroRtt()
                val connection = QuicHelper.connect(address, serverName, timeout, zeroRtt)
                val http3Connection =  Http3Connection(connection).apply {
                    isZeroRttConfig = zeroRtt
                    // Replaces the default limit of 1 with the caller's value.
                    maxConcurrentStreams = maxStreams
                }

                return http3Connection
            } catch (quicConnectionShutdownException: QuicConnectionShutdownException) {
                throw ConnectionShutdownException().apply {
                    initCause(quicConnectionShutdownException)
                }
            } catch (quicStreamResetException: QuicStreamResetException) {
                // Only REFUSED_STREAM is kept; the QUIC reset is not chained as the cause.
                throw StreamResetException(ErrorCode.REFUSED_STREAM)
            } catch (quicSocketTimeoutException: QuicSocketTimeoutException) {
                // Timeout, protocol and socket failures all map to the same QUIC_TIMEOUT retry
                // exception, keeping the QUIC message and chaining the original as the cause.
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, quicSocketTimeoutException.message).apply {
                    initCause(quicSocketTimeoutException)
                }
            } catch (quicProtocolException: QuicProtocolException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, quicProtocolException.message).apply {
                    initCause(quicProtocolException)
                }
            } catch (quicSocketException: QuicSocketException) {
                throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, quicSocketException.message).apply {
                    initCause(quicSocketException)
                }
            }
        }
    }

    @Synchronized
    fun close(immediate: Boolean, timeout: Long) {
    }

    @Synchronized
    fun checkZeroRttEnable() : Boolean {
        return QuicHelper.checkZeroRttEnable(connection)
    }

    @Synchronized
    fun get0RttConfig(): Boolean {
        return isZeroRttConfig
    }

    /**
     * Returns the native connection handle.
     */
    fun getConnectId(): Long {
        return connection;
    }

    @Synchronized
    fun cancel() {
    }

    @Synchronized
    fun destruct() {
        // Runs the connection destructor on the calling thread while holding this instance's lock.
        ConnectionDestructor(connection).run()

    }

    @Synchronized
    fun maxCurrentStreams(): Int {
        return maxConcurrentStreams
    }

    @Synchronized
    fun isHealthy(): Boolean = !QuicHelper.isConnectionClosed(connection)

    /**
     * Opens a new stream sending [requestHeaders]. [outFinished] is true when no request body follows.
     */
    @Throws(IOException::class)
    fun newStream(requestHeaders: Map<String, String>, outFinished: Boolean, chain: Interceptor.Chain): Http3Stream {
        // The chain's timeouts are read here and handed to the stream.
        val readTimeoutMillis = chain.readTimeoutMillis()
        val writeTimeoutMillis = chain.writeTimeoutMillis()

        try {
            // The native open call receives a fixed 3000 argument, not the chain's timeouts.
            val streamId = QuicHelper.newStream(connection, requestHeaders, outFinished, 3000)
            return Http3Stream(this, streamId, outFinished, readTimeoutMillis, writeTimeoutMillis).also {
                // Pairs the new stream with a StreamDestructor for its id in the Destructor
                // registry before returning it.
                Destructor.register(it, StreamDestructor(streamId))
            }
        } catch (quicConnectionShutdownException: QuicConnectionShutdownException) {
            throw ConnectionShutdownException().apply {
                initCause(quicConnectionShutdownException)
            }
        } catch (quicStreamResetException: QuicStreamResetException) {
            throw StreamResetException(ErrorCode.REFUSED_STREAM)
        } catch (quicSocketTimeoutException: QuicSocketTimeoutException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, quicSocketTimeoutException.message).apply {
                initCause(quicSocketTimeoutException)
            }
        } catch (quicProtocolException: QuicProtocolException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, quicProtocolException.message).apply {
                initCause(quicProtocolException)
            }
        } catch (quicSocketException: QuicSocketException) {
            throw QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT, quicSocketException.message).apply {
                initCause(quicSocketException)
            }
        }
    }
}
