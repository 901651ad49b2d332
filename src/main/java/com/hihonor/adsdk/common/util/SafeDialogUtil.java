/*
 * Shows dialogs only when their context resolves to an Activity that ActivityChecker reports as
 * valid, returning whether the show happened instead of throwing. Both show methods follow one
 * path: reject null, check the dialog's context through isContextValid and findActivity, then call
 * show under a catch of Throwable, logging each outcome through Logger2 under one tag.
 */
package com.hihonor.adsdk.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.Logger2;
import unnamed.StringBuilderFactory;

public class SafeDialogUtil {
    private static final String TAG = "SafeAlertDialogUtil";

    /**
     * 安全显示 AlertDialog
     * 显示前检查 Context 是否有效
     *
     * @param dialog AlertDialog
     * @return 是否成功显示
     */
    public static boolean showAlertDialog(@Nullable AlertDialog dialog) {
        if (dialog == null) {
            Logger2.warn(TAG, "AlertDialog is null, cannot show");
            return false;
        }

        // 检查 Context 是否有效
        Context context = dialog.getContext();
        if (!isContextValid(context)) {
            Logger2.warn(TAG, StringBuilderFactory.create("Context is not valid,").append(dialog.getClass().getName()).append(" cannot show").toString());
            return false;
        }

        // Any Throwable from show, errors as well as exceptions, is caught so that a failed show
        // yields false instead of propagating to the caller.
        try {
            dialog.show();
            Logger2.info(TAG, "AlertDialog shown successfully");
            return true;
        } catch (Throwable e) {
            Logger2.error(TAG, dialog.getClass().getName() + "show failed, reason:" + e.getMessage());
            return false;
        }
    }

    /**
     * 安全显示 Dialog
     * 显示前检查 Context 是否有效
     *
     * @param dialog Dialog
     * @return 是否成功显示
     */
    public static boolean showDialog(@Nullable Dialog dialog) {
        // Same checks as showAlertDialog; since AlertDialog extends Dialog, this path also accepts
        // alert dialogs.
        if (dialog == null) {
            Logger2.warn(TAG, "Dialog is null, cannot show");
            return false;
        }

        // 检查 Context 是否有效
        Context context = dialog.getContext();
        if (!isContextValid(context)) {
            Logger2.warn(TAG, StringBuilderFactory.create("Context is not valid,").append(dialog.getClass().getName()).append("cannot show").toString());
            return false;
        }

        try {
            dialog.show();
            Logger2.info(TAG, "Dialog shown successfully");
            return true;
        } catch (Throwable e) {
            Logger2.error(TAG, dialog.getClass().getName() + "show failed, reason:" + e.getMessage());
            return false;
        }
    }

    /**
     * 检查 Context 是否有效
     * 只有属于有效 Activity 的 Context 才视为有效
     */
    public static boolean isContextValid(@Nullable Context context) {
        if (context == null) {
            Logger2.warn(TAG, "context is null");
            return false;
        }

        // 获取 Activity（如果存在）
        Activity activity = findActivity(context);
        // A context with no Activity in its wrapper chain, such as the application context, is
        // treated as invalid.
        if(activity!=null) {
            // 检查 Activity 是否有效
            return  ActivityChecker.isActivityValid(activity);
        }else{
            Logger2.warn(TAG, "context is not activity");
            return false;
        }


    }


    /**
     * 从 Context 中查找 Activity
     */
    @Nullable
    private static Activity findActivity(Context context) {
        // Activity is tested first because Activity is itself a ContextWrapper; with the checks
        // reversed the walk would unwrap past it.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Unwraps recursively: for a ContextThemeWrapper around an Activity, this branch recurses
        // on the base context and that call returns the Activity; a base that is neither ends the
        // walk with null.
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
