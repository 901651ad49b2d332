/*
 * Supplies the app's package name, version name and the device model and brand through the
 * DeviceInfo interface. Package and application info are each fetched from the PackageManager on
 * first use and kept; a failed lookup is logged and yields null, so the getters fall back to "0".
 */
package com.heytap.common.device

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.heytap.common.Logger
import com.heytap.common.api.DeviceInfo

class AppDeviceInfo(private val context: Context, private val logger: Logger?) :
    DeviceInfo {

    private val tag = "Util"
    private val displayIdProperty = "ro.build_bak.display.id"

    private fun loadPackageInfo(): PackageInfo? =
        try {
            // Flags 0 asks for the basic PackageInfo with no optional sections.
            context.packageManager.getPackageInfo(this.context.packageName, 0)
        } catch (e: Throwable) {
            logger?.e(tag, "Failed to get PackageInfo", e)
            null
        }

    private fun loadApplicationInfo(): ApplicationInfo? =
        try {
            // GET_META_DATA makes the returned ApplicationInfo carry the manifest meta-data bundle
            // as well as its flags.
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: Throwable) {
            logger?.e(tag, "Failed to get ApplicationInfo", e)
            null
        }

    /**
     * Lazy, so the PackageManager is queried at most once per instance; a null from a failed
     * lookup is cached too and not retried.
     */
    private val packageInfo by lazy { loadPackageInfo() }

    private val applicationInfo by lazy { loadApplicationInfo() }

    // Counts as debuggable when the application info can't be read
    private val debuggable by lazy {
        // A non-zero AND with FLAG_DEBUGGABLE (value 2) means the manifest marks the app
        // debuggable, e.g. flags 0x2 gives true and 0x0 gives false.
        applicationInfo?.let { 0 != it.flags and ApplicationInfo.FLAG_DEBUGGABLE }
                ?: true
    }

    override val packageName2: String
        get() = this.packageInfo?.packageName ?: "0"

    override val versionName: String
        get() = this.packageInfo?.versionName ?: "0"

    override val model: String
        get() = Build.MODEL

    override val brand: String
        get() = Build.BRAND
}
