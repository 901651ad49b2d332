/*
 * Starts the ad SDK, trying a downloadable plugin first and falling back to the built-in SDK.
 * init3 sets up the LightApp loader, registers the plugin's context if a plugin is ready, then
 * calls the plugin manager's init by reflection, wrapping the caller's callback in
 * PluginInitCallback. Each failure path goes through initNative, which clears
 * PluginSupport.pluginEnabled, runs VivoAdHelper's own init and reports the load with code -1. A
 * plugin success sets initialized, reports code 1 and flushes queued reports into the plugin.
 * checkUpdate relies on the application stored by init3.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;

public final class AdSdkInitializer {
    /**
     * Wall-clock milliseconds taken at the start of init3 and passed to every reportLoad call, on
     * both the success path and the fallback path.
     */
    public long initStartTime;
    /**
     * Created lazily by checkUpdate; volatile so the double-checked locking there never sees a
     * half-built instance.
     */
    public volatile PluginDownloadManager updateChecker;
    public Application application;
    /**
     * Set only by a successful PluginInitCallback and cleared on its failure; when true, a later
     * init3 reports success to its caller and does nothing else.
     */
    public volatile boolean initialized;

    /**
     * Wraps the caller's callback so the plugin's result can switch this initializer's state, fall
     * back to native init, or flush pending reports before the caller is told.
     */
    public final class PluginInitCallback extends SafeVInitCallback {
        final Application app;
        final VInitCallback callback;
        final VAdConfig config;

        public PluginInitCallback(VInitCallback wrapped, Application app, VAdConfig config, VInitCallback callback) {
            super(wrapped);
            this.app = app;
            this.config = config;
            this.callback = callback;
        }

        @Override
        public final void failed(VivoAdError vivoAdError) {
            // Cleared before any fallback so a repeated init3 call isn't short-circuited after a
            // failure.
            initialized = false;
            if (PluginSupport.shouldUsePlugin()) {
                // Plugin mode is still on, so retry with the built-in SDK; the unwrapped caller
                // callback is passed, so that init's result does not come back through this
                // wrapper.
                initNative(this.app, this.config, this.callback, "init plugin error");
            } else {
                super.failed(vivoAdError);
            }
        }

        @Override
        public final void suceess() {
            super.suceess();
            // Set after the caller's success runs, so the reportLoad below always sees true.
            AdSdkInitializer.this.initialized = true;
            PluginStatsReporter.getInstance().reportLoad(this.app, "", AdSdkInitializer.this.initStartTime, 1, AdSdkInitializer.this.initialized);
            PluginStatsReporter reporter = PluginStatsReporter.getInstance();
            // Hand the queued reports over to the loaded plugin.
            try {
                // Reports queued before a plugin existed are delivered by name; the queue is
                // cleared even when getPlugin returns null, and any exception leaves the rest
                // undelivered.
                if (!reporter.pendingReports.isEmpty()) {
                    PluginInterface plugin = (PluginInterface) PluginSupport.getPlugin(this.app);
                    for (String name : reporter.pendingReports.keySet()) {
                        if (plugin != null) {
                            plugin.reportPlugin(name, reporter.pendingReports.get(name));
                        }
                    }
                    reporter.pendingReports.clear();
                }
            } catch (Exception e) {
            }
        }
    }

    public final void init3(Application app, VAdConfig config, String postfix, boolean agreePrivacyStrategy, VInitCallback callback2) {
        // Already initialized: reply success at once, and keep a throwing callback from
        // propagating.
        if (initialized) {
            if (callback2 != null) {
                try {
                    callback2.suceess();
                } catch (Throwable ignored) {
                }
            }
            return;
        }
        this.application = app;
        this.initStartTime = System.currentTimeMillis();
        // LightApp must be initialized before getReadyPlugin and loadPluginClass below are called.
        LightApp.getInstance().setOpenSafetyCheck(true);
        LightApp.getInstance().init(app, new LightAppInitListener(this, app));
        com.vivo.adloadsdk.manager.entity.f readyPlugin = LightApp.getInstance().getReadyPlugin();
        if (readyPlugin != null) {
            PluginApplication application = LightApp.getInstance().getApplication(readyPlugin.a);
            // Gives the plugin's resource singleton the plugin application as its Context; any
            // failure is only logged and init continues.
            if (application != null && PluginSupport.shouldUsePlugin()) {
                try {
                    Class<?> resourcesClass = LightApp.getInstance().loadPluginClass(app, "com.vivo.mobilead.adinterface.PluginResoures");
                    if (resourcesClass != null) {
                        Object resources = ReflectUtils.invokeStaticMethod(resourcesClass, "getInstance", null, null);
                        if (resources != null) {
                            ReflectUtils.invokeMethod(resources, "registerPluginContext", new Class[]{Context.class}, new Object[]{application});
                        }
                    }
                } catch (Throwable th) {
                    VADLog.print(th);
                }
            }
        }
        // The same caller callback is both the wrapped target and the fallback target used by
        // failed.
        PluginInitCallback safeCallback = new PluginInitCallback(callback2, app, config, callback2);
        if (PluginSupport.shouldUsePlugin()) {
            try {
                Class<?> managerClass = LightApp.getInstance().loadPluginClass(app, "com.vivo.mobilead.manager.VivoAdManagerPlugin");
                if (managerClass != null) {
                    Object manager = managerClass.getMethod("getInstance").invoke(null);
                    if (manager != null) {
                        // The test-server switch is only sent for a non-empty postfix.
                        if (!TextUtils.isEmpty(postfix)) {
                            ReflectUtils.invokeMethod(manager, "useTestServer", new Class[]{String.class}, new Object[]{postfix});
                        }
                        ReflectUtils.invokeMethod(manager, "setAgreePrivacyStrategy", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(agreePrivacyStrategy)});
                        // Init continues in the plugin; the result arrives through safeCallback,
                        // so nothing else runs here.
                        ReflectUtils.invokeMethod(manager, "init", new Class[]{Application.class, VAdConfig.class, VInitCallback.class}, new Object[]{app, config, safeCallback});
                        return;
                    }
                    VADLog.e("AdInitHelper", "Failed to get plugin instance");
                    initNative(app, config, safeCallback, "Plugin instance is null");
                    return;
                }
                // The plugin class could not be loaded, so plugin mode is turned off for later
                // checks before native init.
                PluginSupport.pluginEnabled = false;
                initNative(app, config, safeCallback, "loadPluginClass com.vivo.mobilead.manager.VivoAdManagerPlugin error");
            } catch (Exception e) {
                VADLog.print(e);
                initNative(app, config, safeCallback, e.getMessage());
            }
        } else {
            VivoAdHelper.from().applicationInit(app, config, safeCallback);
        }
    }

    public final void checkUpdate() {
        if (updateChecker == null) {
            synchronized (this) {
                if (updateChecker == null) {
                    updateChecker = new PluginDownloadManager(application);
                }
            }
        }
        // Reads the volatile field once into a local before handing it to LightApp.
        PluginDownloadManager checker = updateChecker;
        LightApp.getInstance().checkRemoteUpdate(checker);
    }

    /**
     * Shared fallback: clears the plugin flag, runs the built-in init with the given callback,
     * then reports the load with code -1 and the reason in msg.
     */
    public final void initNative(Application application, VAdConfig config, VInitCallback callback, String msg) {
        PluginSupport.pluginEnabled = false;
        VivoAdHelper.from().applicationInit(application, config, callback);
        PluginStatsReporter.getInstance().reportLoad(application, msg, initStartTime, -1, true);
    }

    /**
     * Holder idiom: INSTANCE is created on first access to Holder, and the JVM makes that creation
     * happen once.
     */
    public static final class Holder {
        public static final AdSdkInitializer INSTANCE = new AdSdkInitializer();
    }
}
