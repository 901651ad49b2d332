package com.weltario.sheep.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lxj.xpopup.XPopup;
import com.weltario.sheep.activity.user.LoginActivity;
import com.weltario.sheep.activity.user.MemberActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.widget.dialog.MemberTipDialogView;

/**
 * Checks the app runs before an action: login, and the daily-use member tip.
 */
public class CommonBizUtils {

    /**
     * Daily use, in seconds, after which a non-member gets the member tip.
     */
    public static final int MEMBER_TIP_PLAY_TIME = 10 * 60;

    /**
     * True when a user is logged in. Otherwise the login screen opens and false comes back, so
     * the caller stops.
     */
    public static boolean isLogin(Context context) {
        if (UserDataCacheManager.getInstance().isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so the login screen needs FLAG_ACTIVITY_NEW_TASK. An Activity context starts it in
        // its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * A non-member who has used the app more than 10 minutes today gets the member tip and the
     * caller's action stops (true). Cancel starts the app again from the splash (UserDataCacheManager
     * ends it instead once cancel was chosen more than once today); submit opens the member screen
     * after login.
     */
    public static boolean showMemberTip(Context context) {
        // When isReward() holds, no tip is shown and the caller's action goes on.
        if (UserDataCacheManager.getInstance().isReward()) {
            return false;
        }
        // Exactly 600 seconds still passes. The tip shows only once today's play time is above it.
        if (UserDataCacheManager.getInstance().getTodayPlayTime() <= MEMBER_TIP_PLAY_TIME) {
            return false;
        }
        MemberTipDialogView dialogView = new MemberTipDialogView(context);
        dialogView.setOnClickSubmitListener(new MemberTipDialogView.SubmitListener() {
            @Override
            public void onClickCancel() {
                UserDataCacheManager.getInstance().reStart(context);
            }

            @Override
            public void onClickSubmit() {
                // A logged-out user is sent to login instead. The member screen does not open on
                // this click.
                if (!isLogin(context)) {
                    return;
                }
                MemberActivity.startAct(context);
            }
        });
        new XPopup.Builder(context)
                .asCustom(dialogView)
                .show();
        return true;
    }

    public static void closeSoftInput(View view) {
        // A null view is ignored. Otherwise the keyboard is hidden from the window the view is
        // attached to.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
