/*
 * Runs a puzzle-style reward ad screen. A cover image is fetched off the main thread, set as the
 * root background and cut into three vertical strips for the left, center and right pieces. A
 * one-second Handler loop decrements the video and action countdowns in the shared RewardDetail,
 * and refreshCountdown redraws the labels from it, grants the reward once the action countdown
 * reaches zero and reports the end when video time runs out. An upward swipe can also grant the
 * reward early and start the animation. Once rewarded, a three-stage animation joins the pieces
 * and reveals a light and star, and release tears all of this down.
 */
package com.hihonor.adsdk.reward.opt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.hihonor.adsdk.base.AdRegistry;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.track.ImpressionTracker;
import com.hihonor.adsdk.base.track.monitor.event.FeedReachTrackEvent;
import com.hihonor.adsdk.base.track.report.event.CloseReport;
import com.hihonor.adsdk.base.track.report.event.params.ReportParams;
import com.hihonor.adsdk.base.track.report.event.types.RewardEventReport;
import com.hihonor.adsdk.base.track.report.event.types.StatusReport;
import com.hihonor.adsdk.base.track.report.source.ReportSourceProvider;
import com.hihonor.adsdk.base.referrer.AdPackageUtils;
import com.hihonor.adsdk.base.touch.TouchAreaExpander;
import com.hihonor.adsdk.base.widget.base.AdSourceLogoView;
import com.hihonor.adsdk.common.effect.blur.impl.BlurHelper;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.util.DensityUtil;
import com.hihonor.adsdk.common.util.SafeClickListener;
import com.hihonor.adsdk.common.util.ViewUtils;
import com.hihonor.adsdk.reward.R;
import com.hihonor.adsdk.reward.RewardAdHelper;
import com.hihonor.adsdk.reward.RewardTracker;

import java.util.Objects;

import unnamed.ActivityLauncher;
import unnamed.DimensionRatioFormatter;
import unnamed.ExceptionMessages;
import unnamed.StringBuilderFactory;
import unnamed.StringUtils2;

public class PuzzleActionViewHolder extends RewardActionViewHolder {
    private static final String TAG = "PuzzleActionViewHolder";
    private static final int MSG_COUNTDOWN = 1;
    /**
     * Measured in pixels of MotionEvent Y travel; onRootTouch compares against the literal 200
     * with the same value.
     */
    private static final int SLIDE_UP_THRESHOLD = 200;
    /**
     * Compared with the ad's interaction-achieve value: "1" lets a swipe grant the reward and
     * shows the action countdown, "0" hides it and shows the title text, and any other value only
     * logs.
     */
    private static final String ACHIEVE_TRUE = "1";
    private static final String ACHIEVE_FALSE = "0";
    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    /**
     * Y of the last ACTION_DOWN, kept so ACTION_UP can measure how far the finger moved up.
     */
    private float touchDownY;
    /**
     * Set by a qualifying swipe; read when the settle stage ends to choose between tracking action
     * 13 and only logging.
     */
    private boolean slideTriggered;
    private final ImageFilterView leftPiece;
    private final ImageFilterView centerPiece;
    private final ImageFilterView rightPiece;
    private final Group actionTextGroup;
    private final Group actionBgGroup;
    private final ImageView bgLight;
    private final ImageView bgStar;
    /**
     * Held so release can cancel the running sequence, whose last stage repeats forever.
     */
    private AnimatorSet puzzleAnimator;
    private final TextView rewardCountdownView;
    private final TextView videoTimeView;
    private final TextView actionCountdownView;
    private final LinearLayout closeButton;
    private final TextView actionTitleView;
    private final View closeLabelView;
    private final AdSourceLogoView adSourceLogo;
    /**
     * Shared countdown state: the handler decrements it, refreshCountdown reads it and the two
     * reward paths set its rewarded flag.
     */
    private RewardDetail rewardDetail;
    private String interactionAchieve;
    /**
     * Set at the very start of startAnimation, even when it bails out on a zero height, so neither
     * later ticks nor swipes retry the animation.
     */
    private boolean animationStarted = false;
    /**
     * True once any tick is handled, focused or not; stopCountdown clears it, and
     * onWindowFocusChanged uses it to decide whether to resume the loop.
     */
    private boolean countdownActive = false;
    /**
     * Seeded from the root view in startCountdown and updated by onWindowFocusChanged.
     */
    public boolean hasWindowFocus;
    // Ticks the video and action countdowns once per second while the window has focus.
    private final Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // A null detail ends the loop for good, since nothing is rescheduled.
            if (Objects.isNull(rewardDetail)) {
                Logger2.logError(TAG, "Reward Detail is null");
                return false;
            }
            // Set before the focus check so an unfocused tick still marks the loop as resumable;
            // returning without rescheduling pauses it until focus comes back.
            countdownActive = true;
            if (!hasWindowFocus) {
                Logger2.logInfo(TAG, "handleMessage,not focus,return");
                return false;
            }
            // Both counters drop by one per tick, e.g. videoTimeLeft 15 and actionCountdown 5
            // become 14 and 4 before the labels are redrawn.
            rewardDetail.setVideoTimeLeft(rewardDetail.getVideoTimeLeft() - 1);
            rewardDetail.setActionCountdown(rewardDetail.getActionCountdown() - 1);
            onCountdownTick();
            // What-code 1 is MSG_COUNTDOWN, which onWindowFocusChanged checks for with
            // hasMessages.
            PuzzleActionViewHolder.this.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
            return false;
        }
    });

    /**
     * Binds each view field once from the holder's layout; adSourceLogo and closeButton are
     * null-checked later, the other views are used without checks.
     */
    public PuzzleActionViewHolder(View view, Context context) {
        super(view, context);
        this.leftPiece = (ImageFilterView) findView(R.id.iv_left);
        this.centerPiece = (ImageFilterView) findView(R.id.iv_center);
        this.rightPiece = (ImageFilterView) findView(R.id.iv_right);
        this.actionTextGroup = (Group) findView(R.id.ads_action_txt_group);
        this.actionBgGroup = (Group) findView(R.id.ads_action_bg_group);
        this.bgLight = (ImageView) findView(R.id.ads_action_bg_light);
        this.bgStar = (ImageView) findView(R.id.ads_action_bg_star);
        this.rewardCountdownView = (TextView) findView(R.id.honor_ads_reward_countdown);
        this.videoTimeView = (TextView) findView(R.id.honor_ads_reward_puzzle_video_time);
        this.actionCountdownView = (TextView) findView(R.id.ads_action_countdown);
        this.closeButton = (LinearLayout) findView(R.id.honor_ads_reward_volume_close);
        this.actionTitleView = (TextView) findView(R.id.ads_action_title);
        this.closeLabelView = findView(R.id.honor_ads_reward_label_count_volume_close);
        this.adSourceLogo = (AdSourceLogoView) findView(R.id.honor_ads_reward_label_puzzle);
    }

    /**
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP. A swipe counts when upward travel exceeds 200 px
     * before the animation has started: down at Y 900 and up at Y 650 gives 250 and triggers it,
     * up at Y 750 gives 150 and does not. Every event is still forwarded to touchListener, whose
     * result decides whether it is consumed.
     */
    private boolean onRootTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 1 && !this.animationStarted && this.touchDownY - motionEvent.getY() > 200.0f) {
                Logger2.logInfo(TAG, "action slide up: " + (this.touchDownY - motionEvent.getY()));
                this.slideTriggered = true;
                // With any value other than "1" the swipe still plays the animation but grants
                // nothing.
                if (ACHIEVE_TRUE.equals(this.interactionAchieve)) {
                    distributeRewards();
                }
                startAnimation();
            }
        } else {
            this.touchDownY = motionEvent.getY();
        }
        return this.touchListener.onTouch(view, motionEvent);
    }

    /**
     * Reads the URL on the calling thread and moves the load to a worker, because the Glide call
     * in loadPuzzleImage blocks until the bitmap is ready.
     */
    private void loadCover(Video video) {
        final String coverUrl = video.getCoverUrl();
        TaskExecutor.runAsync(new Runnable() {
            @Override
            public final void run() {
                PuzzleActionViewHolder.this.loadPuzzleImage(coverUrl);
            }
        });
    }

    /**
     * Runs on a worker thread and posts both view updates to the main thread. Any exception,
     * including a failed download, is logged and leaves the background and pieces unset.
     */
    private void loadPuzzleImage(String str) {
        try {
            Bitmap bitmap = (Bitmap) Glide.with(this.context).asBitmap()
                    .load(str).submit().get();
            if (bitmap == null || bitmap.isRecycled()) {
                Logger2.logWarn(TAG, "Invalid original bitmap");
                return;
            }
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
            TaskExecutor.runOnMain(new Runnable() {
                @Override
                public final void run() {
                    setBackground(bitmapDrawable);
                }
            });
            // Each strip is an integer third of the width: a 1080 x 608 image gives strips of 360
            // px starting at x 0, 360 and 720; for 1081 px the last column is dropped.
            int width = bitmap.getWidth() / 3;
            int height = bitmap.getHeight();
            Logger2.logObject(TAG, (Object) ("puzzle part width: " + width));
            // Bitmap.createBitmap throws for a zero width, so an image under 3 px wide ends in the
            // catch below.
            final Bitmap[] bitmapArr = {
                    Bitmap.createBitmap(bitmap, 0, 0, width, height),
                    Bitmap.createBitmap(bitmap, width, 0, width, height),
                    Bitmap.createBitmap(bitmap, width * 2, 0, width, height)
            };
            TaskExecutor.runOnMain(new Runnable() {
                @Override
                public final void run() {
                    setPuzzleParts(bitmapArr, width, height);
                }
            });
        } catch (Exception e) {
            Logger2.logError(TAG, ExceptionMessages.appendMessage(e, StringBuilderFactory.create("load image exception: ")));
        }
    }

    /**
     * Shared by the countdown path (refreshCountdown) and the swipe path (distributeRewards). It
     * sends the reward event with its source, tracks feed reach when the ad has track URLs, and
     * notifies the reward listener registered under the ad's package name; with a null ad it does
     * nothing.
     */
    private void reportRewarded() {
        if (Objects.nonNull(baseAd)) {
            ReportParams params = ReportSourceProvider.forAd(baseAd);
            new RewardEventReport(baseAd, this.rewardDetail.getReward(), baseAd.getAdUnitId(), params)
                    .addParam("reward_source", this.rewardDetail.getSource()).send();
            if (baseAd.getTrackUrl() != null) {
                new FeedReachTrackEvent().track(baseAd, baseAd.getTrackUrl().getFeedReach());
            }
            RewardExpressAd.RewardAdStatusListener listener = AdRegistry.getRewardListener(AdPackageUtils.getPackageName(baseAd));
            if (listener != null) {
                listener.onRewarded(this.rewardDetail.getReward());
            }
        }
    }

    private void setBackground(Drawable drawable) {
        this.rootView.setBackground(drawable);
        Logger2.logInfo(TAG, "puzzle background set");
    }

    /**
     * Array indices 0, 1 and 2 are the left, center and right strips as cut in loadPuzzleImage.
     */
    private void setPuzzleParts(Bitmap[] bitmapArr, int i, int i2) {
        setPartImage(bitmapArr[0], this.leftPiece, i, i2);
        setPartImage(bitmapArr[1], this.centerPiece, i, i2);
        setPartImage(bitmapArr[2], this.rightPiece, i, i2);
    }

    /**
     * The ratio string is built from "H,", the strip width, ":" and the height; in
     * ConstraintLayout's ratio syntax the leading H derives the height from the width, so each
     * piece keeps its strip's shape.
     */
    private void setPartImage(Bitmap bitmap, ImageView imageView, int i, int i2) {
        imageView.setImageBitmap(bitmap);
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.dimensionRatio = DimensionRatioFormatter.format("H,", i, ":", i2);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Root touches go first through onRootTouch for swipe detection, then to touchListener; the
     * root is also bound for click tracking with type 9 and touchListener's tracking fields.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void bindTouchListener() {
        this.getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return PuzzleActionViewHolder.this.onRootTouch(view, motionEvent);
            }
        });
        View rootView = this.rootView;
        BaseAd baseAd = this.baseAd;
        RewardAdHelper rewardAdHelper = this.rewardHelper;
        TouchTrackListener touchListener = this.touchListener;
        RewardTracker.bindTracking(rootView, baseAd, rewardAdHelper, 9, touchListener.trackSource,
                touchListener.trackSlot, this.adListener, touchListener.trackType, touchListener.trackExtra);
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable and then clears the drawable, so the view never
     * draws a recycled bitmap; a null view is skipped.
     */
    private void clearImage(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            imageView.setImageDrawable(null);
        }
    }

    private void clearImages() {
        clearImage(this.leftPiece);
        clearImage(this.centerPiece);
        clearImage(this.rightPiece);
        clearImage(this.bgLight);
        clearImage(this.bgStar);
    }

    @Override
    public void release(boolean z) {
        super.release(z);
        AnimatorSet animatorSet = this.puzzleAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
            this.puzzleAnimator.removeAllListeners();
            this.puzzleAnimator = null;
        }
        clearImages();
        stopCountdown();
        if (Objects.nonNull(this.adListener)) {
            this.adListener = null;
        }
        if (this.closeListener != null) {
            this.closeListener = null;
        }
        if (Objects.nonNull(this.baseAd)) {
            this.baseAd.setAdListener(null);
            this.baseAd = null;
        }
    }

    @Override
    public void bind(BaseAd baseAd, AdListener adListener, RewardDetail rewardDetail, RewardCloseListener rewardCloseListener) {
        super.bind(baseAd, adListener, rewardDetail, rewardCloseListener);
        Logger2.logInfo(TAG, "puzzle attached");
        this.rewardDetail = rewardDetail;
        if (this.rootView == null) {
            Logger2.logWarn(TAG, "puzzle attached,but PuzzleRootView is null");
        } else if (this.baseAd == null) {
            Logger2.logWarn(TAG, "puzzle attached,but baseAd is null");
        } else {
            Video video = this.baseAd.getVideo();
            if (video == null) {
                Logger2.logWarn(TAG, "puzzle attached,but video is null");
                return;
            }
            this.interactionAchieve = this.baseAd.getInteractionAchieve();
            ViewUtils.updateMargin(this.closeLabelView, PuzzleActionViewHolder::setTopMargin);
            View findView = findView(R.id.puzzle_bg);
            try {
                // The blur is applied only when the device switch is on; when it is off or setup
                // throws, the background falls back to a solid color.
                if (BlurHelper.isBlurSwitchOn(this.context)) {
                    new BlurHelper(this.context, findView, 206).apply(true);
                } else {
                    Logger2.logWarn(TAG, "device blurSwitch not open");
                    findView.setBackgroundResource(R.color.honor_ads_reward_color_E6000000);
                }
            } catch (Throwable th) {
                Logger2.logWarn(TAG, ActivityLauncher.formatMessage(th, StringBuilderFactory.create("puzzle blurSwitch init failed: ")));
                findView.setBackgroundResource(R.color.honor_ads_reward_color_E6000000);
            }
            // The cover loads asynchronously, so the pieces and background appear some time after
            // bind returns.
            loadCover(video);
            initAdContent();
            refreshCountdown();
            startCountdown();
            bindTouchListener();
            reportAdBound();
            reportImpression();
        }
    }

    /**
     * Reports at most once per ImpressionTracker key, so binding the same ad again does not repeat
     * the show report, state report, onRewardAdOpened or onAdImpression.
     */
    public void reportImpression() {
        Logger2.logInfo(TAG, "Call onImpression.");
        String impressionKey = ImpressionTracker.keyOf(this.baseAd);
        if (ImpressionTracker.isRecorded(impressionKey)) {
            return;
        }
        ImpressionTracker.record(impressionKey);
        this.rewardHelper.reportShow(getRootView(), 100);
        this.rewardHelper.reportState(1);
        Logger2.logInfo(TAG, "puzzle--->show success,onRewardAdOpened");
        RewardExpressAd.RewardAdStatusListener rewardListener = AdRegistry.getRewardListener(AdPackageUtils.getPackageName(this.baseAd));
        if (rewardListener != null) {
            rewardListener.onRewardAdOpened();
        }
        AdListener adListener = this.adListener;
        if (adListener != null) {
            Logger2.logInfo(TAG, "puzzle--->show success,onAdImpression");
            this.adListener.onAdImpression();
        }
    }

    @Override
    public boolean isCountdownFinished() {
        return this.rewardDetail.getVideoTimeLeft() <= 0;
    }

    /**
     * Derives every countdown label from rewardDetail. The isRewarded flag makes the countdown
     * grant happen once: at actionCountdown 1 the labels show 0 and 1, and on the next tick 0
     * triggers reportRewarded and switches to the rewarded text. A null detail leaves the labels
     * untouched.
     */
    private void refreshCountdown() {
        RewardDetail rewardDetail = this.rewardDetail;
        if (rewardDetail == null) {
            Logger2.logWarn(TAG, "puzzle countdown,rewardDetail is null");
            return;
        }
        long videoTimeLeft = rewardDetail.getVideoTimeLeft();
        this.videoTimeView.setText(this.context.getString(R.string.ads_reward_video_count, Long.valueOf(videoTimeLeft)));
        long actionCountdown = this.rewardDetail.getActionCountdown();
        if (actionCountdown <= 0 && !this.rewardDetail.isRewarded()) {
            this.rewardDetail.setRewarded(true);
            reportRewarded();
        }
        if (this.rewardDetail.isRewarded()) {
            this.rewardCountdownView.setText(this.context.getString(R.string.ads_reward_puzzle_rewarded));
            this.actionCountdownView.setVisibility(8);
        } else {
            if (ACHIEVE_TRUE.equals(this.interactionAchieve)) {
                this.actionCountdownView.setVisibility(View.VISIBLE);
                // The action label runs one behind the reward label and is clamped at 0:
                // actionCountdown 5 shows 4 here and 5 in the reward text.
                this.actionCountdownView.setText(this.context.getString(R.string.ads_reward_puzzle_count,
                        Long.valueOf(Math.max(0L, actionCountdown - 1L))));
            } else if (ACHIEVE_FALSE.equals(this.interactionAchieve)) {
                this.actionCountdownView.setVisibility(8);
                this.actionTitleView.setText(this.context.getString(R.string.ads_reward_puzzle_title));
            } else {
                Logger2.logInfo(TAG, "puzzle action Achieve is invalid");
            }
            this.rewardCountdownView.setText(this.context.getString(R.string.ads_reward_puzzle_reward_count, Long.valueOf(actionCountdown)));
        }
        // Runs on every refresh at or below zero, including the first one in bind: it hides the
        // close label, stops the handler and calls onCountdownFinished.
        if (videoTimeLeft <= 0) {
            this.closeLabelView.setVisibility(8);
            stopCountdown();
            RewardCloseListener closeCallback = this.closeListener;
            if (closeCallback != null) {
                closeCallback.onCountdownFinished();
            }
        }
    }

    /**
     * Called by the handler after each decrement; when the countdown path has granted the reward,
     * this starts the animation once.
     */
    public void onCountdownTick() {
        refreshCountdown();
        if (this.rewardDetail.isRewarded() && !this.animationStarted) {
            startAnimation();
        }
    }

    /**
     * A zero height means the center piece has not been laid out yet, and because animationStarted
     * is already set, the animation then never runs.
     */
    public void startAnimation() {
        this.animationStarted = true;
        int height = this.centerPiece.getHeight();
        if (height == 0) {
            Logger2.logWarn(TAG, "startAnimation,originalHeight is 0");
            return;
        }
        float extraHeight = DensityUtil.dpToPxFloat(20.0f);
        // Stretches the center piece by 20 dp of height: at 300 px tall and density 3, 20 dp is 60
        // px, so the scale is 360 / 300 = 1.2.
        float stretchScale = (height + extraHeight) / height;
        this.centerPiece.setPivotX(this.centerPiece.getWidth() / 2.0f);
        this.centerPiece.setPivotY(this.centerPiece.getHeight() / 2.0f);
        // x is the horizontal gap between the left piece's right edge and the center piece, and y
        // is the center piece's vertical offset from the left piece, undone by moving it up by y.
        float x = this.centerPiece.getX() - (this.leftPiece.getX() + this.leftPiece.getWidth());
        float y = this.centerPiece.getY() - this.leftPiece.getY();
        float gap = DensityUtil.dpToPxFloat(10.0f);
        // The side pieces overshoot by 10 dp and the settle stage pulls them back by the same
        // amount: with x 30 px and gap 30 px, the left piece slides 60 px then settles at 30,
        // closing the gap; the right piece mirrors it.
        float slideOffset = x + gap;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.centerPiece, "translationY", 0.0f, -y),
                ObjectAnimator.ofFloat(this.centerPiece, "scaleY", 1.0f, stretchScale),
                ObjectAnimator.ofFloat(this.leftPiece, "translationX", 0.0f, slideOffset),
                ObjectAnimator.ofFloat(this.rightPiece, "translationX", 0.0f, -slideOffset));
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Hides the action background group as the pieces start to move.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                PuzzleActionViewHolder.this.actionBgGroup.setVisibility(8);
            }
        });
        AnimatorSet settleSet = buildSettleAnimator(stretchScale, slideOffset, gap);
        // Third stage: the light fades in over 500 ms while rotating once every 36 s with infinite
        // RESTART repeats, and the star scales up from 0 over 500 ms. Because the rotation never
        // ends, the whole sequence keeps running until release cancels it.
        ObjectAnimator lightFadeIn = ObjectAnimator.ofFloat(this.bgLight, "alpha", 0.0f, 1.0f).setDuration(500L);
        ObjectAnimator lightRotation = ObjectAnimator.ofFloat(this.bgLight, "rotation", 0.0f, 360.0f);
        lightRotation.setDuration(36000L);
        lightRotation.setRepeatCount(-1);
        lightRotation.setRepeatMode(1);
        lightRotation.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(lightFadeIn, lightRotation,
                ObjectAnimator.ofFloat(this.bgStar, "scaleX", 0.0f, 1.0f).setDuration(500L),
                ObjectAnimator.ofFloat(this.bgStar, "scaleY", 0.0f, 1.0f).setDuration(500L));
        this.puzzleAnimator = new AnimatorSet();
        // Stages run in order: join and stretch, then settle, then the light and star.
        this.puzzleAnimator.playSequentially(animatorSet, settleSet, animatorSet2);
        this.puzzleAnimator.start();
    }

    @NonNull
    private AnimatorSet buildSettleAnimator(float stretchScale, float slideOffset, float gap) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.centerPiece, "scaleY", stretchScale, 1.0f),
                ObjectAnimator.ofFloat(this.leftPiece, "translationX", slideOffset, slideOffset - gap),
                ObjectAnimator.ofFloat(this.rightPiece, "translationX", -slideOffset, (-slideOffset) + gap));
        animatorSet.setDuration(1000L);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                PuzzleActionViewHolder.this.bgLight.setAlpha(0.0f);
                PuzzleActionViewHolder.this.bgLight.setVisibility(View.VISIBLE);
                PuzzleActionViewHolder.this.bgStar.setScaleX(0.0f);
                PuzzleActionViewHolder.this.bgStar.setScaleY(0.0f);
                PuzzleActionViewHolder.this.bgStar.setVisibility(View.VISIBLE);
                PuzzleActionViewHolder.this.actionTextGroup.setVisibility(8);
                animator.removeAllListeners();
                if (PuzzleActionViewHolder.this.slideTriggered) {
                    PuzzleActionViewHolder puzzleActionViewHolder = PuzzleActionViewHolder.this;
                    RewardTracker.trackAction(puzzleActionViewHolder.rootView, puzzleActionViewHolder.baseAd, puzzleActionViewHolder.rewardHelper, 13, puzzleActionViewHolder.adListener, puzzleActionViewHolder.touchListener.trackExtra);
                    return;
                }
                Logger2.logObject(PuzzleActionViewHolder.TAG, (Object) "not scroll");
            }
        });
        return animatorSet;
    }

    /**
     * Swipe path of the reward: setting rewarded keeps refreshCountdown from granting again
     * through the countdown path, and the label changes at once instead of on the next tick.
     */
    private void distributeRewards() {
        if (this.rewardDetail == null) {
            Logger2.logInfo(TAG, "puzzle distributeRewards,rewardDetail is null");
            return;
        }
        this.rewardDetail.setRewarded(true);
        this.rewardCountdownView.setText(this.context.getResources().getString(R.string.ads_reward_puzzle_rewarded));
        Logger2.logInfo(TAG, "onRewarded===>");
        reportRewarded();
    }

    /**
     * The source logo is hidden when the ad flag is 0, otherwise it is given the ad. The close
     * button is hidden when the close flag is 0 but still gets its click handler, which sends a
     * close report when an ad is bound and then calls onClose.
     */
    private void initAdContent() {
        if (this.baseAd == null) {
            Logger2.logWarn(TAG, "initAdContentAndCloseButton,but baseAd is null");
            return;
        }
        initAppName();
        if (Objects.nonNull(this.adSourceLogo)) {
            if (this.baseAd.getAdFlag() == 0) {
                this.adSourceLogo.setVisibility(8);
            } else {
                this.adSourceLogo.setBaseAd(this.baseAd);
            }
        }
        if (Objects.nonNull(this.closeButton)) {
            if (this.baseAd.getCloseFlag() == 0) {
                this.closeButton.setVisibility(8);
            }
            this.closeButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    if (Objects.nonNull(PuzzleActionViewHolder.this.baseAd)) {
                        new CloseReport(PuzzleActionViewHolder.this.baseAd, PuzzleActionViewHolder.this.baseAd.getAdUnitId(),
                                ReportSourceProvider.forAd(PuzzleActionViewHolder.this.baseAd)).send();
                    }
                    RewardCloseListener closeCallback = PuzzleActionViewHolder.this.closeListener;
                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }
                }
            });
            initCloseView();
        }
    }

    /**
     * The close button's touch area is enlarged only when the root is a ViewGroup.
     */
    private void initCloseView() {
        if (!(this.rootView instanceof ViewGroup)) {
            return;
        }
        TouchAreaExpander.updateHotZoneByOverlay(this.baseAd, (ViewGroup) this.rootView, this.closeButton,
                null);
    }

    /**
     * Shows the app name and binds it to touchListener and to click tracking with type 2.
     */
    private void initAppName() {
        TextView textView = (TextView) findView(R.id.honor_ads_reward_app_name);
        if (textView != null) {
            textView.setText(this.baseAd.getAppName());
            textView.setOnTouchListener(this.touchListener);
            BaseAd baseAd = this.baseAd;
            RewardAdHelper rewardAdHelper = this.rewardHelper;
            TouchTrackListener touchListener = this.touchListener;
            RewardTracker.bindTracking(textView, baseAd, rewardAdHelper, 2, touchListener.trackSource,
                    touchListener.trackSlot, this.adListener, touchListener.trackType, touchListener.trackExtra);
        }
    }

    /**
     * Seeds focus from the root view because onWindowFocusChanged may not fire if focus is already
     * held; the first tick comes one second later.
     */
    private void startCountdown() {
        this.hasWindowFocus = this.rootView.hasWindowFocus();
        this.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    /**
     * Clears the flag first so a later focus gain does not restart the loop, then drops every
     * pending tick.
     */
    private void stopCountdown() {
        this.countdownActive = false;
        this.countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends status 0 with the ad unit id on success, or 30063 with an empty unit id when no ad is
     * bound; bind reaches it only with a non-null ad.
     */
    private void reportAdBound() {
        if (this.baseAd == null) {
            new StatusReport(30063, "ad is null.AD bind to view，but has err.", "",
                    ReportSourceProvider.empty())
                    .send();
            Logger2.logInfo(TAG, "mBaseAd#mBaseAd is null.");
            return;
        }
        new StatusReport(0, "AD bind to view.",
                this.baseAd.getAdUnitId(), ReportSourceProvider.forAd(this.baseAd)).send();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        this.hasWindowFocus = z;
        Logger2.logInfo(TAG, StringUtils2.concatBoolean("onWindowFocusChanged#hasWindowFocus: ", z));
        if (z && this.countdownActive && !this.countdownHandler.hasMessages(MSG_COUNTDOWN)) {
            this.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    /**
     * Passed to ViewUtils.updateMargin in bind to set the close label's top margin.
     */
    private static void setTopMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        marginLayoutParams.topMargin = DensityUtil.getTopMarginPx();
    }
}
