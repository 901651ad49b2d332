/*
 * Builds one AdComponentFactory that hands out the SDK's component interfaces. The constructor
 * creates one delegate per interface, and each getter returns that same instance for the
 * provider's lifetime. The service registry, model store, common service registry and package
 * install manager are instead looked up through their getInstance methods on every call. Delegates
 * such as StatisticsDelegate and AppInfoDelegate forward to static MobAdSdk accessors, so they
 * depend on that SDK state being ready when they are used.
 */
package com.ixtavio.mobad.component;

import android.content.Context;

import com.ixtavio.mobad.AdComponentFactory;
import com.ixtavio.mobad.AdConfigProvider;
import com.ixtavio.mobad.AdInfo;
import com.ixtavio.mobad.AdReportBridge;
import com.ixtavio.mobad.AdSwitch;
import com.ixtavio.mobad.AppInfoProvider;
import com.ixtavio.mobad.InstallBridge;
import com.ixtavio.mobad.StatisticsReporter;
import com.ixtavio.mobad.SwitchSetting;
import com.ixtavio.mobad.cmn.service.common.CommonServiceRegistry;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;
import com.ixtavio.mobad.model.tracking.ModelStore;
import com.ixtavio.mobad.service.registry.ServiceRegistry;

public class AdComponentProvider implements AdComponentFactory {
    /**
     * Holds the application context rather than the caller's, so this provider keeps no reference
     * to an Activity.
     */
    private Context context;
    private StatisticsReporter statisticsReporter;
    private AdConfigProvider adConfig;
    private AdInfo adStatistics;
    private AdSwitch validator;
    private SwitchSetting switchSetting;
    private AdReportBridge reportBridge;
    private InstallBridge installBridge;
    private AppInfoProvider appInfoProvider;

    public AdComponentProvider(Context context) {
        // A null context throws NullPointerException here, before any delegate is created.
        this.context = context.getApplicationContext();
        this.statisticsReporter = new StatisticsDelegate();
        this.adConfig = new AdConfigDelegate();
        this.adStatistics = new AdInfoImpl();
        this.validator = new ValidationDelegate();
        this.switchSetting = new SwitchDelegate();
        this.reportBridge = new AdReporter();
        this.installBridge = new InstallDelegate();
        this.appInfoProvider = new AppInfoDelegate();
    }

    @Override
    public AppInfoProvider getAppInfoProvider() {
        return this.appInfoProvider;
    }

    @Override
    public ServiceRegistry getServiceRegistry() {
        // Nothing is cached. Each call asks ServiceRegistry.getInstance again.
        return ServiceRegistry.getInstance();
    }

    @Override
    public StatisticsReporter getStatisticsReporter() {
        return this.statisticsReporter;
    }

    @Override
    public AdConfigProvider getAdConfig() {
        return this.adConfig;
    }

    @Override
    public ModelStore getModelStore() {
        // The context field already holds the application context, so the second
        // getApplicationContext call yields the same object.
        return ModelStore.getInstance(this.context.getApplicationContext());
    }

    @Override
    public CommonServiceRegistry getCommonServiceRegistry() {
        return CommonServiceRegistry.getInstance(this.context);
    }

    @Override
    public PkgInstallManager getPkgInstallManager() {
        return PkgInstallManager.getInstance(this.context);
    }

    @Override
    public AdInfo getAdStatistics() {
        return this.adStatistics;
    }

    @Override
    public AdSwitch getValidator() {
        return this.validator;
    }

    @Override
    public SwitchSetting getSwitchSetting() {
        return this.switchSetting;
    }

    @Override
    public AdReportBridge getReportBridge() {
        return this.reportBridge;
    }

    @Override
    public InstallBridge getInstallBridge() {
        return this.installBridge;
    }
}
