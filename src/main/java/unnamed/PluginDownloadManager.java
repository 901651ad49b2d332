/*
 * Checks for plugin updates and starts plugin downloads through a PluginInterface that is loaded
 * from the application on the first update check and then cached. The volatile updating flag lets
 * only one query run at a time: it is set before the network query and cleared on each outcome,
 * including a failed load and exceptions. A successful, non-empty response is parsed into an
 * update entity whose g() result is stored in lastVersion, and the download method wraps the
 * caller's listener in a PluginDownloadCallback.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

public final class PluginDownloadManager implements com.vivo.adloadsdk.manager.base.a_2 {
    public Application application;
    public volatile boolean updating;
    public volatile long lastVersion;
    public PluginInterface pluginInterface;

    public PluginDownloadManager(Application application) {
        this.application = application;
    }

    @Override
    public final synchronized void a(final int moduleType, final com.vivo.adloadsdk.manager.check.c updateListener) {
        try {
            // A check already in flight makes this call return silently, without notifying
            // updateListener.
            if (updating) {
                return;
            }
            updating = true;

            // Loaded only once; if the loader returns something else, the flag is reset and the
            // listener gets failure code -1.
            if (pluginInterface == null) {
                Object instance = PluginInterfaceLoader.load(application);
                if (instance instanceof PluginInterface) {
                    pluginInterface = (PluginInterface) instance;
                } else {
                    VADLog.e("Vivo_PluginDownload", "PluginInterface implementation is not an instance of PluginInterface");
                    updating = false;
                    if (updateListener != null) {
                        updateListener.onFailure("PluginInterface not found", -1);
                    }
                    return;
                }
            }

            // After a normal return from this call the flag stays set until one of the callbacks
            // below clears it.
            pluginInterface.queryNetWorkUpdate(moduleType, 1, new PluginInterface.OnPluginUpdateListener() {
                @Override
                public final void onSuccess(String str) {
                    updating = false;
                    VADLog.d("Vivo_PluginDownload", str);
                    // An empty success response clears the flag but sends nothing to the listener.
                    if (!TextUtils.isEmpty(str)) {
                        com.vivo.adloadsdk.manager.entity.f updateInfo = new com.vivo.adloadsdk.manager.entity.f();
                        updateInfo.f(str);
                        lastVersion = updateInfo.g();
                        if (updateListener != null) {
                            updateListener.a(updateInfo);
                        }
                    }
                }

                @Override
                public final void onFailure(String str, int i) {
                    updating = false;
                    VADLog.e("VivoAdManager", "onFailure msg = " + str + " code = " + i);
                    if (updateListener != null) {
                        updateListener.onFailure(str, i);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from loading or querying also clears the flag so later checks are not
            // blocked; the listener is not notified.
            updating = false;
            VADLog.print("VivoAdManager", e);
        }
    }

    @Override
    public final void a(com.vivo.adloadsdk.manager.entity.f updateInfo) {
        // No-op
    }

    @Override
    public final File a(Context context, com.vivo.adloadsdk.manager.entity.f updateInfo,
                  final com.vivo.adloadsdk.manager.check.b downloadListener) {
        File result = null;
        // Returns null without starting anything if no update check has loaded the interface yet.
        if (pluginInterface != null) {
            result = pluginInterface.downloadPlugin(context, updateInfo.l, updateInfo.j, updateInfo.d,
                    new PluginDownloadCallback(updateInfo, downloadListener));
        }
        return result;
    }
}
