/*
 * Builds and runs a full-screen guide dialog for a reward ad. The constructor inflates the layout,
 * fills in image, brand, title and the wording chosen from the ad's incentive type, and wires the
 * download, close-dialog and video-close buttons. Once shown, onShowSuccess reports the show,
 * attaches the content view and starts a once-per-second Handler countdown that dismisses the
 * dialog when countdownSeconds drops below zero. The same countdownSeconds field gives the elapsed
 * value reported by both buttons that dismiss the dialog. updateRewardCountView shows the reward
 * timer, or, once time runs out, marks the RewardDetail rewarded and fires the reward reports and
 * listener.
 */
package com.hihonor.adsdk.reward.opt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.RewardListenerRegistry;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.monitor.report.event.ReportVideoClose;
import com.hihonor.adsdk.base.monitor.report.event.dialog.ReportClickEvent;
import com.hihonor.adsdk.base.monitor.report.event.dialog.ReportDialogAction;
import com.hihonor.adsdk.base.monitor.report.event.dialog.ReportShowEvent;
import com.hihonor.adsdk.base.monitor.report.event.param.ReportParams;
import com.hihonor.adsdk.base.monitor.report.event.reward.ReportRewardEvent;
import com.hihonor.adsdk.base.monitor.report.source.ReportSourceProvider;
import com.hihonor.adsdk.base.track.event.TrackEventBase;
import com.hihonor.adsdk.base.monitor.track.event.TrackEventFeedReach;
import com.hihonor.adsdk.base.referrer.AdPackageUtils;
import com.hihonor.adsdk.base.touch.TouchAreaExpander;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.common.dialog.BaseDialog;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.util.DensityUtil2;
import com.hihonor.adsdk.common.util.ResourceUtil;
import com.hihonor.adsdk.common.util.SafeClickListener;
import com.hihonor.adsdk.reward.R;
import com.hihonor.adsdk.reward.RewardUtils;

import java.util.Objects;

import unnamed.BuilderAppender;
import unnamed.TextUpdateTask;

public class RewardGuideDialog extends BaseDialog {
    private static final String TAG = "GuideDialog";

    /**
     * Starting count shown in the auto-dismiss text, and the base from which click reports compute
     * elapsed seconds.
     */
    private static final int DEFAULT_COUNTDOWN_SECONDS = 5;

    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    private final Activity activity;

    private final BaseAd baseAd;

    private final View contentView;

    private final TextView rewardBehaviourText;
    private final TextView behaviourText;
    private final TextView rewardTitleText;
    private final TextView redirectDescriptionText;
    private final HnDownloadButton downloadButton;
    private final TextView autoDismissText;

    private final String rewardUnit;
    private final TextView countdownText;
    /**
     * Read and changed by updateRewardCountView; when null, the reward line is never updated.
     */
    public RewardDetail rewardDetail;

    /**
     * Raised at the start of each Handler message and cleared by stopCountdown; the Handler
     * re-posts only if it is still true after the tick.
     */
    private boolean countingDown;
    /**
     * Holds the next value to display, decremented after each display.
     */
    private int countdownSeconds = DEFAULT_COUNTDOWN_SECONDS;
    public RewardCloseListener closeListener;
    /**
     * Taken from isShowing() when the countdown starts; while false, a Handler message returns
     * without ticking or re-posting, so the countdown halts.
     */
    public boolean isFocused;
    public final ImageView closeImageView;
    /**
     * Built with the Callback-only constructor, so it uses the Looper of the thread running the
     * dialog constructor, and every tick runs on that thread.
     */
    private final Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            countingDown = true;
            if (!isFocused) {
                Logger2.i(TAG, "handleMessage,not focus,return");
                return false;
            }
            tickCountdown();
            // If tickCountdown just called stopCountdown, countingDown is now false and no further
            // tick is scheduled; raising it at the top of the callback makes that call the only
            // thing that cancels the re-post.
            if (countingDown) {
                countdownHandler.sendEmptyMessageDelayed(1, COUNTDOWN_INTERVAL_MS);
            }
            return false;
        }
    });

    @SuppressLint("InflateParams")
    public RewardGuideDialog(@NonNull Activity activity, @NonNull BaseAd baseAd, RewardDetail rewardDetail,
                             RewardCloseListener closeListener) {
        super(activity, R.style.honor_ads_reward_dialog_style);
        Logger2.i(TAG, "GuideDialog init");
        this.activity = activity;
        this.baseAd = baseAd;
        this.closeListener = closeListener;
        this.rewardDetail = rewardDetail;
        // Inflated with no parent; it is attached to the window only in onShowSuccess.
        contentView = LayoutInflater.from(activity).inflate(R.layout.honor_ads_reward_guide, null);
        rewardBehaviourText = contentView.findViewById(R.id.honor_ads_reward_guide_reward_behaviour);
        behaviourText = contentView.findViewById(R.id.honor_ads_reward_guide_behaviour);
        rewardTitleText = contentView.findViewById(R.id.honor_ads_reward_guide_reward_title);
        redirectDescriptionText = contentView.findViewById(R.id.honor_ads_reward_guide_redirect_description);
        downloadButton = contentView.findViewById(R.id.honor_ads_reward_guide_download_button);
        downloadButton.setBaseAd(baseAd);
        // This single ReportParams value is captured by both button lambdas below, so their
        // reports share it.
        ReportParams params = ReportSourceProvider.getReportParams(baseAd);
        bindDownloadClick(params);
        autoDismissText = contentView.findViewById(R.id.honor_ads_reward_guide_auto_dismiss);
        // Shows 5 and leaves 4, so ticks then show 4, 3, 2, 1, 0 and the fifth tick takes the
        // count to -1, closing the dialog.
        autoDismissText.setText(activity.getString(R.string.ads_reward_guide_auto_dismiss_text,
                countdownSeconds--));
        bindImage();
        bindBrand(baseAd);
        bindTitle(baseAd);
        // Must run after the text views and download button are looked up, since it writes into
        // them.
        applyIncentivePoints();
        bindCloseDialogClick(params);
        // rewardUnit and countdownText must be set before updateRewardCountView, which reads both.
        rewardUnit = RewardUtils.getRewardUnit(baseAd);
        countdownText = contentView.findViewById(R.id.honor_ads_reward_countdown);
        updateRewardCountView();
        applyVolumeCloseMargin();
        RewardUtils.setupWindow(getWindow());
        // Assigned before setupCloseButton, which attaches the listener to it and passes it on for
        // hot-zone setup.
        closeImageView = contentView.findViewById(R.id.honor_ads_reward_video_close);
        setupCloseButton();
    }

    /**
     * This video-close button does not dismiss the dialog; it reports a video-close event and
     * hands the rest to closeListener. bindAdViews runs even when the button is absent from the
     * layout.
     */
    private void setupCloseButton() {
        if (Objects.nonNull(closeImageView)) {
            closeImageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    Logger2.i(TAG, "adVideoClose.setOnClickListener");
                    if (Objects.nonNull(baseAd)) {
                        ReportParams params = ReportSourceProvider.getReportParams(baseAd);
                        new ReportVideoClose(baseAd, baseAd.getAdUnitId(), params).report();
                    }
                    if (RewardGuideDialog.this.closeListener != null) {
                        RewardGuideDialog.this.closeListener.onClose();
                    }
                }
            });
        }
        bindAdViews();
    }

    /**
     * The params object is changed in place; since contentView reaches the window only in
     * onShowSuccess, the new top margin is used at its first layout. Params of another type leave
     * the margin as is and log an error; a missing view is skipped.
     */
    private void applyVolumeCloseMargin() {
        RelativeLayout volumeCloseView = contentView.findViewById(R.id.honor_ads_reward_label_count_volume_close);
        if (volumeCloseView != null) {
            ViewGroup.LayoutParams params = volumeCloseView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params1 = ((FrameLayout.LayoutParams) params);
                params1.topMargin = DensityUtil2.getTopMarginPx();
                return;
            }
            Logger2.e(TAG, "initAdLabelRewardVolumeCloseLayout,adLabelCountVolumeCloseLayoutParams topMargin error!!!");
        }
    }

    /**
     * The first tick arrives one interval after the dialog is shown, so no time before showing is
     * counted.
     */
    private void startCountdown() {
        isFocused = isShowing();
        countdownHandler.sendEmptyMessageDelayed(1, COUNTDOWN_INTERVAL_MS);
    }

    /**
     * Clearing countingDown keeps a message already being handled from re-posting; removing all
     * messages drops any pending tick.
     */
    private void stopCountdown() {
        countingDown = false;
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Hands the close image and the content view to TouchAreaExpander to set up the close button's
     * touch hot zone; skipped when the inflated root is not a ViewGroup.
     */
    private void bindAdViews() {
        if (!(contentView instanceof ViewGroup)) {
            return;
        }
        TouchAreaExpander.updateHotZoneByOverlay(
                    baseAd, (ViewGroup) contentView, closeImageView, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping here freezes countdownSeconds for the click reports and keeps any later tick
        // from dismissing or reporting again.
        stopCountdown();
    }

    /**
     * May be called many times; the reward path runs once per RewardDetail because
     * setRewarded(true) sends later calls to the already-rewarded branch, which only re-posts the
     * rewarded text.
     */
    public void updateRewardCountView() {
        if (rewardDetail == null || countdownText == null) {
            Logger2.w(TAG, "setRewardCountView,rewardDetail or mAdCountdown is null");
            return;
        }
        if (!rewardDetail.isRewarded()) {
            if (rewardDetail.getRemainingTime() > 0) {
                String text = buildCountdownText(rewardDetail);
                postTextUpdate(countdownText, text);
            } else {
                // Marked before the reports so a repeat call cannot report twice; this happens
                // even when baseAd is null and every report below is skipped.
                rewardDetail.setRewarded(true);
                postTextUpdate(countdownText, activity.getResources().getString(R.string.ads_reward_video_rewarded));
                Logger2.i(TAG, "onRewarded===>");
                if (Objects.nonNull(baseAd)) {
                    ReportParams params = ReportSourceProvider.getReportParams(baseAd);
                    new ReportRewardEvent(baseAd, rewardDetail.getRewardAmount(), baseAd.getAdUnitId(),
                            params).addParam("reward_source", rewardDetail.getRewardSource()).report();
                    if (baseAd.getTrackUrl() != null) {
                        TrackEventBase trackEvent = new TrackEventFeedReach();
                        trackEvent.report(baseAd, baseAd.getTrackUrl().getFeedReach());
                    }
                    // The listener is looked up by the ad's key; if none is registered, no
                    // callback is made.
                    RewardExpressAd.RewardAdStatusListener listener = RewardListenerRegistry.getListener(
                            AdPackageUtils.getAdKey(baseAd));
                    if (listener != null) {
                        listener.onRewarded(rewardDetail.getRewardAmount());
                    }
                }
            }
        } else {
            postTextUpdate(countdownText, activity.getResources().getString(R.string.ads_reward_video_rewarded));
        }
    }

    @Override
    public void onShowSuccess() {
        Logger2.i(TAG, "GuideDialog show success");
        RewardUtils.onShown();
        ReportParams params = ReportSourceProvider.getReportParams(baseAd);
        new ReportShowEvent(String.valueOf(4), baseAd.getAdUnitId(), params)
                .addParam("click_type", String.valueOf(5))
                .report();
        // The window is sized to fill its parent and given the content view here, not in the
        // constructor; without a window neither happens, yet the countdown still starts.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setContentView(contentView);
        }
        startCountdown();
    }

    private void bindDownloadClick(ReportParams params) {
        downloadButton.setOnClickListener(v -> onDownloadClicked(params, v));
    }

    private void applyIncentivePoints() {
        if (Objects.nonNull(baseAd.getIncentivePoints())) {
            // Only the first incentive point picks the wording; promotion purpose 0 selects the
            // download wording and any other value the direct wording. With no incentive points
            // the layout's own texts stay.
            int buttonType = baseAd.getIncentivePoints().get(0);
            if (baseAd.getPromotionPurpose() == 0) {
                applyDownloadBehaviour(buttonType);
            } else {
                applyDirectBehaviour(buttonType);
            }
        }
    }

    private void bindCloseDialogClick(ReportParams params) {
        ImageView closeButton = contentView.findViewById(R.id.honor_ads_reward_guide_close_dialog);
        closeButton.setOnClickListener(v -> onCloseClicked(params, v));
    }

    private void onDownloadClicked(ReportParams params, View v) {
        // Dismissing first stops the countdown, so countdownSeconds is fixed for the elapsed value
        // below.
        dismiss();
        new ReportClickEvent(String.valueOf(4),
                baseAd.getAdUnitId(), params)
                .addParam("button", String.valueOf(1))
                .addParam("click_type", String.valueOf(5))
                .report();
        // Elapsed value is DEFAULT_COUNTDOWN_SECONDS minus countdownSeconds: a click before any
        // tick (countdownSeconds 4) reports 1, and a click while 3 is displayed (countdownSeconds
        // 2) reports 3.
        new ReportDialogAction(4, baseAd.getAdUnitId(), 5, 5,
                DEFAULT_COUNTDOWN_SECONDS - countdownSeconds,
                13, params).report();
    }

    /**
     * Sends the same pair of reports as the download click, but with button 0 and a final action
     * code of 1 instead of 13.
     */
    private void onCloseClicked(ReportParams params, View v) {
        dismiss();
        new ReportClickEvent(String.valueOf(4),
                baseAd.getAdUnitId(), params)
                .addParam("button", String.valueOf(0))
                .addParam("click_type", String.valueOf(5))
                .report();
        new ReportDialogAction(4, baseAd.getAdUnitId(), 5, 5,
                DEFAULT_COUNTDOWN_SECONDS - countdownSeconds,
                1, params).report();
    }

    private void bindImage() {
        ImageView imageView = contentView.findViewById(R.id.honor_ads_reward_image);
        if (imageView != null) {
            RewardUtils.loadImage(activity, imageView, baseAd);
        }
    }

    /**
     * Hides the brand view when the brand is null or empty so no blank line is left; otherwise
     * shows it with the brand text.
     */
    private void bindBrand(@NonNull BaseAd baseAd) {
        TextView brandTextView = contentView.findViewById(R.id.honor_ads_reward_brand);
        if (brandTextView != null) {
            if (TextUtils.isEmpty(baseAd.getBrand())) {
                Logger2.i(TAG, "brand is empty");
                brandTextView.setVisibility(View.GONE);
            } else {
                brandTextView.setVisibility(View.VISIBLE);
                brandTextView.setText(baseAd.getBrand());
            }
        }
    }

    /**
     * Same hide-or-show rule as bindBrand, applied to the title.
     */
    private void bindTitle(@NonNull BaseAd baseAd) {
        TextView titleTextView = contentView.findViewById(R.id.honor_ads_reward_title);
        if (titleTextView != null) {
            if (TextUtils.isEmpty(baseAd.getTitle())) {
                Logger2.i(TAG, "title is empty");
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(baseAd.getTitle());
            }
        }
    }

    /**
     * Direct-promotion wording for button types 1, 5 and 8; any other type leaves the layout's
     * texts. Type 8 also reveals rewardBehaviourText and formats the duration straight from
     * baseAd.getIncentiveDuration().
     */
    private void applyDirectBehaviour(int buttonType) {
        switch (buttonType) {
            case 1:
                behaviourText.setText(R.string.ads_reward_guide_behaviour_click);
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_click);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_click));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_click_direct);
                break;
            case 5:
                behaviourText.setText(R.string.ads_reward_guide_behaviour_open_direct);
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_open_direct);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_open_direct));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_click_direct);
                break;
            case 8:
                rewardBehaviourText.setVisibility(View.VISIBLE);
                rewardBehaviourText.setText(R.string.ads_reward_guide_behaviour_open_direct);
                behaviourText.setText(activity.getString(R.string.ads_reward_guide_behaviour_time_open_time,
                        baseAd.getIncentiveDuration()));
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_open_time);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_open_direct));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_click_direct);
                break;
            default:
                break;
        }
    }

    /**
     * Download-promotion wording for types 1 to 5 and 8; every type except 1 uses the
     * start-download redirect description, and types 3 and 4 share one reward title. Type 8 takes
     * its duration from RewardUtils.getIncentiveDuration rather than from the ad directly.
     */
    private void applyDownloadBehaviour(int buttonType) {
        switch (buttonType) {
            case 1:
                behaviourText.setText(R.string.ads_reward_guide_behaviour_click);
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_click);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_click));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_click);
                break;
            case 2:
                behaviourText.setText(R.string.ads_reward_guide_behaviour_start_download);
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_start_download);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_start_download));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_start_download);
                break;
            case 3:
                behaviourText.setText(R.string.ads_reward_guide_behaviour_finish_download);
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_finish_download);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_finish_download));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_start_download);
                break;
            case 4:
                behaviourText.setText(R.string.ads_reward_guide_behaviour_finish_install);
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_finish_download);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_finish_install));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_start_download);
                break;
            case 5:
                behaviourText.setText(R.string.ads_reward_guide_behaviour_open);
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_open);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_open));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_start_download);
                break;
            case 8:
                rewardBehaviourText.setVisibility(View.VISIBLE);
                rewardBehaviourText.setText(R.string.ads_reward_guide_behaviour_open_time);
                behaviourText.setText(activity.getString(R.string.ads_reward_guide_behaviour_time_open_time,
                        RewardUtils.getIncentiveDuration(baseAd)));
                rewardTitleText.setText(R.string.ads_reward_guide_behaviour_reward_open_time);
                downloadButton.setIdleText(activity.getString(R.string.ads_reward_guide_download_button_open));
                redirectDescriptionText.setText(R.string.ads_reward_guide_redirect_description_start_download);
                break;
            default:
                break;
        }
    }

    /**
     * Displays the current value, then decrements it. Below zero it stops the countdown first so
     * the Handler will not re-post; if the activity is finishing or destroyed, the countdown still
     * stops but the dialog is neither dismissed nor reported.
     */
    public void tickCountdown() {
        autoDismissText.setText(ResourceUtil.getFormattedString(R.string.ads_reward_guide_auto_dismiss_text,
                countdownSeconds--));
        if (countdownSeconds < 0) {
            Logger2.i(TAG, "countdown <0 stop");
            stopCountdown();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                dismiss();
                ReportParams params = ReportSourceProvider.getReportParams(baseAd);
                // Auto-dismiss reports a fixed elapsed value of 5 and action code 2, unlike the
                // clicks, which compute elapsed time.
                new ReportDialogAction(4, baseAd.getAdUnitId(), 5, 5,
                        5, 2, params).report();
            }
        }
    }

    /**
     * Sets the text directly on the calling thread, unlike postTextUpdate, which goes through
     * TaskExecutor.
     */
    private static void setTextSafely(TextView textView, String text) {
        textView.setText(text);
    }

    public static void setViewText(TextView textView, String text) {
        setTextSafely(textView, text);
    }

    /**
     * Null views and empty text are dropped, so an empty string from buildCountdownText leaves the
     * current text unchanged.
     */
    private void postTextUpdate(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            TaskExecutor.execute(new TextUpdateTask(textView, text, 1));
        }
    }

    /**
     * Without a reward unit, the long format holds only the remaining time; otherwise the short
     * format of the remaining time is joined with the unit formatted for the current reward value.
     */
    private String buildCountdownText(RewardDetail rewardDetail) {
        if (rewardDetail == null) {
            return "";
        }
        long remainingTime = rewardDetail.getRemainingTime();
        long currentRewardValue = rewardDetail.getRewardValue();
        if (TextUtils.isEmpty(rewardUnit)) {
            return ResourceUtil.getFormattedString(R.string.ads_reward_video_count_long, remainingTime);
        } else {
            return BuilderAppender.join(ResourceUtil.getFormattedString(R.string.ads_reward_video_count_short,
                    remainingTime), RewardUtils.formatRewardUnit(rewardUnit, currentRewardValue));
        }
    }
}
