/*
 * Starts the SDK once per manager instance. init checks the context, claims the one-time flag,
 * hands the application context and config to SdkContext, then sets up LogUtil with the mob_ae
 * tag. Any Throwable is logged and swallowed, so init never throws to its caller.
 */
package com.ixtavio.mobae.base.manager;

import android.content.Context;
import android.util.Log;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.log.config.params.LogConfigBuilder;
import com.ixtavio.mobae.base.manager.core.common.SdkContext;
import com.ixtavio.mobae.base.api.params.InitConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class MobAeManagerImpl implements MobAeManager {

  private static final String TAG = "MobAeManagerImpl";

  private final AtomicBoolean mInited = new AtomicBoolean(false);

  @Override
  public void enableLog() {
    // Call this before init to see the null-context warning, because that warning is printed only
    // when this debug flag is set.
    SdkContext.getInstance().setDebug(true);
    LogUtil.enableDebug();
  }

  @Override
  public void init(Context context, InitConfig initConfig) {
    try {
      //判空
      if(context == null) {
        final boolean startDebug = SdkContext.getInstance().isDebug();
        if(startDebug) {
          Log.w(TAG, "mob_ae init failed, context is null");
        }
        return;
      }
      //防止重复初始化
      if(!mInited.compareAndSet(false, true)) {
        return;
      }
      //保证后面的流程拿到ApplicationContext
      context = context.getApplicationContext();
      final SdkContext sdkContext = SdkContext.getInstance();
      sdkContext.init(context, initConfig);
      LogUtil.init(new LogConfigBuilder().setTag("mob_ae").setLevel(3).setOutputLevel(3).setMode(1).build(context));
      LogUtil.debug(TAG, "init", initConfig);
    } catch (Throwable e) {
      LogUtil.error(TAG, "init: ", e);
    }
  }
}
