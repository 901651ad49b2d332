package com.heytap.lib.route

import android.os.Build
import android.util.Base64

private const val SPLITTER = "\u0001"

/**
 * The RouteDataEncoder is designed to encode route data into a Base64 encoded string.
 *
 * The encoded data joins the following fields with [SPLITTER], in this order:
 * "1", modelCode, clientVersion, the device model, the device brand, deviceId, momentCode.
 */
object RouteDataEncoder {
    /**
     * Encodes the given route data into a Base64 encoded string without line wraps.
     *
     * @return The encoded string representation of the route data.
     */
    @JvmStatic
    fun encode(clientVersion: String?, deviceId: String?, modelCode: String?, momentCode: String?): String {
        val deviceVersion: String = Build.MODEL
        val brand: String = Build.BRAND
        // Null arguments are written as the text "null", because string templates render null that
        // way. A field that contains the splitter character makes the field boundaries ambiguous.
        val payload = "1${SPLITTER}${modelCode}${SPLITTER}${clientVersion}${SPLITTER}" +
                "${deviceVersion}${SPLITTER}${brand}${SPLITTER}${deviceId}${SPLITTER}$momentCode"
        val charset = Charsets.UTF_8
        // NO_WRAP keeps the output on a single line with no trailing newline.
        val encoded = Base64.encode(payload.toByteArray(charset), Base64.NO_WRAP)
        return String(encoded, charset)

    }
}
