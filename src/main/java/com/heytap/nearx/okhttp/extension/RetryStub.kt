/*
 * Static hooks for the HTTP client's retry and follow-up path. buildRetryRequest turns a 389 or
 * 399 response into a request to resend. In the 399 case it copies one IP from the response's
 * TAP-RETRY-IP header into the new request, and changeRouteForRetry reads that same request header
 * to point direct routes at the first listed IP. canRecover counts connection-failure retries
 * against a per-host limit, the follow* and retryOnConnectionFailure methods let per-request
 * settings override client switches, and the evict methods drop a pooled connection after server
 * errors or I/O failures.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.common.component.HostComponent
import com.heytap.common.model.RequestTag
import com.heytap.common.model.SwitchState
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.RandomIndex
import com.heytap.common.util.value
import com.heytap.nearx.okhttp.extension.retry.RetryLogic
import com.heytap.nearx.okhttp.extension.util.RequestExtFunc.getRetryTime
import com.heytap.nearx.okhttp.extension.util.RequestExtFunc.setRetryStatus
import com.heytap.nearx.okhttp.extension.util.RequestExtFunc.setRetryTime
import com.heytap.nearx.okhttp.extension.util.getAttachInfo
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.okhttp3.internal.connection.RouteException
import com.heytap.nearx.okhttp3.internal.connection.RouteSelector
import com.heytap.nearx.okhttp3.internal.connection.StreamAllocation
import com.heytap.nearx.okhttp3.internal.http2.StreamResetException
import com.heytap.nearx.okhttp3.internal.http3.QuicTimeoutRetryException
import com.heytap.nearx.taphttp.core.HeyCenter

import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException

class RetryStub {
  companion object {

    /**
     * Acts only when the request tag's retryCode is 399, and at most once per tag: retryFlag.count
     * is set to 1 here, so a second call on the same tag throws InterruptedIOException. Returns
     * null, keeping the normal route selection, when the header is missing or its first
     * comma-separated entry is not an IP.
     */
    @Throws(InterruptedIOException::class, UnknownHostException::class)
    fun changeRouteForRetry(
      request: Request,
      routeSelection: RouteSelector.Selection?,
      selectedRoute: Route?
    ): RouteSelector.Selection? {
      if (request.tag(RequestTag::class.java)?.retryCode != 399) {
        return null
      }
      val ip = request.header("TAP-RETRY-IP")
      val tag = request.tag(RequestTag::class.java)
      if ((tag?.retryFlag?.count ?: 0) > 0) {
        throw InterruptedIOException("399 cant't retry more than once")
      }
      tag?.retryFlag?.count = 1 /* mark only retry once */
      // Rewrites every route of the current selection, or only the selected route when there is no
      // selection; with two IPs in the header only the first one is used.
      val newRoutes = ip?.split(",".toRegex())?.firstOrNull()?.takeIf { IpAddressUtils.isIP(it) }?.let { ip ->
        routeSelection?.all?.map { convertRoute(it, ip) }
          ?: selectedRoute?.let { listOf(convertRoute(it, ip)) }
      }
      return if (!newRoutes.isNullOrEmpty()) {
        RouteSelector.Selection(newRoutes)
      } else null /* just ignore */
    }

    /**
     * The tag's switch wins unless there is no tag or the switch is NONE, in which case the
     * client's own setting applies; followSslRedirects below uses the same rule.
     */
    @JvmStatic
    fun followRedirects(request: Request, client: OkHttpClient): Boolean {
      val requestTag = request.tag(RequestTag::class.java)
      return if (requestTag != null && requestTag.followRedirects != SwitchState.NONE) {
        requestTag.followRedirects == SwitchState.TRUE
      } else {
        client.followRedirects()
      }
    }

    @JvmStatic
    fun followSslRedirects(request: Request, client: OkHttpClient): Boolean {
      val requestTag = request.tag(RequestTag::class.java)
      return if (requestTag != null && requestTag.followSslRedirects != SwitchState.NONE) {
        requestTag.followSslRedirects == SwitchState.TRUE
      } else {
        client.followSslRedirects()
      }
    }

    /**
     * Same override rule using the attach info's retryOnFailure: NONE defers to the client, and
     * any other state enables retry only when it is TRUE.
     */
    @JvmStatic
    fun retryOnConnectionFailure(request: Request, client: OkHttpClient): Boolean {
      val attachInfo = request.getAttachInfo()
      return if (attachInfo?.retryOnFailure != SwitchState.NONE) {
        attachInfo?.retryOnFailure == SwitchState.TRUE
      } else {
        client.retryOnConnectionFailure()
      }
    }

    /**
     * Returns the request to resend for a 389 or 399 response and null for any other code; both
     * cases call noNewStreams so the retry does not reuse the connection that produced the
     * response.
     */
    @JvmStatic
    fun buildRetryRequest(
      heyCenter: HeyCenter?,
      streamAllocation: StreamAllocation?,
      route: Route?,
      userResponse: Response
    ): Request? {
      val logger = heyCenter?.logger
      val request = userResponse.request()
      val component = heyCenter?.getComponent(HostComponent::class.java)

      var retryRequest: Request? = null

      when (userResponse.code()) {
        389 -> {
          // A 389 marks the host in HostComponent and allows one retry, tracked in the tag's
          // retryCounter; the original request is resent unchanged.
          component?.markHost(request.url().host())
          val requestTag = request.tag(RequestTag::class.java)
          val retryTimes = requestTag?.retryCounter
          if (retryTimes != null && retryTimes.count.value() > 0) {
            logger?.logError(
              "RetryStub",
              "389 retry just only once"
            )
          } else {
            retryTimes?.count = 1 /* mark only retry once */
            streamAllocation?.noNewStreams()
            logger?.logDebug(
              "RetryStub", "389" + " code clear the connection"
            )
            retryRequest = request
          }
        }
        399 -> {
          val retryIp = getRetryIp(userResponse.header("TAP-RETRY-IP"))
          val requestBuilder = request.newBuilder()
          if (!retryIp.isNullOrEmpty()) {
            route?.socketAddress()?.address?.hostAddress?.let {
              requestBuilder.header("Last-Ip", it)
            }
            requestBuilder.header("TAP-RETRY-IP", retryIp)
          }
          // MAX-RETRY is set on every 399 retry, even when no usable retry IP came back; Last-Ip
          // records the address of the route just used.
          requestBuilder.header("MAX-RETRY", "TRUE")
          streamAllocation?.noNewStreams()
          logger?.logDebug(
            "RetryStub", "399" + " code clear the connection"
          )
          retryRequest = requestBuilder.build()
        }
        else -> {
          //ignored
        }
      }
      return retryRequest
    }

    /**
     * Keeps the comma-separated entries that are IPs and picks one with RandomIndex.next(size) as
     * index; null, empty or all-invalid input gives null. For example, three entries with one
     * invalid leave two candidates.
     */
    private fun getRetryIp(retryIp: String?): String? {
      if (retryIp.isNullOrEmpty()) {
        return null
      }
      return retryIp.split(",")
        .filter {
          IpAddressUtils.isIP(it) && it.trim().isNotEmpty()
        }.takeIf {
          it.isNotEmpty()
        }?.let { it[RandomIndex.next(it.size)] }
    }

    /**
     * Only exceptions whose message contains "connect" (case-sensitive), or UnknownHostException,
     * qualify. The allowed count is the larger of the HostComponent limit and RetryLogic.isRetry
     * for the host, either one alone if the other is missing, else 0. E.g. limit 2 and isRetry 1
     * give 2: with 1 retry recorded the counter becomes 2 and true is returned, and the next call
     * sees 2 >= 2 and returns false.
     */
    @JvmStatic
    fun canRecover(
      heyCenter: HeyCenter?,
      chain: Interceptor.Chain,
      exception: IOException
    ): Boolean {
      var isSupportRetry = exception.message?.contains("connect") ?: false
      isSupportRetry = isSupportRetry || exception is UnknownHostException
      if (!isSupportRetry) {
        return false
      }
      val logger = heyCenter?.logger
      val hostComponent = heyCenter?.getComponent(HostComponent::class.java)
      val request = chain.request()
      val retryTimes = request.getRetryTime()
      val limitNum = if (heyCenter != null && hostComponent != null) {
        hostComponent.getRetryLimit(request.url.host())
      } else null
      val needRetryNum =
        heyCenter?.getComponent(RetryLogic::class.java)?.isRetry(request.url.host())
      val maxRetryNum = if (limitNum != null && needRetryNum != null) {
        Math.max(limitNum, needRetryNum)
      } else limitNum ?: needRetryNum ?: 0
      if (retryTimes >= maxRetryNum) {
        return false
      } else {
        val number = retryTimes + 1
        request.setRetryTime(number)
        logger?.logDebug(
          "RetryStub Custom",
          "enterRetry start ,number $number of retry times , url is ${request.url}"
        )
        request.setRetryStatus()
        return true
      }
    }

    /**
     * Proxied routes are returned as they are; direct routes keep address and proxy but connect to
     * ip on the original port. An IPv4 address is built from its bytes with the original host name
     * attached, while an IPv6 literal goes through InetAddress.getByName.
     */
    @Throws(UnknownHostException::class)
    private fun convertRoute(routeIt: Route, ip: String): Route {
      val uncheckedAddress = routeIt.address()
      val uncheckedHost = uncheckedAddress.url().host()
      val uncheckedProxy = routeIt.proxy()
      val uncheckedSocketAddress = routeIt.socketAddress()

      return when {
        uncheckedProxy.type() != Proxy.Type.DIRECT -> routeIt

        else -> Route(
          uncheckedAddress, uncheckedProxy,
          InetSocketAddress(
            when {
              IpAddressUtils.isIPv4(ip) -> InetAddress.getByAddress(uncheckedHost, IpAddressUtils.convertToBytesDirectly(ip))
              IpAddressUtils.isIPv6(ip) -> InetAddress.getByName(ip)
              else -> null
            },
            uncheckedSocketAddress.port
          )
        )
      }
    }

    /**
     * For any response code of 500 or above, removes the allocation's current connection from the
     * client pool so later calls open a new one; nothing happens when the allocation or its
     * address is null.
     */
    @JvmStatic
    fun evictWhenServerError(
      response: Response?,
      okHttpClient: OkHttpClient,
      allocation: StreamAllocation?
    ) {
      if (response != null && response.code >= 500) {
        if (allocation?.address != null) {
          val connectionToEvict = allocation.connection()
          okHttpClient.connectionPool().evict(connectionToEvict)
        }
      }
    }

    @JvmStatic
    fun evictWhenException(
      exception: Exception,
      okHttpClient: OkHttpClient,
      allocation: StreamAllocation?
    ) {
      // Evicts on RouteException and on every IOException except StreamResetException and
      // QuicTimeoutRetryException, which leave the connection pooled.
      if ((exception is RouteException ||
            exception is IOException && (exception !is StreamResetException && exception !is QuicTimeoutRetryException))
      ) {
        if (allocation?.address != null) {
          val connectionToEvict = allocation.connection()
          okHttpClient.connectionPool().evict(connectionToEvict)
        }
      }
    }
  }

}
