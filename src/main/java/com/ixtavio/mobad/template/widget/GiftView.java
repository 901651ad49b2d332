/*
 * Builds an animated gift overlay: a gift image ringed by three halo layers, with a two-line
 * caption below them. The gift and captions sit in a padded inner container, and one halo image
 * sits behind it directly in this view. The constructor creates the views first and then one long
 * AnimatorSet that reads the current translation fields. A pre-draw listener compares the gift's
 * laid-out width with its design size and rescales those offsets. It then rebuilds the set and
 * restarts it if it was running. play() starts the current set, its end is reported to the
 * completion listener on the main thread, and clicks on the gift go to the event listener.
 */
package com.ixtavio.mobad.template.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.cmn.an.view.unit.DensityUtils;
import com.ixtavio.mobad.cmn.ad.click.AdBinder;
import com.ixtavio.mobad.common.util.MainThreadUtil;
import com.ixtavio.mobad.template.AdTemplate.GiftEventListener;
import com.ixtavio.mobad.template.TextStyleHelper;
import com.ixtavio.mobad.template.cmn.baseview.BaseContainer;
import com.ixtavio.mobad.template.cmn.baseview.BaseImageView;
import com.ixtavio.mobad.template.cmn.baseview.BaseViewItem;
import com.ixtavio.mobad.template.slide.control.SlideUpControl;
import com.ixtavio.mobad.template.interaction.callback.GiftCompletionListener;

import unnamed.LogHelper;
import unnamed.StringFormatter;
import unnamed.ViewUtils;

public class GiftView extends BaseContainer implements SlideUpControl {

    private static final String TAG = "GiftView";

    private BaseContainer contentContainer;
    private ImageView haloBaseImage;
    private BaseImageView giftImage;
    private ImageView haloRingImage;
    private ImageView haloStartImage;
    private RelativeLayout textLayout;
    private AnimatorSet animatorSet;
    /**
     * Kept for building child views, since initView and buildViews run inside the constructor.
     */
    private Context context;

    private Interpolator interpolator;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Set only by destroy(); afterwards play() does nothing and the pre-draw listener stops
     * rescaling.
     */
    private boolean destroyed = false;
    /**
     * One full run of the sequence lasts 1250 + 6×983 + 6×1000 + 1167 + 600 = 14915 ms: the
     * entrance, twelve alternating pulses, the settle, then the fade-out.
     */
    private final long mainDuration = 1250L;
    private final long shortPulseDuration = 983L;
    private final long longPulseDuration = 1000L;
    private final long finalDuration = 1167L;
    private final long fadeOutDuration = 600L;
    /**
     * Last width ratio applied by onPreDraw. It starts at 0, so a measured width of 0 before
     * layout gives a ratio equal to it and triggers no rebuild.
     */
    private float scaleRatio = 0.0F;
    private int topPadding = 0;
    private int giftSize = 0;
    private int haloSize = 0;
    private int haloStartSize = 0;
    private int giftTranslateY = 0;
    private int haloStartTranslateY = 0;
    /**
     * startOffset, baseOffset, textOffset and topPadding hold the unscaled pixel values.
     * startTranslationY, haloTranslateY and textTranslateStart are recomputed from them on each
     * rescale, so scaling never compounds.
     */
    private int startOffset = 0;
    private int startTranslationY = 0;
    private int baseOffset = 0;
    private int haloTranslateY = 0;
    private int textOffset = 0;
    private int textTranslateStart = 0;
    private int textTranslateEnd = 0;
    private GiftEventListener eventListener;
    private GiftCompletionListener completionListener;

    public GiftView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public static GiftView create(Context context) {
        return new GiftView(context);
    }

    private void initView() {
        // -1 by -1 is MATCH_PARENT on both axes, and rule 14 is CENTER_HORIZONTAL.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(14);
        setLayoutParams(layoutParams);
        haloBaseImage = new ImageView(context);
        haloBaseImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams baseParams = 
            new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(context, 472.0F), 
                DensityUtils.dpToPx(context, 346.0F));
        // Rule 13 centres this halo in the whole view. It is added before contentContainer, so it
        // draws beneath the gift and the other halos.
        baseParams.addRule(13);
        haloBaseImage.setImageResource(R.drawable.opos_mobad_halo_1);
        haloBaseImage.setAlpha(0.0F);
        addView(haloBaseImage, baseParams);
        topPadding = DensityUtils.dpToPx(context, 24.0F);
        // Ease-out cubic Bézier shared by every translation and scale animator. The fades keep the
        // ObjectAnimator default instead.
        interpolator = PathInterpolatorCompat.create(0.3F, 0.0F, 0.1F, 1.0F);
        contentContainer = new BaseContainer(context);
        RelativeLayout.LayoutParams contentParams = 
            new RelativeLayout.LayoutParams(-1, -1);
        // The top padding pushes the whole halo and gift stack down. onPreDraw replaces it with a
        // scaled copy.
        contentContainer.setPadding(0, topPadding, 0, 0);
        contentParams.addRule(14);
        addView(contentContainer, contentParams);
        giftSize = DensityUtils.dpToPx(context, 88.0F);
        haloSize = DensityUtils.dpToPx(context, 176.0F);
        haloStartSize = DensityUtils.dpToPx(context, 130.0F);
        // At density 3 both fields become -72 px, so the gift and halos slide in from above their
        // resting spots.
        startTranslationY = startOffset = -DensityUtils.dpToPx(context, 24.0F);
        haloTranslateY = baseOffset = DensityUtils.dpToPx(context, 25.0F);
        // 44 dp is (176 − 88) / 2, the gap that centres the 88 dp gift inside the 176 dp ring. At
        // density 3 that is 132 + 75 = 207 px.
        giftTranslateY = DensityUtils.dpToPx(context, 44.0F) + haloTranslateY;
        // 23 dp is likewise (176 − 130) / 2, which centres the 130 dp-tall halo layer within the
        // ring's height.
        haloStartTranslateY = DensityUtils.dpToPx(context, 23.0F) + haloTranslateY;
        textTranslateStart = textOffset = DensityUtils.dpToPx(context, 16.0F);
        textTranslateEnd = 0;
        // Views must exist before the animators are built, because each ObjectAnimator binds to
        // the view object it is given.
        buildViews();
        buildAnimations();
        
        if (preDrawListener == null) {
            // Once the gift is laid out, scale the offsets to its real width and rebuild the animations
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!destroyed && 
                        giftImage != null && 
                        haloRingImage != null && 
                        haloStartImage != null && 
                        giftSize != 0) {
                        try {
                            // With giftSize 264 px at density 3, a gift laid out 132 px wide gives
                            // a ratio of 0.5.
                            float ratio = (float) giftImage.getWidth() / giftSize;
                            if (ratio != scaleRatio) {
                                scaleRatio = ratio;
                                // At ratio 0.5, startOffset -72 becomes -36, and baseOffset 75
                                // becomes 37 because the int cast drops the .5.
                                startTranslationY = 
                                    (int) (startOffset * ratio);
                                haloTranslateY = 
                                    (int) (baseOffset * ratio);
                                // This uses measured heights rather than the dp constants, so the
                                // gift stays centred in the ring at any ratio.
                                giftTranslateY = 
                                    (haloRingImage.getHeight() - 
                                        giftImage.getHeight()) / 2 + 
                                    haloTranslateY;
                                haloStartTranslateY = 
                                    (haloRingImage.getHeight() - 
                                        haloStartImage.getHeight()) / 2 + 
                                    haloTranslateY;
                                textTranslateStart = 
                                    (int) (textOffset * ratio);
                                int padding = 
                                    (int) (topPadding * ratio);
                                contentContainer.setPadding(0, padding, 0, 0);
                                // Replaces animatorSet with a new sequence built from the updated
                                // offsets; play() starts whichever set is current, and a set that
                                // is already running is stopped and replaced by the new one.
                                AnimatorSet oldSet = animatorSet;
                                boolean wasStarted = oldSet != null && oldSet.isStarted();
                                if (wasStarted) {
                                    // Listeners are removed first because cancelling an
                                    // AnimatorSet also dispatches onAnimationEnd. That would post
                                    // onComplete for a run that was only replaced.
                                    oldSet.removeAllListeners();
                                    oldSet.cancel();
                                }
                                refreshAnimations(GiftView.this);
                                // The new set starts from the entrance, not from where the
                                // cancelled one stopped.
                                if (wasStarted && animatorSet != null) {
                                    animatorSet.start();
                                }
                            }
                        } catch (Exception e) {
                            // Failures are only logged; the listener still returns true, so the
                            // frame is drawn.
                            LogUtil.error(TAG, "preDrawListener->Exception:" + e);
                        }
                    }
                    // Returning true lets the draw proceed. The listener stays registered and runs
                    // before every frame, but it only rebuilds when the ratio changes.
                    return true;
                }
            };
            if (giftImage != null && 
                giftImage.getViewTreeObserver().isAlive()) {
                giftImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        }
    }

    private void buildViews() {
        haloRingImage = new ImageView(context);
        haloRingImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams ringParams = 
            new RelativeLayout.LayoutParams(haloSize, haloSize);
        ringParams.addRule(14);
        haloRingImage.setImageResource(R.drawable.opos_mobad_halo_2);
        haloRingImage.setAlpha(0.0F);
        // Children are added to contentContainer bottom-up: ring, then the halo layer, then the
        // gift, then the text. Later views draw on top.
        contentContainer.addView(haloRingImage, ringParams);
        haloStartImage = new ImageView(context);
        haloStartImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the height uses haloStartSize; the width is a fixed 319 dp, and FIT_XY stretches
        // the drawable to that box.
        RelativeLayout.LayoutParams startParams = 
            new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(context, 319.0F), 
                haloStartSize);
        startParams.addRule(14);
        haloStartImage.setImageResource(R.drawable.opos_mobad_halo_3_start);
        haloStartImage.setAlpha(0.0F);
        contentContainer.addView(haloStartImage, startParams);
        giftImage = new BaseImageView(context);
        RelativeLayout.LayoutParams giftParams = 
            new RelativeLayout.LayoutParams(giftSize, giftSize);
        giftParams.addRule(14);
        giftImage.setImageResource(R.drawable.opos_mobad_gift);
        giftImage.setAlpha(0.0F);
        contentContainer.addView(giftImage, giftParams);
        textLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams textParams = 
            ViewUtils.createLayoutParams(
                -2, 
                -2, 
                14);
        textLayout.setAlpha(0.0F);
        contentContainer.addView(textLayout, textParams);
        TextView titleText = new TextView(context);
        // A generated id is needed so the subtitle can use rule 3 (BELOW) against this view.
        titleText.setId(View.generateViewId());
        // -1 as an ARGB int is opaque white, and unit 1 in setTextSize is dp.
        titleText.setTextColor(-1);
        titleText.setTextSize(1, 20.0F);
        titleText.setSingleLine(true);
        titleText.setText("限时领惊喜礼盒");
        RelativeLayout.LayoutParams titleParams = 
            new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(14);
        textLayout.addView(titleText, titleParams);
        Paint paint = titleText.getPaint();
        // A 2 px stroke combined with FILL_AND_STROKE thickens each glyph outline, giving a bolder
        // title than the plain fill.
        paint.setStrokeWidth(2.0F);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        TextView subText = new TextView(context);
        // Alpha 0x99 is 153 of 255, so the subtitle is white at about 60 % opacity.
        subText.setTextColor(Color.parseColor("#99FFFFFF"));
        subText.setTextSize(1, 12.0F);
        subText.setSingleLine(true);
        subText.setText("实际内容以APP内为主");
        TextStyleHelper.applyStyle(subText);
        RelativeLayout.LayoutParams subParams = 
            new RelativeLayout.LayoutParams(-2, -2);
        subParams.topMargin = DensityUtils.dpToPx(context, 2.0F);
        subParams.addRule(3, titleText.getId());
        subParams.addRule(14);
        textLayout.addView(subText, subParams);
        // Clicks on the gift are forwarded with the fixed value 11 and the coords array. Nothing
        // happens if setListener has not supplied an event listener yet.
        AdBinder binder = new AdBinder() {
            @Override
            public void onClick(View view, int[] coords) {
                LogUtil.debug(TAG, "TYPE_INTERACTION_GIFTBOXE onBtnClick");
                if (eventListener != null) {
                    eventListener.onAdClick(11, coords);
                }
            }
        };
        AdBinder.bind(giftImage, binder);
        // Intercepted mock events are logged and then passed unchanged to the event listener, when
        // one is set.
        giftImage.setMockEventListener(new BaseViewItem() {
            @Override
            public void onMockEventIntercepted(View view, int eventType, 
                           boolean disAllowClick) {
                LogHelper.logWithView(view, 
                    StringFormatter.concat("onMockEventIntercepted->clickMockEvent:", eventType, 
                        ";disAllowClick:", disAllowClick, ";view:"), 
                    TAG);
                if (eventListener != null) {
                    eventListener.onMockEventIntercepted(view, eventType, disAllowClick);
                }
            }
        });
    }

    private void buildAnimations() {
        // Every call creates fresh animators from the current translation fields. This is how a
        // rebuild after rescaling picks up the new offsets.
        ObjectAnimator giftFadeIn = 
            ObjectAnimator.ofFloat(giftImage, "Alpha", 
            new float[]{0.0F, 1.0F});
        // With the density 3 defaults, the gift moves from -72 px to 207 px while fading in.
        Animator giftTranslateIn = 
            ObjectAnimator.ofFloat(giftImage, "translationY", 
            new float[]{startTranslationY, giftTranslateY});
        giftTranslateIn.setInterpolator(interpolator);
        // The gift overshoots to 1.35 here. The pulses later swing it between 1.35 and 1.2.
        Animator giftScaleXIn = 
            ObjectAnimator.ofFloat(giftImage, "scaleX", 
            new float[]{0.6F, 1.35F});
        giftScaleXIn.setInterpolator(interpolator);
        Animator giftScaleYIn = 
            ObjectAnimator.ofFloat(giftImage, "scaleY", 
            new float[]{0.6F, 1.35F});
        giftScaleYIn.setInterpolator(interpolator);
        ObjectAnimator startFadeIn = 
            ObjectAnimator.ofFloat(haloStartImage, "alpha", 
            new float[]{0.0F, 1.0F});
        Animator startTranslateIn = 
            ObjectAnimator.ofFloat(haloStartImage, "translationY", 
            new float[]{startTranslationY, haloStartTranslateY});
        startTranslateIn.setInterpolator(interpolator);
        Animator startScaleXIn = 
            ObjectAnimator.ofFloat(haloStartImage, "scaleX", 
            new float[]{0.2F, 0.8271F});
        startScaleXIn.setInterpolator(interpolator);
        Animator startScaleYIn = 
            ObjectAnimator.ofFloat(haloStartImage, "scaleY", 
            new float[]{0.2F, 0.8271F});
        startScaleYIn.setInterpolator(interpolator);
        ObjectAnimator ringFadeIn = 
            ObjectAnimator.ofFloat(haloRingImage, "alpha", 
            new float[]{0.0F, 1.0F});
        Animator ringTranslateIn = 
            ObjectAnimator.ofFloat(haloRingImage, "translationY", 
            new float[]{startTranslationY, haloTranslateY});
        ringTranslateIn.setInterpolator(interpolator);
        Animator ringScaleXIn = 
            ObjectAnimator.ofFloat(haloRingImage, "scaleX", 
            new float[]{0.2F, 1.25F});
        ringScaleXIn.setInterpolator(interpolator);
        Animator ringScaleYIn = 
            ObjectAnimator.ofFloat(haloRingImage, "scaleY", 
            new float[]{0.2F, 1.25F});
        ringScaleYIn.setInterpolator(interpolator);
        ObjectAnimator baseFadeIn = 
            ObjectAnimator.ofFloat(haloBaseImage, "alpha", 
            new float[]{0.0F, 1.0F});
        // The background halo only fades in and grows by 1.71 %; it takes no part in the pulses.
        Animator baseScaleXIn = 
            ObjectAnimator.ofFloat(haloBaseImage, "scaleX", 
            new float[]{1.0F, 1.0171F});
        baseScaleXIn.setInterpolator(interpolator);
        Animator baseScaleYIn = 
            ObjectAnimator.ofFloat(haloBaseImage, "scaleY", 
            new float[]{1.0F, 1.0171F});
        baseScaleYIn.setInterpolator(interpolator);
        ObjectAnimator textFadeIn = 
            ObjectAnimator.ofFloat(textLayout, "alpha", 
            new float[]{0.0F, 1.0F});
        // The caption rises from textTranslateStart, 48 px at density 3, to its laid-out position
        // 0.
        Animator textTranslateIn = 
            ObjectAnimator.ofFloat(textLayout, "translationY", 
            new float[]{textTranslateStart, textTranslateEnd});
        textTranslateIn.setInterpolator(interpolator);
        // setDuration on the set overrides each child's duration, so all 17 animators run together
        // for 1250 ms.
        AnimatorSet mainSet = new AnimatorSet();
        mainSet.setDuration(mainDuration);
        mainSet.playTogether(giftFadeIn, giftTranslateIn, giftScaleXIn, giftScaleYIn, 
            startFadeIn, startTranslateIn, startScaleXIn, startScaleYIn, 
            ringFadeIn, ringTranslateIn, ringScaleXIn, ringScaleYIn, 
            baseFadeIn, baseScaleXIn, baseScaleYIn, 
            textFadeIn, textTranslateIn);
        Animator giftScaleXFinal = 
            ObjectAnimator.ofFloat(giftImage, "scaleX", 
            new float[]{1.35F, 1.2F});
        giftScaleXFinal.setInterpolator(interpolator);
        Animator giftScaleYFinal = 
            ObjectAnimator.ofFloat(giftImage, "scaleY", 
            new float[]{1.35F, 1.2F});
        giftScaleYFinal.setInterpolator(interpolator);
        Animator startScaleXFinal = 
            ObjectAnimator.ofFloat(haloStartImage, "scaleX", 
            new float[]{0.8271F, 0.78F});
        startScaleXFinal.setInterpolator(interpolator);
        Animator startScaleYFinal = 
            ObjectAnimator.ofFloat(haloStartImage, "scaleY", 
            new float[]{0.8271F, 0.78F});
        startScaleYFinal.setInterpolator(interpolator);
        Animator ringScaleXFinal = 
            ObjectAnimator.ofFloat(haloRingImage, "scaleX", 
            new float[]{1.25F, 1.1F});
        ringScaleXFinal.setInterpolator(interpolator);
        Animator ringScaleYFinal = 
            ObjectAnimator.ofFloat(haloRingImage, "scaleY", 
            new float[]{1.25F, 1.1F});
        ringScaleYFinal.setInterpolator(interpolator);
        // The settle step uses the same ranges as a shrink pulse but runs 1167 ms, leaving the
        // gift at 1.2 before the fade.
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.setDuration(finalDuration);
        finalSet.playTogether(giftScaleXFinal, giftScaleYFinal, 
            startScaleXFinal, startScaleYFinal, 
            ringScaleXFinal, ringScaleYFinal);
        // The fade-out targets this view itself, so the background halo and all content disappear
        // together.
        ObjectAnimator fadeOut = 
            ObjectAnimator.ofFloat(this, "alpha", 
            new float[]{1.0F, 0.0F});
        fadeOut.setDuration(fadeOutDuration);
        // Each step starts at the scale the previous one ended on: 1.35 after the entrance, 1.2
        // after a shrink and 1.35 after an expand. The sequence therefore never jumps.
        animatorSet = new AnimatorSet();
        // Entrance, six shrink/expand pulses, settle, then fade out
        animatorSet.playSequentially(new Animator[]{
            mainSet, 
            createShrinkSet(), 
            createExpandSet(), 
            createShrinkSet(), 
            createExpandSet(), 
            createShrinkSet(), 
            createExpandSet(), 
            createShrinkSet(), 
            createExpandSet(), 
            createShrinkSet(), 
            createExpandSet(), 
            createShrinkSet(), 
            createExpandSet(), 
            finalSet, 
            fadeOut});
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                // The listener drops itself from the set held in animatorSet, so while that is
                // still this set, a later play() finishes without a second completion callback.
                animatorSet.removeListener(this);
                if (completionListener != null) {
                    // onComplete is posted to the main thread rather than called directly.
                    MainThreadUtil.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                completionListener.onComplete();
                            }
                        });
                }
            }
        });
    }

    /**
     * Replaces animatorSet without stopping the previous set. A caller whose set may be running
     * must cancel it first, as onPreDraw does.
     */
    public static void refreshAnimations(GiftView giftView) {
        giftView.buildAnimations();
    }

    /**
     * Each call returns a new set, so each of the six shrink positions in the sequence owns its
     * own animators. It runs for 983 ms.
     */
    private AnimatorSet createShrinkSet() {
        Animator giftScaleXShrink = 
            ObjectAnimator.ofFloat(giftImage, "scaleX", 
            new float[]{1.35F, 1.2F});
        giftScaleXShrink.setInterpolator(interpolator);
        Animator giftScaleYShrink = 
            ObjectAnimator.ofFloat(giftImage, "scaleY", 
            new float[]{1.35F, 1.2F});
        giftScaleYShrink.setInterpolator(interpolator);
        Animator startScaleXShrink = 
            ObjectAnimator.ofFloat(haloStartImage, "scaleX", 
            new float[]{0.8271F, 0.78F});
        startScaleXShrink.setInterpolator(interpolator);
        Animator startScaleYShrink = 
            ObjectAnimator.ofFloat(haloStartImage, "scaleY", 
            new float[]{0.8271F, 0.78F});
        startScaleYShrink.setInterpolator(interpolator);
        Animator ringScaleXShrink = 
            ObjectAnimator.ofFloat(haloRingImage, "scaleX", 
            new float[]{1.25F, 1.1F});
        ringScaleXShrink.setInterpolator(interpolator);
        Animator ringScaleYShrink = 
            ObjectAnimator.ofFloat(haloRingImage, "scaleY", 
            new float[]{1.25F, 1.1F});
        ringScaleYShrink.setInterpolator(interpolator);
        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.setDuration(shortPulseDuration);
        shrinkSet.playTogether(giftScaleXShrink, giftScaleYShrink, 
            startScaleXShrink, startScaleYShrink, 
            ringScaleXShrink, ringScaleYShrink);
        return shrinkSet;
    }

    /**
     * This is the inverse of createShrinkSet, returning every scale to its peak over 1000 ms.
     */
    private AnimatorSet createExpandSet() {
        Animator giftScaleXExpand = 
            ObjectAnimator.ofFloat(giftImage, "scaleX", 
            new float[]{1.2F, 1.35F});
        giftScaleXExpand.setInterpolator(interpolator);
        Animator giftScaleYExpand = 
            ObjectAnimator.ofFloat(giftImage, "scaleY", 
            new float[]{1.2F, 1.35F});
        giftScaleYExpand.setInterpolator(interpolator);
        Animator startScaleXExpand = 
            ObjectAnimator.ofFloat(haloStartImage, "scaleX", 
            new float[]{0.78F, 0.8271F});
        startScaleXExpand.setInterpolator(interpolator);
        Animator startScaleYExpand = 
            ObjectAnimator.ofFloat(haloStartImage, "scaleY", 
            new float[]{0.78F, 0.8271F});
        startScaleYExpand.setInterpolator(interpolator);
        Animator ringScaleXExpand = 
            ObjectAnimator.ofFloat(haloRingImage, "scaleX", 
            new float[]{1.1F, 1.25F});
        ringScaleXExpand.setInterpolator(interpolator);
        Animator ringScaleYExpand = 
            ObjectAnimator.ofFloat(haloRingImage, "scaleY", 
            new float[]{1.1F, 1.25F});
        ringScaleYExpand.setInterpolator(interpolator);
        AnimatorSet expandSet = new AnimatorSet();
        expandSet.setDuration(longPulseDuration);
        expandSet.playTogether(giftScaleXExpand, giftScaleYExpand, 
            startScaleXExpand, startScaleYExpand, 
            ringScaleXExpand, ringScaleYExpand);
        return expandSet;
    }

    /**
     * Does nothing after destroy() or before any set has been built.
     */
    @Override
    public void play() {
        if (!destroyed && animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * The flag is set before cancelling and removing children, so a pre-draw pass arriving later
     * skips the rebuild.
     */
    @Override
    public void destroy() {
        LogUtil.debug(TAG, "destroy");
        destroyed = true;
        TextStyleHelper.cancelAnimator(animatorSet);
        removeAllViews();
    }

    /**
     * Both listeners are read only when a click, mock event or animation end happens. Setting them
     * any time before that takes effect, and null turns the matching callback off.
     */
    public void setListener(GiftEventListener eventListener, 
                  GiftCompletionListener completionListener) {
        LogHelper.logWithValue("setListener ", eventListener, TAG);
        this.eventListener = eventListener;
        this.completionListener = completionListener;
    }

    /**
     * These static setters write fields directly and return the value given. They rebuild nothing,
     * so a change is used only by the next buildAnimations run.
     */
    public static float setScaleRatio(GiftView giftView, float ratio) {
        giftView.scaleRatio = ratio;
        return ratio;
    }

    public static float getScaleRatio(GiftView giftView) {
        return giftView.scaleRatio;
    }

    public static int setStartTranslationY(GiftView giftView, int translationY) {
        giftView.startTranslationY = translationY;
        return translationY;
    }

    /**
     * Reports whether destroy() has been called on the given view.
     */
    public static boolean isDestroyed(GiftView giftView) {
        return giftView.destroyed;
    }

    public static int setHaloTranslateY(GiftView giftView, int translateY) {
        giftView.haloTranslateY = translateY;
        return translateY;
    }

    /**
     * Returns the gift view that carries the click binding and the pre-draw listener.
     */
    public static BaseImageView getGiftImage(GiftView giftView) {
        return giftView.giftImage;
    }

    /**
     * Sets the gift's resting translation, the end value of its entrance slide in the next build.
     */
    public static int setGiftTranslateY(GiftView giftView, int translateY) {
        giftView.giftTranslateY = translateY;
        return translateY;
    }

    public static ImageView getHaloRingImage(GiftView giftView) {
        return giftView.haloRingImage;
    }

    /**
     * Sets the resting translation of the 130 dp halo layer for the next build.
     */
    public static int setHaloStartTranslateY(GiftView giftView, int translateY) {
        giftView.haloStartTranslateY = translateY;
        return translateY;
    }

    public static ImageView getHaloStartImage(GiftView giftView) {
        return giftView.haloStartImage;
    }

    /**
     * Returns the gift's design size in pixels, the divisor of the pre-draw width ratio.
     */
    public static int getGiftSize(GiftView giftView) {
        return giftView.giftSize;
    }

    /**
     * Writes textTranslateStart, the start of the caption slide. textOffset, the unscaled base
     * returned by getTextOffset, stays unchanged.
     */
    public static int setTextOffset(GiftView giftView, int offset) {
        giftView.textTranslateStart = offset;
        return offset;
    }

    /**
     * Returns the unscaled entrance offset, -24 dp in pixels.
     */
    public static int getStartOffset(GiftView giftView) {
        return giftView.startOffset;
    }

    public static int getBaseOffset(GiftView giftView) {
        return giftView.baseOffset;
    }

    /**
     * Returns the current, possibly rescaled, ring translation, not the unscaled baseOffset.
     */
    public static int getHaloTranslateY(GiftView giftView) {
        return giftView.haloTranslateY;
    }

    public static int getTextOffset(GiftView giftView) {
        return giftView.textOffset;
    }

    /**
     * Returns the unscaled 24 dp padding; the padding actually applied after rescaling may differ.
     */
    public static int getTopPadding(GiftView giftView) {
        return giftView.topPadding;
    }

    public static BaseContainer getContentContainer(GiftView giftView) {
        return giftView.contentContainer;
    }

    public static GiftEventListener getEventListener(GiftView giftView) {
        return giftView.eventListener;
    }

    /**
     * Returns whichever set the last build created; a rescale can replace it.
     */
    public static AnimatorSet getAnimatorSet(GiftView giftView) {
        return giftView.animatorSet;
    }

    public static GiftCompletionListener getCompletionListener(GiftView giftView) {
        return giftView.completionListener;
    }
}
