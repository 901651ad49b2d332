/*
 * Shows a custom centered toast, a rounded dark panel with up to two lines of text, when a reward
 * ad video jump fails. The public entries check their input and move to the main thread. The
 * lazily created singleton then builds or reuses a Toast, its FrameLayout and TextView, shows it,
 * and posts hideRunnable on a main-looper Handler to run after 3000 ms. cleanupResources cancels
 * that pending hide, cancels the toast, detaches the container and drops every view reference so
 * the next show rebuilds them. It runs on dismiss, after a build error and before a show with a
 * null or Application context. When showing fails, the message falls back to ToastUtil.
 */
package com.hihonor.adsdk.reward.opt;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.util.DensityUtil;
import com.hihonor.adsdk.common.util.ToastUtil;
import com.hihonor.adsdk.reward.R;

import unnamed.ExceptionMessages;
import unnamed.HideToastTask;
import unnamed.ShowToastTask;
import unnamed.StringBuilderFactory;

/**
 * 激励广告视频跳转加载失败toast提示
 */
public class RewardFailToast {

    private static final String TAG = "RewardFailToast";
    /**
     * All sizes are in dp and converted by dpToPx when the views are built; the 160 dp text width
     * plus 24 dp margins on both sides gives the 208 dp panel width.
     */
    private static final int MAX_LINES = 2;
    private static final int DURATION_MS = 3000;
    private static final int WIDTH_DP = 208;
    private static final int HEIGHT_DP = 90;
    private static final int CORNER_RADIUS_DP = 16;
    private static final int TEXT_WIDTH_DP = 160;
    private static final int MARGIN_DP = 24;
    private static final int TEXT_SIZE_DP = 16;
    private static final String TEXT_COLOR = "";
    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly constructed instance.
     */
    private static volatile RewardFailToast INSTANCE;
    /**
     * The handler is bound to the main looper, so hideRunnable runs on the main thread whichever
     * thread posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new HideToastTask(this, 3);

    /**
     * The toast, container and messageView are cached between shows and set back to null by
     * cleanupResources.
     */
    @Nullable
    private Toast toast;
    @Nullable
    private FrameLayout container;
    @Nullable
    private TextView messageView;

    private RewardFailToast() {}

    /**
     * 创建或更新Toast
     *
     * @param context 上下文
     * @param message 消息内容
     */
    private void showOrUpdateToast(Context context, String message) {
        try {
            // The Toast is created once and reused while the cache lives; it uses LENGTH_SHORT and
            // is centered with zero offsets.
            if (null == toast) {
                toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }

            // createContainer also assigns messageView, so the container must be built before the
            // text is set below; otherwise messageView would still be null and the text would be
            // skipped.
            if (null == container) {
                container = createContainer(context);
                toast.setView(container);
            }

            if (null != messageView) {
                messageView.setText(message);
            }

        } catch (Exception e) {
            // Any build failure discards the partial state, so the next call starts fresh; toast
            // is then null and showInternal skips show().
            AdLogger.e(TAG, ExceptionMessages.appendMessage(e,
                    StringBuilderFactory.create("createOrUpdateToast error: ")));
            cleanupResources();
        }
    }

    /**
     * 显示失败提示Toast，内部实现
     *
     * @param context 上下文
     * @param message 提示内容
     */
    private static void showInternalSafely(Context context, String message) {
        try {
            // Exceptions thrown while showing fall through to a plain ToastUtil message, so the
            // user still sees the text.
            RewardFailToast.getInstance().showInternal(context, message);
        } catch (Exception e) {
            AdLogger.e(TAG, ExceptionMessages.appendMessage(e,
                    StringBuilderFactory.create("showFailedToast error: ")));
            ToastUtil.show(message);
        }
    }

    /**
     * 显示失败提示Toast
     *
     * @param context 上下文
     * @param message 提示内容
     */
    public static void showFailedToast(@Nullable Context context, @Nullable String message) {
        // A null context or an empty message is only logged and nothing is shown.
        if (null == context) {
            AdLogger.e(TAG, "showFailedToast: context is null");
            return;
        }

        if (TextUtils.isEmpty(message)) {
            AdLogger.w(TAG, "showFailedToast: message is empty");
            return;
        }

        // Toasts and views must be handled on the main thread, so the work is posted through
        // executeOnMainThread instead of running on the caller's thread.
        TaskExecutor.executeOnMainThread(new ShowToastTask(
                context, message, 3));
    }

    /**
     * 显示Toast并处理生命周期，内部实现
     *
     * @param context 应用或Activity上下文
     * @param message 提示内容
     */
    private void showInternal(@Nullable Context context, @NonNull String message) {
        AdLogger.i(TAG, "showInternal: message=");
        // 取消旧任务
        handler.removeCallbacks(hideRunnable);

        // A null or Application context drops the cached toast so it is rebuilt with the current
        // context; any other context reuses the earlier Toast and views.
        if (!isActivityContext(context)) {
            cleanupResources();
        }

        // 创建/更新Toast
        showOrUpdateToast(context, message);

        // toast is null only when building failed and was cleaned up. Because the old hide was
        // removed above, each show restarts the full 3000 ms timer.
        if (null != toast) {
            toast.show();
            handler.postDelayed(hideRunnable, DURATION_MS);
        }
    }

    /**
     * 获取实例
     *
     * @return 单例实例
     */
    private static RewardFailToast getInstance() {
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner check stops two threads from both creating one.
        if (null == INSTANCE) {
            synchronized (RewardFailToast.class) {
                if (null == INSTANCE) {
                    INSTANCE = new RewardFailToast();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 判断是否为Activity上下文
     *
     * @param context 上下文
     * @return 是否为Activity上下文
     */
    private boolean isActivityContext(@Nullable Context context) {
        // True for any non-null context that is not the Application, so a Service counts as well
        // as an Activity.
        return null != context && !(context instanceof Application);
    }

    /**
     * 创建消息文本
     *
     * @param context 上下文
     * @return TextView实例
     */
    @NonNull
    private TextView createMessageView(@NonNull Context context) {
        TextView messageViewTmp = new TextView(context);

        // The text area is 160 dp wide, wraps its height and sits centered inside the 208 by 90 dp
        // panel.
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                dpToPx(TEXT_WIDTH_DP), // 文字区域宽度
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER;
        textParams.setMargins(dpToPx(MARGIN_DP), dpToPx(MARGIN_DP),
                dpToPx(MARGIN_DP), dpToPx(MARGIN_DP)); // 边距适配

        messageViewTmp.setLayoutParams(textParams);
        messageViewTmp.setTextColor(Color.parseColor(TEXT_COLOR));
        messageViewTmp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP); // 16dp字号
        messageViewTmp.setGravity(Gravity.CENTER);
        // Messages longer than two lines are cut with an ellipsis at the end.
        messageViewTmp.setMaxLines(MAX_LINES); // 最大2行
        messageViewTmp.setEllipsize(TextUtils.TruncateAt.END);
        return messageViewTmp;
    }

    /**
     * 创建Toast容器
     *
     * @param context 上下文
     * @return FrameLayout实例
     */
    @NonNull
    private FrameLayout createContainer(@NonNull Context context) {
        FrameLayout containerTmp = new FrameLayout(context);

        containerTmp.setLayoutParams(new FrameLayout.LayoutParams(
                dpToPx(WIDTH_DP),  // 宽度208dp
                dpToPx(HEIGHT_DP))); // 高度90dp

        GradientDrawable background = new GradientDrawable();
        // The panel background uses the reward color resource with 16 dp rounded corners.
        background.setColor(context.getResources().getColor(R.color.honor_ads_reward_color_CC000000));
        background.setCornerRadius(dpToPx(CORNER_RADIUS_DP)); // 16dp圆角
        containerTmp.setBackground(background);

        // Side effect: this stores the new TextView in the messageView field, which
        // showOrUpdateToast later uses to set the text.
        messageView = createMessageView(context);
        containerTmp.addView(messageView);
        return containerTmp;
    }

    /**
     * 隐藏Toast
     */
    public static void dismissToast() {
        // Does nothing if no toast has ever been requested, since the instance is created only by
        // the show path.
        if (null != INSTANCE) {
            INSTANCE.cleanupResources(); // 使用统一的资源清理逻辑
        }
    }

    /**
     * 释放资源
     */
    private void cleanupResources() {
        AdLogger.i(TAG, "cleanupResources");
        try {
            // 1. 清理Handler任务
            handler.removeCallbacks(hideRunnable);

            // 2. 取消Toast显示（带异常捕获）
            if (null != toast) {
                // Cancelling is guarded on its own, so a failure here still lets toast be set to
                // null and the later steps run.
                try {
                    toast.cancel();
                } catch (Exception e) {
                    AdLogger.d(TAG, (Object) ("Toast cancel failed: " + e.getMessage()));
                }
                toast = null;
            }

            // 3. 移除容器（带空指针检查）
            if (null != container) {
                try {
                    // The container is removed only when it is attached to a parent; the cast
                    // expects that parent to be a ViewGroup.
                    if (null != container.getParent()) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                } catch (Exception e) {
                    AdLogger.d(TAG, (Object) ("Container remove failed: " + e.getMessage()));
                }
                container = null;
            }

            // 4. 释放TextView引用
            if (null != messageView) {
                messageView = null;
            }

        } catch (Exception e) {
            AdLogger.e(TAG, ExceptionMessages.appendMessage(e,
                    StringBuilderFactory.create("cleanupResources error: ")));
        }
    }

    /**
     * 转换dp到px
     *
     * @param dp 单位为dp的值
     * @return 转换后的px值
     */
    private int dpToPx(int dp) {
        // Delegates to DensityUtil, which supplies the screen density.
        return DensityUtil.dpToPx(dp);
    }

    /**
     * Performs no input checks and runs on the calling thread; showFailedToast is the entry that
     * checks input and moves to the main thread.
     */
    public static void showToast(@Nullable Context context, @Nullable String message) {
        RewardFailToast.showInternalSafely(context, message);
    }

    /**
     * Lets code that holds a reference to an instance run the same cleanup that dismissToast uses.
     */
    public static void cleanupToast(RewardFailToast instance) {
        instance.cleanupResources();
    }
}
