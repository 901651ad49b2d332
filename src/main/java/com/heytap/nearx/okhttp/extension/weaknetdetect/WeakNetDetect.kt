/*
 * Collects network metrics for a call from a series of connection lifecycle callbacks, and passes
 * them to the weak-network scorer when the call ends or fails. Each callback updates private
 * fields. connectStart stamps the start time. connectSocketEnd or raceTcpResult record the TCP
 * cost. connectEnd or connectFailed derive connectCostTime from the protocol. The response
 * callbacks take rtt, loss rate and the zero-RTT override from the QUIC report. callEnd and
 * callFailed then forward the accumulated fields through WeakNetSendUtil.send. Nothing in this
 * class resets the fields, so each value reflects the latest callback that touched it.
 */
package com.heytap.nearx.okhttp.extension.weaknetdetect

import android.os.SystemClock
import com.heytap.nearx.okhttp.extension.track.detail
import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.Connection
import com.heytap.nearx.okhttp3.Protocol
import com.heytap.nearx.okhttp3.internal.connection.RealConnection
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

class WeakNetDetect(statHelper: HttpStatHelper) {
    private val TAG = "WeakNetDetect ${Thread.currentThread().id}"
    /**
     * Created lazily, but first touched in init, so the adapter is built during construction with
     * this instance passed in.
     */
    private val trackAdapter by lazy { createTrackAdapter(statHelper, this) }

    /**
     * rtt and lossRate keep these defaults unless calQuicInfo parses an HTTP/3 report.
     */
    private var rtt: Int = 0
    private var lossRate: Double = 0.0
    private var callSuccess: Boolean = false
    private var dnsSuccess: Boolean = false
    private var connectSuccess: Boolean = false
    private var connStartTime: Long = 0
    private var socketCostTime: Long = 0 //tcpTime
    private var connectFailReason: String = ""
    private var connectCostTime: Long = 0 //本次HTTP连接时间
    private var protocolStr: String = ""
    /**
     * Starts true, is cleared by connectStart and is set again by newSteam; callEnd reads it to
     * decide whether no new connection was made.
     */
    private var isReuse: Boolean = true
    private var isZeroRtt = false

    internal val logger = statHelper.getLogger()

    init {
        // Registers the tracking callback once per instance, at construction.
        WeakNetSendUtil.proxyTrack(trackAdapter, logger)
    }

    /**
     * 获取tcp建连耗时
     */
    fun connectSocketEnd(call: Call) {
        logger.debug(TAG, "connectSocketEnd ${call.request().url().toString()}")
        // Depends on connectStart having set connStartTime before this runs.
        socketCostTime = SystemClock.uptimeMillis() - connStartTime
    }


    /**
     * 获取dns解析结果
     */
    fun dnsEnd(call: Call, inetAddressList: List<InetAddress>) {
        logger.debug(TAG, "dnsEnd ${call.request().url().toString()}")
        // An empty address list counts as a DNS failure.
        dnsSuccess = inetAddressList.isNotEmpty()
    }

    fun raceTcpResult(call: Call, success: Boolean, socketCostTime: Long) {
        logger.debug(TAG, "raceTcpResult ${call.request().url()}， success：$success")
        if (success) {
            // A failed race result leaves the previously recorded socket cost in place.
            this.socketCostTime = socketCostTime
        }
    }

    /**
     * 重用tcp连接
     */
    fun newSteam(call: Call) {
        logger.debug(TAG, "newSteam:${call.request().url()}, is0Rtt:${call.request().isZeroRtt}")
        isReuse = true
        isZeroRtt = call.request().isZeroRtt
    }

    /**
     * 记录所获取连接使用的协议
     */
    fun connectionAcquired(call: Call, connection: Connection) {
        logger.debug(TAG, "connectionAcquired ${call.request().url()}")
        protocolStr = connection.protocol().toString()
    }

    /**
     * 记录建连开始时间，并根据目标地址判断dns是否成功
     */
    fun connectStart(call: Call, inetSocketAddress: InetSocketAddress) {
        logger.debug(TAG, "connectStart ${call.request().url()}")
        // Only the first connectStart sets the start time, so retries are timed from the first
        // attempt: a start at 1000 ms, a retry at 1300 ms and a QUIC connectEnd at 1500 ms give
        // 500 ms.
        if (connStartTime == 0L) {
            connStartTime = SystemClock.uptimeMillis()
        }
        isReuse = false
        // DNS is judged successful when the target address has a textual host address.
        dnsSuccess = inetSocketAddress.address.hostAddress != null
    }

    fun connectFailed(call: Call, ioe: IOException, protocol: Protocol?) {
        logger.debug(TAG, "connectFailed ${call.request().url()} ex ${ioe.detail()}")
        connectSuccess = false
        // A null protocol keeps whatever protocol was recorded earlier.
        protocol?.let { protocolStr = it.toString() }
        //如果是quic协议取quic连接报告的耗时，否则直接获取对应socket耗时
        connectCostTime = if (protocolStr == Protocol.HTTP_3.toString()) {
            if (isZeroRtt) {
                0
            } else {
                SystemClock.uptimeMillis() - connStartTime
            }
        } else {
            socketCostTime
        }
    }

    /**
     *  如果是quic协议取quic连接报告的耗时，否则直接获取对应socket耗时
     *  quic如果是0rtt的连接，不计算耗时
     */
    fun connectEnd(call: Call, protocol: Protocol?) {
        logger.debug(TAG, "connectEnd ${call.request().url()}")
        connectSuccess = true
        protocolStr = protocol.toString()
        connectCostTime = if (protocolStr == Protocol.HTTP_3.toString()) {
            if (isZeroRtt) {
                0
            } else {
                SystemClock.uptimeMillis() - connStartTime
            }
        } else {
            socketCostTime
        }
    }

    /**
     * 请求结束，复用连接时视为dns和建连成功
     */
    fun callEnd(call: Call) {
        logger.debug(TAG, "callEnd ${call.request().url()}")
        callSuccess = true
        // On a reused connection no connect took place, so DNS and connect are reported as
        // successful at zero cost.
        if (isReuse) {
            dnsSuccess = true
            connectSuccess = true
            connectCostTime = 0
        }
        sendToWeakNetDetect()
    }

    /**
     * 请求过程中失败,置位失败标识
     */
    fun callFailed(call: Call, ioe: Throwable) {
        logger.debug(TAG, "callFailed ${call.request().url()} ex ${ioe.detail()}")
        callSuccess = false
        // Only the exception's class name is kept as the failure reason.
        connectFailReason = ioe.javaClass.name
        sendToWeakNetDetect()
    }

    fun responseHeadersEnd(call: Call, connection: Connection) {
        logger.debug(TAG, "responseHeadersEnd ${call.request().url()}")
        // Both this method and responseBodyEnd parse the report, so the later call overwrites the
        // values with fresher figures.
        calQuicInfo(call, connection)
    }

    fun responseBodyEnd(call: Call, connection: Connection) {
        logger.debug(TAG, "responseBodyEnd ${call.request().url()}")
        calQuicInfo(call, connection)
    }

    private fun calQuicInfo(call: Call, connection: Connection) {
        logger.debug(TAG, "calQuicInfo ${call.request().url()}")
        val isHttp3 = protocolStr == Protocol.HTTP_3.toString()
        if (connection is RealConnection && isHttp3) {
            val quicReportInfo = connection.getQuicReportInfo()
            // Reports without the leading marker are ignored, and earlier rtt and loss values stay
            // as they were.
            if (quicReportInfo?.startsWith("##") == true) {
                val quicInfo = quicReportInfo.substring(2).split(";") //截掉头部的##标志符号
                val sRtt = quicInfo[0].toInt()
                val pktsLost = quicInfo[4].toInt()
                // Loss rate is lost over sent, so 3 lost of 120 sent gives 0.025. When nothing was
                // sent, it becomes -1.0.
                val pktsSent = quicInfo[6].toInt()
                val isZeroRttValue = quicInfo[12].toInt()  //是否0rtt连接
                rtt = sRtt
                // A flag value of 1 overrides the elapsed-time cost that connectEnd computed.
                if (isZeroRttValue == 1) {
                    //如果是0rtt情况下，不计算quic连接耗时
                    connectCostTime = 0
                }
                //没有发包时不计算丢包率
                lossRate = if (pktsSent > 0) {
                    logger.debug(TAG, "lost_bytes: $pktsLost, sent_bytes: $pktsSent")
                    pktsLost.toDouble() / pktsSent.toDouble()
                } else {
                    -1.0
                }
                logger.debug(TAG, "s_rtt: $rtt, lossRate: $lossRate")
            }
        }
    }

    /**
     * 发送本次请求的连接信息到弱网检测
     */
    private fun sendToWeakNetDetect() {
        // Sends a snapshot of the current field values. Fields not set during this call keep their
        // earlier values.
        WeakNetSendUtil.send(
                callSuccess,
                dnsSuccess,
                connectSuccess,
                connectFailReason,
                connectCostTime,
                lossRate,
                rtt,
                logger
        )
    }
}
