/*
 * Static logging facade that forwards every call to one shared Logger and to the SimpleLog that
 * Logger supplies. initHLog must run first: it stores the Settings, builds and initializes a fresh
 * Logger, and picks the SimpleLog. Before that, each level method falls back to
 * StringUtils2.logError with a fixed prefix, while the other operations do nothing or return null
 * or false. reportUpload turns an hour count into a time window ending now and hands it to the
 * Logger, together with the business and credential values read from the stored Settings.
 */
package com.heytap.log;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.log.config.IDynConfig;
import com.heytap.log.log.SimpleLog;
import com.heytap.log.uploader.UploadManager;

import java.io.File;
import java.util.HashMap;

import unnamed.StringUtils;
import unnamed.StringUtils2;

public class HLog {
    private static final String TAG = "NearX-HLog";
    /**
     * Shared Logger, null until initHLog runs and replaced by each later call; the a(...) methods,
     * uploads, flush and file operations go through it.
     */
    private static Logger innerLog;
    /**
     * Assigned by initHLog before innerLog is created, so it is already set whenever innerLog is
     * non-null, which the upload methods rely on.
     */
    private static Settings mSettings;
    /**
     * Target of the d/e/i/v/w methods; set by initHLog and never null after a successful init.
     */
    private static SimpleLog mSimpleLog;

    /**
     * Unlike the level methods, a(...) writes through the Logger, not the SimpleLog, and uses the
     * default TAG.
     */
    public static void a(String msg) {
        // Reading the field once into a local means the null check and the call use the same
        // reference even if initHLog reassigns the field in between.
        Logger logger = innerLog;
        if (logger == null) {
            StringUtils2.logError("HLog未初始化-->", msg, TAG);
        } else {
            logger.a(TAG, msg);
        }
    }

    public static void d(String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, TAG);
        } else {
            simpleLog.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, TAG);
        } else {
            simpleLog.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, TAG);
        } else {
            simpleLog.i(TAG, msg);
        }
    }

    /**
     * Does nothing at all when listener is null, so an upload needs a listener.
     */
    public static void reportUpload(int hour, String userId, UploadManager.ReportUploaderListener listener) {
        if (listener == null) {
            return;
        }
        // Hours of zero or less are clamped to 1. For example, hour=3 gives from = current -
        // 3*60L*60000 = current - 10,800,000 ms, and the 60L keeps the product in long arithmetic.
        int hour2 = hour <= 0 ? 1 : hour;
        long current = System.currentTimeMillis();
        // upload the logs of the last hour2 hours
        long from = current - ((hour2 * 60L) * 60000);
        Logger logger = innerLog;
        if (logger != null) {
            // The listener is registered on the Logger before the upload starts, so it is in place
            // when the upload reports back.
            logger.setReporterListener(listener);
            // The window runs from 'from' to 'current', and a string built by
            // StringUtils.toTimeString from the current time is passed along with it; business,
            // mdp name and secret all come from mSettings.
            innerLog.reportUpload(mSettings.getBusiness(), StringUtils.toTimeString("", current), from, current, true, "", mSettings.getMdpName(), userId, mSettings.getMdpSecret());
        }
    }

    public static void v(String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, TAG);
        } else {
            simpleLog.v(TAG, msg);
        }
    }

    public static void w(String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, TAG);
        } else {
            simpleLog.w(TAG, msg);
        }
    }

    /**
     * The tagged variants log under the caller's tag, and their fallback path passes that tag too.
     */
    public static void a(String tag, String msg) {
        Logger logger = innerLog;
        if (logger == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            logger.a(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.w(tag, msg);
        }
    }

    /**
     * On the uninitialized path this overload logs logJson under the default TAG instead of the
     * given tag, and params are not logged.
     */
    public static void a(String tag, String logJson, HashMap<String, String> params) {
        Logger logger = innerLog;
        if (logger == null) {
            StringUtils2.logError("HLog未初始化-->", logJson, TAG);
        } else {
            logger.a(tag, logJson, params);
        }
    }

    /**
     * isPrintStack is passed to SimpleLog unchanged; these overloads differ from the two-argument
     * ones only in that flag.
     */
    public static void d(String tag, String msg, boolean isPrintStack) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.d(tag, msg, isPrintStack);
        }
    }

    public static void e(String tag, String msg, boolean isPrintStack) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.e(tag, msg, isPrintStack);
        }
    }

    public static void i(String tag, String msg, boolean isPrintStack) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.i(tag, msg, isPrintStack);
        }
    }

    public static void v(String tag, String msg, boolean isPrintStack) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.v(tag, msg, isPrintStack);
        }
    }

    public static void w(String tag, String msg, boolean isPrintStack) {
        SimpleLog simpleLog = mSimpleLog;
        if (simpleLog == null) {
            StringUtils2.logError("HLog未初始化-->", msg, tag);
        } else {
            simpleLog.w(tag, msg, isPrintStack);
        }
    }

    /**
     * Returns without calling the Logger when the content is null or empty, as well as before
     * init.
     */
    public static void checkOPushDataContent(String oPushDataContent) {
        Logger logger = innerLog;
        if (logger == null || TextUtils.isEmpty(oPushDataContent)) {
            return;
        }
        logger.checkOPushDataContent(oPushDataContent);
    }

    @Deprecated
    public static void checkUploadForCdn(UploadManager.UploadCheckerForCdnListener listener) {
        Logger logger = innerLog;
        if (logger != null) {
            logger.checkMultiUploadForCdnSilent(mSettings.getBusiness(), listener);
        }
    }

    public static void deleteLogFile() {
        Logger logger = innerLog;
        if (logger != null) {
            logger.deleteLogFile();
        }
    }

    public static void flush(boolean isForce) {
        Logger logger = innerLog;
        if (logger != null) {
            logger.flush(isForce);
        }
    }

    /**
     * Returns null before init, so callers must check for null before iterating.
     */
    public static File[] getAllFiles() {
        Logger logger = innerLog;
        if (logger != null) {
            return logger.getAllFiles();
        }
        return null;
    }

    public static Logger getInnerLog() {
        return innerLog;
    }

    @Deprecated
    public static String getNxBaggageInfo() {
        // Returns null unless both the Logger and its dynamic config manager exist; the same guard
        // appears in the other getNx methods.
        Logger logger = innerLog;
        if (logger == null || logger.getDynConfigManager() == null) {
            return null;
        }
        return innerLog.getDynConfigManager().getBaggageInfos();
    }

    @Deprecated
    public static String getNxBaggageInfo(String tag) {
        Logger logger = innerLog;
        if (logger == null || logger.getDynConfigManager() == null) {
            return null;
        }
        return innerLog.getDynConfigManager().getBaggageInfos(tag);
    }

    @Deprecated
    public static String getNxLogDto() {
        Logger logger = innerLog;
        if (logger == null || logger.getDynConfigManager() == null) {
            return null;
        }
        return innerLog.getDynConfigManager().getNxLogConfig();
    }

    /**
     * Throws IllegalStateException when either argument is null; the context is only checked and
     * is not used otherwise. Each call replaces the shared Logger with a new one built from
     * config.
     */
    public static void initHLog(Context context, Settings config) {
        if (context != null && config != null) {
            mSettings = config;
            if (innerLog != null) {
                innerLog = null;
            }
            innerLog = new Logger();
            innerLog.init(config);
            // Falls back to new SimpleLog(null) when the Logger supplies none, so after a
            // successful init the level methods no longer take the uninitialized path.
            mSimpleLog = innerLog.getSimpleLog() != null ? (SimpleLog) innerLog.getSimpleLog() : new SimpleLog(null);
        } else {
            throw new IllegalStateException("init log context or settings is null !");
        }
    }

    /**
     * Reports false before init instead of a stored value.
     */
    public static boolean isDebug() {
        Logger logger = innerLog;
        if (logger != null) {
            return logger.isDebug();
        }
        return false;
    }

    public static void quit() {
        Logger logger = innerLog;
        if (logger != null) {
            logger.quit();
        }
    }

    /**
     * Same as reportUpload with a one-hour window.
     */
    public static void reportUpload(String userId, UploadManager.ReportUploaderListener listener) {
        reportUpload(1, userId, listener);
    }

    public static void setDebug(boolean isDebug) {
        Logger logger = innerLog;
        if (logger != null) {
            logger.setDebug(isDebug);
        }
    }

    @Deprecated
    public static void setNxLogConfig(String log, IDynConfig nxDynConfigManager) {
    }

    @Deprecated
    public static void updateLogConfig(String configJson) {
        Logger logger = innerLog;
        // Null or empty JSON is ignored, as is any call made before init.
        if (logger != null && !TextUtils.isEmpty(configJson)) {
            innerLog.updateLogConfig(configJson);
        }
    }
}
