/*
 * Runs a timed breathing session screen with a looping Lottie animation, looping background music
 * and a vibration every few seconds, with no login or membership check before starting. initData
 * fills the 1 to 5 minute wheel, starts a one-second tick, shows the idle animation and prepares
 * the music player. The start button sets isPlay and lastClick, and showView switches visibility,
 * animation and music to match. Each tick ends the session once more than selectNumber minutes
 * have passed and, while playing, counts totalTime to time the vibrations. The click handler, the
 * tick and showView share isMusic, isPlay, lastClick and totalTime on the main thread.
 */
package com.weltario.sheep.activity.huxi;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.R;
import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.airbnb.lottie.LottieAnimationView;
import com.hwangjr.rxbus.RxBus;
import com.weltario.sheep.utils.FStatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityLauncher;
import unnamed.ItemPickListener;
import unnamed.OptionPicker;
import unnamed.WheelListener;

public class SheepBreathOfficientActivity extends AbsTemplateActivity {
    @BindView(R.id.ll_intro)
    public LinearLayout llInstro;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.iv_music)
    public ImageView ivMusic;
    @BindView(R.id.lottie_animation_view)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.tv_start)
    public TextView tvStart;
    @BindView(R.id.fl_wheel)
    public FrameLayout flWheel;
    /**
     * Session start in epoch milliseconds; 0 means idle and turns off the tick's timeout check.
     */
    private long lastClick = 0;
    /**
     * Music preference toggled by the music button; read by showView and the toggle before they
     * touch the player.
     */
    private boolean isMusic = true;
    /**
     * True during a session; it selects the animation and visibility in showView and enables
     * vibration counting in the tick.
     */
    private boolean isPlay = false;
    private CommonTitleBarHelp mCommonTitleBarHelp;
    private OptionPicker<String> picker;
    private final List<String> numbers = new ArrayList<>();
    /**
     * Minutes for the session as wheel text, parsed on each tick; it starts at "3" until onWheeled
     * reports another entry.
     */
    private String selectNumber = "3";
    /**
     * Prepared by playBg at load, but sound only starts when playMediaBg runs.
     */
    private MediaPlayer bgMediaPlayer;
    /**
     * Seconds counter for vibrations; it starts at 1 and is set back to 1 when a session times
     * out.
     */
    private int totalTime = 1;

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_sheep_breath_officient;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * Drops any earlier player, then creates a looping player on the asset, prepares it
     * synchronously and leaves it stopped. Exceptions are printed and swallowed, so the screen
     * still opens if the audio cannot be loaded.
     */
    private void playBg() {
        try {
            if (bgMediaPlayer != null) {
                bgMediaPlayer.stop();
                bgMediaPlayer.release();
                bgMediaPlayer = null;
            }
            if (bgMediaPlayer == null) {
                bgMediaPlayer = new MediaPlayer();
                bgMediaPlayer.setLooping(true);// 循环播放
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                final AssetManager assetManager = mContext.getAssets();
                AssetFileDescriptor fileDescriptor = assetManager.openFd("qingpai.mp3");
                bgMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                bgMediaPlayer.prepare();
                fileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the screen to isPlay: a session hides the start button, intro and picker, loops the
     * active animation and starts music if isMusic is set. Idle pauses the music and returns to
     * the idle animation. The intro uses INVISIBLE so the layout does not shift, while the other
     * two use GONE.
     */
    private void showView() {
        if (isMusic && isPlay) {
            playMediaBg();
        }
        this.tvStart.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        this.llInstro.setVisibility(isPlay ? View.INVISIBLE : View.VISIBLE);
        this.llTime.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        if (isPlay) {
            lottieAnimationView.setAnimation("breath_relax_lottie.json");
            lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            lottieAnimationView.playAnimation();
        } else {
            stopMediaBg();
            lottieAnimationView.setAnimation("breath_relax_normal_lottie.json");
            lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            lottieAnimationView.playAnimation();
        }
    }

    public static void startActivity(Context context) {
        ActivityLauncher.launch(context, SheepBreathOfficientActivity.class);
    }

    /**
     * Builds a non-cyclic two-item wheel over numbers and returns its view for initData to attach.
     * The list is passed at construction, so it has to be filled beforehand. selectNumber changes
     * only through onWheeled.
     */
    public View getDringMLPicker() {
        picker = new OptionPicker<>((Activity) mContext, numbers);
        picker.isCyclic = false;
        picker.initPicker();
        picker.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFF));
        picker.textSize = 25;
        picker.unit = "岁";
        picker.applyTextSize();
        picker.isCurtain = true;
        picker.applyCurtain();
        picker.isCurved = true;
        picker.setVisibleItems(2);
        picker.centerColor = ContextCompat.getColor(mContext, R.color.common_color_FFFFFF);
        picker.textColor = Color.parseColor("#666666");
        picker.wheelListener = new WheelListener() {
            @Override
            public void onWheeled(int index, String value) {
                selectNumber = value;
            }
        };
        picker.itemPickListener = new ItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {

            }
        };
        return picker.buildView();
    }

    @Override
    public void initData() {
        // Fills "1" to "5" before the picker is built, giving a limit of 1 to 5 minutes.
        numbers.clear();
        for (int i = 1; i <= 5; i++) {
            numbers.add(String.valueOf(i));
        }
        flWheel.addView(getDringMLPicker());
        if (isMusic) {
            ivMusic.setImageResource(R.mipmap.icon_music_on);
        } else {
            ivMusic.setImageResource(R.mipmap.icon_music_off);
        }
        // One-second tick that starts at once, runs on an io scheduler and is delivered on the
        // main thread for the screen's whole life. It is kept in mSubscriptions alongside the base
        // class's other subscriptions.
        mSubscriptions.add(
                Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                long nowClick = System.currentTimeMillis();
                                // Timeout check: with "5" the limit is 5 × 60 × 1000 = 300000 ms,
                                // and the session ends on the first tick past it. Resetting
                                // lastClick to 0 turns the check off until start is pressed again.
                                if (lastClick != 0 && ((nowClick - lastClick) > (Integer.parseInt(selectNumber) * 60 * 1000))) {
                                    lastClick = 0;
                                    isPlay = false;
                                    totalTime = 1;
                                    showView();
                                }
                                if (isPlay) {
                                    // From 1, ticks raise totalTime to 2, 3 and 4, so the first
                                    // vibration comes on the third counted tick and then every
                                    // four ticks at 8, 12 and so on. The counter is not reset
                                    // during a session, only at timeout.
                                    totalTime++;
                                    // Short vibration every four seconds
                                    if (totalTime % 4 == 0) {
                                        Vibrator vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
                                        vibrator.vibrate(100);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
        // Idle animation before any session; showView replaces it when a session starts or ends.
        lottieAnimationView.setAnimation("breath_relax_normal_lottie.json");
        lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        lottieAnimationView.playAnimation();
        // Prepares the music up front so start only has to call playMediaBg.
        playBg();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Matched by the unregister call in onDestroy.
        RxBus.get().register(this);
        // Keeps the display awake so a session of up to five minutes without touches does not let
        // it sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Frees the player; the null checks in playMediaBg and stopMediaBg then make them do
        // nothing.
        if (this.bgMediaPlayer != null) {
            this.bgMediaPlayer.stop();
            this.bgMediaPlayer.release();
            this.bgMediaPlayer = null;
        }
    }

    @OnClick({R.id.fl_wheel_click, R.id.tv_start, R.id.iv_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The view bound as fl_wheel_click closes the screen here.
            case R.id.fl_wheel_click:
                finish();
                break;
            case R.id.tv_start:
                // Unlike SheepBreathHaiJunActivity, start here has no login or membership gate; it
                // records the start time, and showView begins the animation and music.
                isPlay = true;
                lastClick = System.currentTimeMillis();
                showView();
                break;
            case R.id.iv_music:
                // Changes the player only during a session; while idle, the new preference takes
                // effect when showView next starts a session.
                if (isMusic) {
                    isMusic = false;
                    ivMusic.setImageResource(R.mipmap.icon_music_off);
                    if (isPlay) {
                        stopMediaBg();
                    }
                } else {
                    isMusic = true;
                    ivMusic.setImageResource(R.mipmap.icon_music_on);
                    if (isPlay) {
                        playMediaBg();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts or resumes the prepared player, or does nothing when there is none.
     */
    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Pauses instead of stopping, so a later start resumes the same prepared player.
     */
    public void stopMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
