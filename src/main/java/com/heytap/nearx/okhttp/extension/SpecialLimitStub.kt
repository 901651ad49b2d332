/*
 * Wraps request and response bodies so transfers can be speed-limited, but only when the client's
 * speed limit switch is on. When the switch is on, the request body is wrapped before the chain
 * proceeds, and the response body is wrapped after it returns. Both wrappers take their detector
 * and manager from the client's speed dispatcher.
 */
package com.heytap.nearx.okhttp.extension

import com.heytap.nearx.okhttp.extension.speed.SpeedLimitRequestBody
import com.heytap.nearx.okhttp.extension.speed.SpeedLimitResponseBody
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.Response

import java.io.IOException

/**
 * Wraps request and response bodies for speed limiting when the client enables it.
 */
class SpecialLimitStub : Interceptor {

    /**
     * The client is kept so that the enable flag and the speed dispatcher are read on every call,
     * not captured once.
     */
    constructor(client: OkHttpClient) {
        this.client = client
    }

    private val client: OkHttpClient

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // With limiting off, the request passes through unchanged and no wrapper is built.
        if (!client.enableSpeedLimit()) {
            return chain.proceed(chain.request())
        }
        var request = chain.request()
        // Requests without a body, such as a plain GET, are forwarded as they are.
        request.body()?.let {
            // The method is passed back with the wrapped body, because the builder's method call
            // sets both of them together.
            request = request.newBuilder()
                .method(
                    request.method(),
                    SpeedLimitRequestBody(
                        it,
                        client.getSpeedDispatcher().getSpeedDetector(),
                        client.getSpeedDispatcher().getSpeedManager()
                    )
                )
                .build()
        }
        var response = chain.proceed(request)
        // The wrapper is applied to the response that comes back from the rest of the chain, so
        // reads by the caller go through it.
        response.body()?.let {
            response = response.newBuilder().body(
                SpeedLimitResponseBody(
                    it,
                    client.getSpeedDispatcher().getSpeedDetector(),
                    client.getSpeedDispatcher().getSpeedManager()
                )
            ).build()
        }
        return response
    }

}
