/*
 * Reports the outcome and duration of a named method as a JSON object to the listener stored in
 * BridgeErrorHandler. reportSuccess and reportFailure log the parameters and hand the work to
 * ThreadPool, where any Exception from building or sending is caught and logged. reportMethodSync
 * does the same work on the caller's thread and lets exceptions propagate. Every report carries
 * the app SDK version code, a fixed client code, the server SDK version code, the status (1
 * success, 0 failure), the name and the cost.
 */
package com.ixtavio.mobad.core.util;

import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.thread.ThreadPool;
import com.ixtavio.mobad.api.ServerVersionProvider;
import com.ixtavio.process.bridge.provider.BridgeException;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class MethodReporter {
  public static void reportSuccess(String methodName, long methodCost) {
    reportMethodAsync(1, methodName, methodCost, null);
  }

  public static void reportFailure(String methodName, long methodCost, Throwable throwable) {
    reportMethodAsync(0, methodName, methodCost, throwable);
  }

  private static void reportMethodAsync(final int methodStatus,
                                        final String methodName,
                                        final long methodCost,
                                        final Throwable t) {
    LogUtil.debug("mcc_MethodReporter",
            "report() params:",
            "methodStatus=", methodStatus,
            "methodName=", methodName,
            "methodCost=", methodCost,
            "t=", t);
    // Errors are caught only inside the task, so a failing report never reaches the caller of
    // reportSuccess or reportFailure.
    ThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        try {
          reportMethodSync(methodStatus, methodName, methodCost, t);
        } catch (Exception e) {
          LogUtil.warn("mcc_MethodReporter", "reportInner() failed", e);
        }
      }
    });
  }

  public static void reportMethodSync(int methodStatus,
                                      String methodName,
                                      long methodCost,
                                      Throwable t) throws Exception {
    buildAndSendReport(methodStatus, methodName, methodCost, t);
  }

  private static void buildAndSendReport(int methodStatus,
                                         String methodName,
                                         long methodCost,
                                         Throwable t) throws Exception {
    JSONObject jsonObj = new JSONObject();
    jsonObj.put("sdkVersionCode", AppInfoManager.getInstance().getSdkVersionCode());
    jsonObj.put("clientSdkVersionCode", 1003000);
    jsonObj.put("serverSdkVersionCode", ServerVersionProvider.getInstance().getServerSdkVersionCode());
    jsonObj.put("methodStatus", methodStatus);
    jsonObj.put("methodName", methodName);
    jsonObj.put("methodCost", methodCost);
    // Status 1 never gets error fields even if a throwable is passed, and any other status with a
    // null throwable sends none either.
    if (methodStatus != 1 && t != null) {
      jsonObj.put("errorCode", getErrorCode(t));
      jsonObj.put("errorMsg", getErrorMessage(t));
      jsonObj.put("errorStackTrace", getStackTraceText(t));
    }
    // The listener must be set on BridgeErrorHandler before a report runs.
    BridgeErrorHandler.getInstance().getListener().onMethodReport(jsonObj);
  }

  private static int getErrorCode(Throwable throwable) {
    // -1 marks any throwable that is not a BridgeException.
    return throwable instanceof BridgeException ? ((BridgeException) throwable).getCode() : -1;
  }

  private static String getErrorMessage(Throwable throwable) {
    return throwable != null ? throwable.getLocalizedMessage() : "";
  }

  // Stack trace text, cut to at most 1024 characters.
  private static String getStackTraceText(Throwable throwable) {
    String stackTraceText = "";
    if (throwable != null) {
      StringWriter writer = new StringWriter();
      throwable.printStackTrace(new PrintWriter(writer));
      stackTraceText = writer.toString();
      if (!TextUtils.isEmpty(stackTraceText)) {
        // Example: a 3000-character trace is cut to its first 1024 characters, while a
        // 500-character one is kept whole.
        stackTraceText = stackTraceText.substring(0,
                Math.min(1024, stackTraceText.length()));
      }
    }
    return stackTraceText;
  }
}
