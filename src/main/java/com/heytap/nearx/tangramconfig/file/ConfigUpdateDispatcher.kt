/*
 * Fans out configuration update events to registered reporters. Check-update and state-change
 * events are handed to ThreadHelper.runOnMain, while state-sync events run through
 * Scheduler.execute. Listeners are kept in a copy-on-write list, so a listener added during a
 * dispatch does not disturb the loop already running.
 */
package com.heytap.nearx.tangramconfig.file

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.EventReporter
import com.heytap.nearx.tangramconfig.bean.ConfigUpdateEvent
import com.heytap.nearx.tangramconfig.bean.UpdateProgress
import com.heytap.nearx.tangramconfig.device.ThreadHelper
import com.heytap.nearx.tangramconfig.subscribe.Scheduler
import java.util.concurrent.CopyOnWriteArrayList

internal class ConfigUpdateDispatcher(private val controller: CloudConfigCtrl) : EventReporter {

    private val listeners = CopyOnWriteArrayList<EventReporter>()

    fun addListener(updateListener: EventReporter) {
        // Registering the same listener twice leaves a single entry, so it is notified once per
        // event.
        if (!listeners.contains(updateListener)) {
            listeners.add(updateListener)
        }
    }

    override fun onCheckUpdate(checkupdateInfo: UpdateProgress, configVersionInfo: ConfigUpdateEvent) {
        ThreadHelper.runOnMain(Runnable { notifyCheckUpdate(checkupdateInfo, configVersionInfo) })
    }

    override fun onStateChanged(state: ConfigUpdateEvent) {
        ThreadHelper.runOnMain(Runnable { notifyStateChanged(state) })
    }

    override fun onStateSynced(state: ConfigUpdateEvent) {
        Scheduler.execute(Runnable { notifyStateSync(state) })
    }

    private fun notifyCheckUpdate(checkupdateInfo: UpdateProgress, configVersionInfo: ConfigUpdateEvent) {
        for (listener in listeners) {
             // Any Throwable from one listener is swallowed so that the remaining listeners still
             // get the event.
             try {
                 listener.onCheckUpdate(checkupdateInfo, configVersionInfo)
             }catch (e: Throwable) {
             }
        }

    }

    private fun notifyStateChanged(state: ConfigUpdateEvent) {
        for (listener in listeners) {
            try {
                listener.onStateChanged(state)
            }catch (e: Throwable) {
            }
        }
    }

    private fun notifyStateSync(state: ConfigUpdateEvent) {
        // This path has no try/catch, so an exception from one listener stops delivery to the
        // listeners after it.
        for (listener in listeners)
            listener.onStateSynced(state)
    }
}
