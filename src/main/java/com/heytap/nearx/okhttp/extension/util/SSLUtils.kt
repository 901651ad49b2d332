/*
 * Configures client TLS session caching on an SSL context so that sessions can be resumed. Every
 * variant caps the in-memory cache at 800 sessions and sets a timeout. The platform SSLContext
 * overloads also install Android's SSLSessionCache by reflection below API P. The
 * OpenSSLContextImpl overloads attach a directory-backed FileClientSessionCache as the persistent
 * store, and installSSLSessionCache2 takes the timeout and session strategy from a HeyConfig.
 */
package com.heytap.nearx.okhttp.extension.util

import android.net.SSLSessionCache
import android.os.Build
import com.heytap.conscrypt.Strategy
import com.heytap.nearx.okhttp.extension.HeyConfig
import java.io.File
import java.io.IOException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSessionContext
import org.oconscrypt.ClientSessionContext
import org.oconscrypt.FileClientSessionCache
import org.oconscrypt.OpenSSLContextImpl
import org.oconscrypt.SSLClientSessionCache

object SSLUtils {

     /**
     * 缓存SSLSession
     */
    fun installSSLSessionCache(cache: SSLSessionCache?, context: SSLContext) {
        // A null cache leaves the context untouched, including its size and timeout.
        cache ?: return

        context.clientSessionContext.sessionCacheSize = 800
        // 60*60*24*7 = 604800 seconds, which is one week.
        context.clientSessionContext.sessionTimeout = 60 * 60 * 24 * 7
        //****Android 8.1(API 27)以及以下版本 开启SessionTicket 优化*****
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                val method = SSLSessionCache::class.java.getMethod(
                    "install",
                    SSLSessionCache::class.java,
                    SSLContext::class.java
                )
                // The static install method is reached by reflection. Any throwable, such as the
                // method being absent, is swallowed, so setup still ends with the in-memory
                // settings.
                method.invoke(null, cache, context)
            } catch (e: Throwable) {
                //ignore
            }

        }
    }

    fun installSSLSessionCache(file: File?, context: SSLContext) {
        file ?: return
        // 缓存7天
        context.clientSessionContext.sessionCacheSize = 800
        val day = 60 * 60 * 24 * 7
        context.clientSessionContext.sessionTimeout = day
        //****Android 8.1(API 27)以及以下版本 开启SessionTicket 优化*****
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {

                // The cache is built inside the try, so a failure here is swallowed too.
                val cache = SSLSessionCache(file)

                val method = SSLSessionCache::class.java.getMethod(
                    "install",
                    SSLSessionCache::class.java,
                    SSLContext::class.java
                )
                method.invoke(null, cache, context)
            } catch (e: Throwable) {
                //ignore
            }

        }
    }

    fun installSSLSessionCache(file: File?, sslContext: OpenSSLContextImpl) {
        file ?: return
        val cache: SSLClientSessionCache? =
            try {
                // If the directory cannot be used, the IOException is printed and no persistent
                // cache is set, but size and timeout are still applied.
                FileClientSessionCache.usingDirectory(file)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        val sessionContext = sslContext.engineGetClientSessionContext()
        // Only a ClientSessionContext accepts a persistent cache.
        if (sessionContext is ClientSessionContext && cache != null) {
            sessionContext.setPersistentCache(cache)
        }
        sslContext.engineGetClientSessionContext().sessionCacheSize = 800
        // 缓存7天
        val day = 60 * 60 * 24 * 7
        sslContext.engineGetClientSessionContext().sessionTimeout = day
    }

    fun installSSLSessionCache2(config: HeyConfig?, sslContext: OpenSSLContextImpl) {
        config ?: return
        val sslStrategy = config.sslStrategy
        val cachePath = config.sslSessionCachePath

        val cache: SSLClientSessionCache? = try {
            // A missing path means no persistent cache, and an unusable directory is likewise
            // treated as none.
            if (cachePath == null)
                null
            else
                FileClientSessionCache.usingDirectory(cachePath)
        } catch (e: IOException) {
            null
        }

        val sessionContext: SSLSessionContext? = sslContext.engineGetClientSessionContext()

        sessionContext?.sessionCacheSize = 800

        sessionContext?.sessionTimeout = config.sessionTimeoutSecond
        if (sessionContext is ClientSessionContext) {
            try {
                // A strategy value of 1 selects OPEN, and any other value selects
                // GOOGLE_RECOMMEND. A failure here is ignored, and the persistent cache is still
                // attached.
                sessionContext.setStrategy(if (sslStrategy == 1) Strategy.OPEN else Strategy.GOOGLE_RECOMMEND)
            } catch (e: Throwable) {

            }
            if (cache != null) {
                sessionContext.setPersistentCache(cache)
            }
        }
    }
}
