/*
 * Keeps one process-wide manager whose construction registers a crash exception filter, so only
 * exceptions passing through this module are reported, tagged with the first init call's version.
 */
package com.heytap.nearx.tangramconfig.listener

import android.content.Context
import com.heytap.nearx.crash.CrashListener
import com.heytap.nearx.crash.ExceptionFilter
import com.heytap.nearx.visulization_assist.KvProperties

class CloudConfigManager private constructor(private val context: Context, val moduleVersion:String) {

  init {
    CrashListener.getInstance(context, 20246L).setExceptionFilter(object : ExceptionFilter {
      override fun getModuleVersion(): String = moduleVersion

      override fun getKvProperties(): KvProperties? = null

      // Only report exceptions whose stack trace passes through this module's classes
      override fun filter(p0: Thread?, p1: Throwable?): Boolean {
        // A null throwable, or one with an empty stack trace, is never reported.
        if (p1 != null) {
          p1.stackTrace.forEach {
            if (it.className.contains("tangramconfig")) {
              return true
            }
          }
        }
        return false
      }
    })
  }

  companion object {

    fun getInstance(): CloudConfigManager? {
      return instance
    }

    /**
     * Writes without taking the lock, so it can replace or clear the instance outside init.
     */
    fun setInstance(instance: CloudConfigManager?) {
      this.instance = instance
    }

    @Volatile
    private var instance: CloudConfigManager? = null


    /**
     * The second check under the lock stops two racing threads from both constructing; later calls
     * with another moduleVersion are ignored.
     */
    fun init(context: Context, moduleVersion: String) {
      if (getInstance() == null) {
        synchronized(CloudConfigManager::class) {
          if (getInstance() == null) {
            setInstance(CloudConfigManager(context, moduleVersion))
          }
        }
      }
    }
  }
}
