/*
 * Reports whether each request reached its server to HostComponent, keyed by host, port and
 * request id, but only while ConnectionComponent is enabled. Responses count as success except
 * code 399 and 501 through 504. Connect and timeout exceptions count as failure and are rethrown.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.common.component.ConnectionComponent
import com.heytap.common.component.HostComponent
import com.heytap.common.model.RequestTag
import com.heytap.common.util.value
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.internal.connection.RouteException
import com.heytap.nearx.taphttp.core.HeyCenter

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

class SpecialConnectionStub(val heyCenter: HeyCenter?) : Interceptor {

    private fun handleResponse(request: Request, response: Response) {
        val code = response.code
        // E.g. 500 and 505 are reported as success and 503 as failure, each with the reason "rsp
        // code" plus the code.
        if (399 == code || code in 501..504) {
            markResponse(request,"rsp code $code", false)
        } else {
            markResponse(request,"rsp code $code", true)
        }
    }

    private fun markResponse(request: Request,dailReason: String, success: Boolean) {
        val connectionComponent = heyCenter?.getComponent(ConnectionComponent::class.java)
        val requestTag = request.tag(RequestTag::class.java)
        val hostComponent = heyCenter?.getComponent(HostComponent::class.java)
        if (connectionComponent?.isEnabled() == true) {
            hostComponent?.report(
                request.url.host(),
                request.url.port(),
                requestTag?.requestId.value(),
                success,
                dailReason
            )
        }
    }

    /**
     * 将每次请求的结果（响应码或连接失败）上报给 host 组件。
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val response = chain.proceed(request)
            handleResponse(request, response)
            return response
        } catch (e: ConnectException) {
            markResponse(request,e.toString().value(), false)
            throw e
        } catch (e: SocketTimeoutException) {
            heyCenter?.logger?.logW("SpecialConnectionStub", "will mark failed when SocketTimeoutException")
            markResponse(request,e.toString().value(), false)
            throw e
        } catch (e: RouteException) {
            // A RouteException is reported only when its cause is a connect or timeout failure;
            // any other exception passes through without a report.
            if (e.cause is ConnectException || e.cause is SocketTimeoutException) {
                markResponse(request,e.toString().value(), false)
            }
            throw e
        }
    }
}
