/*
 * Sends a config HTTP request through an OkHttp client and adapts the result back into an
 * HttpResponse. The client is built lazily with connect, read and write timeouts from the optional
 * time config, each falling back to 3000 ms. doRequest appends the query params to the URL and
 * copies the headers. It reads the whole body, then records which IP the call went to in the
 * request's configs before returning status, headers, body and length.
 */
package com.heytap.nearx.okhttp.extension.request

import com.heytap.common.api.IRequestHandler
import com.heytap.common.net.UrlBuilder
import com.heytap.common.util.Numbers
import com.heytap.httpdns.dnsunion.DnsTimeConfig
import com.heytap.nearx.okhttp.extension.util.RequestExtFunc
import com.heytap.nearx.okhttp.extension.util.toHeaders
import com.heytap.nearx.okhttp.extension.util.toMap
import com.heytap.nearx.okhttp3.HttpUrl
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.internal.Util
import com.heytap.nearx.tangramconfig.network.HttpRequest
import com.heytap.nearx.tangramconfig.network.HttpResponse
import java.util.concurrent.TimeUnit

internal class OKHttpRequestHandler(private var dnsTimeConfig: DnsTimeConfig?) : IRequestHandler {
    /**
     * The client is built once, on the first doRequest, so later changes to dnsTimeConfig do not
     * alter its timeouts.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(dnsTimeConfig?.connectTimeout ?: 3000, TimeUnit.MILLISECONDS)
            .readTimeout(dnsTimeConfig?.readTimeout ?: 3000, TimeUnit.MILLISECONDS)
            .writeTimeout(dnsTimeConfig?.writeTimeout ?: 3000, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun doRequest(request: HttpRequest): HttpResponse {
        val host = request.header["Host"] as String?
        val httpUrl =
            if (!Util.isEmpty(host)) HttpUrl.parse(request.url) else null
        val okRequest = Request
            .Builder()
            .url(
                UrlBuilder(request.url)
                    .addParams(request.params)
                    .build()
            )
            .headers(request.header.toHeaders())
            .domain(host)
            .ip(httpUrl?.host())
            .build()

        val okResponse = client.newCall(okRequest).execute()
        val rspHeaders = okResponse.headers().toMap()
        val responseBody = okResponse.body
        // The body is read in full here, so the lambdas below return these cached values rather
        // than touching the consumed body.
        val bytes = responseBody?.bytes()
        val length = responseBody?.contentLength()
        var targetIp = RequestExtFunc.getTargetIp(okRequest)

        // The same configs map goes into the response, so callers can read the IP under
        // RSP_TARGET_IP from either side.
        request.configs[RSP_TARGET_IP] = Numbers.nonNullString(targetIp)

        // The message is always an empty string.
        return HttpResponse(
            okResponse.code, "", rspHeaders,
            { bytes },
            { length }, request.configs
        )
    }

    companion object {
        /**
         * 下游业务如果想知道本次请求到底走的哪个IP，可以从请求的 configs 集合中获取此target-ip的值。
         */
        const val RSP_TARGET_IP = "targetIp"
    }


}
