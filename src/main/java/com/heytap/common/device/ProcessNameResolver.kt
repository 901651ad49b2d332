/*
 * Finds the name of the current process and builds from it a preference key name that differs
 * between processes of the same app. The name is resolved once, lazily, by trying four sources in
 * turn and keeping the first non-empty result. The suffix after the first ':' is recomputed on
 * every read, while prefKey captures it once on first access.
 */
package com.heytap.common.device

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.heytap.common.Logger
import com.heytap.common.util.orZero
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Method

class ProcessNameResolver(
    val context: Context,
    val logger: Logger?,
    appIdSuffix: String
) {
    private val tag = "properties"
    private val prefName = "pref_net_okhttp_v2"

    /**
     * Example: process "com.app:push:remote" with appIdSuffix "X" gives
     * "pref_net_okhttp_vX_push_remote"; the main process "com.app" gives "pref_net_okhttp_v2X".
     */
    val prefKey by lazy {
        if (processSuffix != null) "$prefName${appIdSuffix}_$processSuffix" else "$prefName$appIdSuffix"
    }

    /**
     * Empty and null names both count as misses; the cmdline result is returned as is, so the
     * whole chain may still yield null.
     */
    private fun resolveProcessName(context: Context): String? {
        val processName = processNameFromSdk
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        val reflectionProcessName = processNameFromReflection()
        if (!TextUtils.isEmpty(reflectionProcessName)) {
            return reflectionProcessName
        }
        val activityManagerProcessName = getProcessNameFromActivityManager(context)
        if (!TextUtils.isEmpty(activityManagerProcessName)) {
            return activityManagerProcessName
        }
        // Reached only when the SDK, reflection and ActivityManager lookups all gave nothing.
        return getProcessNameFromCmdline(context)
    }

    private fun getProcessNameFromActivityManager(context: Context): String? {
        try {
            val pid = Process.myPid()
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Each entry is matched against this process's pid; a null list or any exception ends
            // with null.
            val processes = manager.runningAppProcesses
            if (processes != null) {
                for (process in processes) {
                    if (process.pid == pid) {
                        return process.processName
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return null
    }

    private fun getProcessNameFromCmdline(context: Context): String? {
        val pid = Process.myPid()
        var reader: BufferedReader? = null
        return try {
            reader =
                BufferedReader(FileReader("/proc/" + pid + "/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // /proc cmdline pads the name with NUL characters, which readLine keeps; trimming
                // every char up to ' ' strips them.
                processName = processName.trim { it <= ' ' }
            }
            processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        } finally {
            // Closed in finally so the file handle is released even when reading throws.
            if (reader != null) {
                try {
                    reader.close()
                } catch (exception: IOException) {
                    exception.printStackTrace()
                }
            }
        }
    }

    val processName: String? by lazy {
        resolveProcessName(context).apply {
            logger?.info(tag, "buildProperties process($this)")
        }
    }

    // Part of the process name after the first ':', with further ':' replaced by '_'
    val processSuffix: String?
        get() {
            // "com.app:push:remote" gives index 7, so the substring "push:remote" becomes
            // "push_remote". No ':' gives -1 and a leading ':' gives 0; both return null.
            val suffix = processName?.indexOf(":").orZero()
            return if (suffix > 0) {
                val processSuffix = processName!!.substring(suffix + 1)
                    .replace(":".toRegex(), "_")
                logger?.info(tag, "buildProperties processFlag ($processSuffix)")
                processSuffix
            } else {
                null
            }
        }

    val processNameFromSdk: String?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else null

    fun processNameFromReflection(): String? {
        var name: String? = null
        try {
            @SuppressLint("PrivateApi") val clazz =
                Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application::class.java.classLoader
                )
            val method: Method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            // currentProcessName is static, hence the null receiver; a non-String result leaves
            // name null.
            val processName = method.invoke(null)
            if (processName is String) {
                name = processName
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return name
    }
}
