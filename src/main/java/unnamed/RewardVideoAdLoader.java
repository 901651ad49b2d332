/*
 * Creates the reward video ad plugin in one of two ways. When PluginSupport reports support, the
 * plugin class is loaded by name and built by reflection into pluginInstance; otherwise the plugin
 * is constructed directly into plugin. Only one path runs, so the other field stays null.
 */
package unnamed;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;

/**
 * Creates the reward video ad, through the plugin class when plugins are supported.
 */
public final class RewardVideoAdLoader {

    public Class pluginClass;
    public Object pluginInstance;
    public UnifiedVivoRewardVideoAdPlugin plugin;

    public RewardVideoAdLoader(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        if (PluginSupport.isSupported()) {
            LightApp instance = LightApp.getInstance();
            String name = "com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin";
            pluginClass = instance.loadPluginClass(context, name);
            try {
                // The reflective constructor must take exactly Context, AdParams and the listener.
                // Any failure, including a null loaded class, is logged and leaves pluginInstance
                // null.
                pluginInstance = pluginClass.getConstructor(Context.class, AdParams.class,
                        UnifiedVivoRewardVideoAdListener.class).newInstance(context, params, listener);
                VADLog.d("h", "UnifiedVivoRewardVideoAdPlugin create finish");

            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            plugin = new UnifiedVivoRewardVideoAdPlugin(context, params, listener);
        }
    }
}
