/*
 * Rewrites outgoing headers using the HeyCenter request header interceptors, sends the request
 * down the chain, then lets the response header interceptors read the response and hands it to
 * HeaderUtils with the last TAP-APP-CONF-VER value. That value lives in the tapCloudHeader field
 * and keeps its content across calls on the same instance.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.common.Logger2
import com.heytap.nearx.okhttp.extension.util.HeaderUtils
import com.heytap.nearx.okhttp.extension.util.RequestExtFunc.isEnableCustomizeHeader
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.taphttp.core.HeyCenter

import java.io.IOException

class SpecialCallServerStub(val heyCenter: HeyCenter?) : Interceptor {

  companion object {
    const val TAG = "SpecialCallServerStub"
  }

  private val logger: Logger2? by lazy { heyCenter?.logger }
  // 请求头拦截器最近一次添加的 TAP-APP-CONF-VER 值
  private var tapCloudHeader: String = ""

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    var rawRequest = chain.request()
    // Headers change only when the request allows customization; an empty value removes that
    // header, and a later interceptor overwrites an earlier one for the same name.
    val newRequest = if (rawRequest.isEnableCustomizeHeader()) {
      heyCenter?.getReqHeaderInterceptors()?.let { reqHeaderInterceptors ->
        val builder = rawRequest.newBuilder()
        reqHeaderInterceptors.forEach {
          val headers = it.addRequestHeader(rawRequest.url().toString())
          headers.forEach { entry ->
            if (entry.value.isEmpty()) {
              builder.removeHeader(entry.key)
            } else {
              // 把云控状态存到本地，然后存到Response里
              if (entry.key == "TAP-APP-CONF-VER") {
                tapCloudHeader = entry.value
                // Values already on the incoming request are passed to
                // HeaderUtils.handleRequestHeader, whose result becomes the single header value.
                val existHeaders: List<String?> = rawRequest.headers().values(entry.key)
                builder.header(entry.key,
                  HeaderUtils.handleRequestHeader(entry.value, existHeaders)
                )
              } else {
                builder.header(entry.key, entry.value)
              }
            }
          }
        }
        builder.build() ?: rawRequest
      } ?: rawRequest
    } else {
      rawRequest
    }

    logger?.logI(TAG, "request online : url:${newRequest.url},\n ")
    logger?.logI(TAG, "request online:host${newRequest.url().host()} \n headers ${newRequest.headers()}")
    try {
      val rawResponse =
        HeaderUtils.handleResponseHeaders(chain.proceed(newRequest).apply {
          heyCenter?.getRspHeaderInterceptors()?.forEach {
            // Response interceptors get a lookup function over the response headers rather than
            // the response itself.
            it.handleRspHeader(rawRequest.url().toString()) { headerName -> header(headerName) }
          }
        }, tapCloudHeader)
      logger?.logI(TAG, "response online : protocol: ${rawResponse.protocol()}, code:${rawResponse.code()} ,url:${rawRequest.url}")
      logger?.logI(TAG, "response online: host:${rawRequest.url.host()},headers:${rawResponse.headers()}")
      return rawResponse
    } catch (t: Throwable) {
      // Any failure is logged and rethrown unchanged.
      logger?.logDebug(TAG, "call server failed", t)
      throw t
    }
  }
}
