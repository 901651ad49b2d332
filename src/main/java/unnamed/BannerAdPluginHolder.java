/*
 * Builds a banner ad plugin in one of two ways. When LightAppSupport.isEnabled() is true, it loads
 * the plugin class by name through LightApp and instantiates it reflectively with the activity,
 * params and listener, keeping the results in pluginClass and pluginInstance. Otherwise it
 * constructs UnifiedVivoBannerAdPlugin directly into plugin. Each path fills only its own fields
 * and leaves the others null.
 */
package unnamed;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;

public final class BannerAdPluginHolder {
   public UnifiedVivoBannerAdPlugin plugin;
   public Class pluginClass;
   public Object pluginInstance;

   public BannerAdPluginHolder(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
      if(LightAppSupport.isEnabled()) {
         this.pluginClass = LightApp.getInstance().loadPluginClass(activity, "com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin");

         try {
            this.pluginInstance = ReflectUtils.newInstance(this.pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoBannerAdListener.class}, new Object[]{activity, params, listener});
            VADLog.d("d", "UnifiedVivoBannerAdPlugin create finish");
         } catch (Throwable e) {
            // A failure in reflective creation is only logged, so pluginInstance stays null and
            // the constructor still returns normally.
            VADLog.print(e);
         }
      } else {
         this.plugin = new UnifiedVivoBannerAdPlugin(activity, params, listener);
      }

   }
}
