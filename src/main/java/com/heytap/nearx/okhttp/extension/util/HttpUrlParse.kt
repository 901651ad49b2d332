/*
 * Adapts the okhttp HttpUrl parser to the IUrlParse interface, turning a URL string into a UrlInfo
 * and checking whether a host is a literal IP address.
 */
package com.heytap.nearx.okhttp.extension.util

import com.heytap.common.bean.UrlInfo
import com.heytap.common.interfaces.IUrlParse
import com.heytap.nearx.okhttp3.HttpUrl
import com.heytap.nearx.okhttp3.internal.Util

class HttpUrlParse : IUrlParse {

    override fun parse(url: String): UrlInfo? {
        return try {
            // With a null base only absolute URLs parse, and any parse failure is caught and
            // reported as a null result.
            val httpUrl = HttpUrl.Builder().parse(null, url).build()
            UrlInfo(
                httpUrl.scheme(),
                httpUrl.username(),
                httpUrl.password(),
                httpUrl.host(),
                httpUrl.port(),
                httpUrl.pathSegments(),
                httpUrl.query(),
                httpUrl.fragment(),
                httpUrl.toString()
            )
        } catch (e: Exception) {
            null
        }
    }

    override fun verifyAsIpAddress(host: String): Boolean {
        return Util.verifyAsIpAddress(host)
    }

}
