/*
 * Reads string and boolean system properties by reflection on the platform class
 * android.os.SystemProperties. The class is looked up once when the object is initialized and then
 * cached; if it is not found it stays null and both readers return their failure values. Every
 * error during a read is logged and becomes null or false.
 */
package com.heytap.nearx.tangramconfig.device

object SystemProperties {

    private val systemPropertiesClass: Class<*>?

    private const val TAG = "SysteProperty"

    init {
        systemPropertiesClass = loadClass("android.os.SystemProperties")
    }

    private fun loadClass(name: String): Class<*>? {
        return try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            LogUtils.d(TAG, e.message ?: "findClassError", e)
            null
        }
    }

    fun getProperty(key: String): String? {
        val property: String?
        if (systemPropertiesClass == null) {
            return null
        }
        try {
            val method = systemPropertiesClass.getMethod("get", String::class.java)
            property = method.invoke(null, key) as String
        } catch (e : Throwable) {
            LogUtils.d(TAG, e.message?: "getError", e)
            return null
        }
        return property
    }
    
    fun getBooleanProperty(key: String, def: Boolean): Boolean {
        val property: Boolean
        if (systemPropertiesClass == null) {
            // Returns false rather than def, both here and in the catch below; def is used only as
            // the fallback passed to getBoolean.
            return false
        }
        try {
            val method = systemPropertiesClass.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            property = method.invoke(null, key, def) as Boolean
        } catch (e : Throwable) {
            LogUtils.d(TAG, e.message?: "getBooleanError", e)
            return false
        }
        return property
    }
}
