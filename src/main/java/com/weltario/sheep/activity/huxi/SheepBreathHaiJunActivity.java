/*
 * Runs a timed breathing session screen with a looping Lottie animation, looping background music
 * and vibrations at fixed ticks. initData fills the 1 to 5 minute wheel, starts a one-second tick,
 * shows the idle animation and prepares the music player. The start button, once the login and
 * isCanAd checks pass, sets isPlay and lastClick, and showView switches visibility, animation and
 * music to match isPlay. Each tick ends the session once more than selectNumber minutes have
 * passed and, while playing, counts totalTime to time the vibrations. The click handler, the tick
 * and showView all read and write isMusic, isPlay, lastClick and totalTime on the main thread.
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
import com.lxj.xpopup.XPopup;
import com.weltario.sheep.MApp;
import com.weltario.sheep.activity.user.MemberActivity;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;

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

public class SheepBreathHaiJunActivity extends AbsTemplateActivity {
    @BindView(R.id.haijun_ll_intro)
    public LinearLayout llInstro;
    @BindView(R.id.haijun_ll_time)
    public LinearLayout llTime;
    @BindView(R.id.haijun_iv_music)
    public ImageView ivMusic;
    @BindView(R.id.haijun_lottie_animation_view)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.haijun_tv_start)
    public TextView tvStart;
    @BindView(R.id.haijun_fl_wheel)
    public FrameLayout flWheel;
    /**
     * Start time of the running session in epoch milliseconds; 0 means no session, and the tick
     * then skips its timeout check.
     */
    private long lastClick = 0;
    /**
     * Whether background music is wanted; the music button flips it and showView checks it before
     * starting the player.
     */
    private boolean isMusic = true;
    /**
     * True while a session runs; showView uses it to pick the visibility and animation, and the
     * tick counts vibrations only while it is set.
     */
    private boolean isPlay = false;
    private CommonTitleBarHelp mCommonTitleBarHelp;
    private OptionPicker<String> picker;
    private final List<String> numbers = new ArrayList<>();
    /**
     * Session length in minutes, kept as the text of a wheel entry and parsed on every tick; it
     * starts at "3" and is replaced by whatever onWheeled reports.
     */
    private String selectNumber = "3";
    /**
     * Created and prepared by playBg but started only by playMediaBg, so preparing it makes no
     * sound.
     */
    private MediaPlayer bgMediaPlayer;
    /**
     * Tick counter for the vibration schedule; it is 1 at first and is set back to 1 when a
     * session times out.
     */
    private int totalTime = 1;

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_sheep_breath_haijun;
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
     * Releases any earlier player, then builds a looping player on the asset file and prepares it
     * synchronously without starting it. Any exception, such as openFd failing on a missing asset,
     * is printed and swallowed, so callers carry on and playMediaBg and stopMediaBg depend on
     * their null checks.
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
     * While playing, hides the start button, intro and time picker and loops the active animation,
     * starting music only if isMusic is set. Otherwise it pauses the music and loops the idle
     * animation. The intro becomes INVISIBLE rather than GONE, so it keeps its space in the layout
     * while the other two collapse.
     */
    private void showView() {
        if (isMusic && isPlay) {
            playMediaBg();
        }
        this.tvStart.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        this.llInstro.setVisibility(isPlay ? View.INVISIBLE : View.VISIBLE);
        this.llTime.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        if (isPlay) {
            lottieAnimationView.setAnimation("breath_478_lottie.json");
            lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            lottieAnimationView.playAnimation();
        } else {
            stopMediaBg();
            lottieAnimationView.setAnimation("breath_478normal_lottie.json");
            lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
            lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            lottieAnimationView.playAnimation();
        }
    }

    public static void startActivity(Context context) {
        ActivityLauncher.launch(context, SheepBreathHaiJunActivity.class);
    }

    /**
     * Builds a non-cyclic wheel over numbers with two visible items and returns its view for the
     * caller to attach. numbers is handed to the picker here, so it must be filled first, as
     * initData does. Only scrolling changes selectNumber, so the timeout reads whichever entry the
     * wheel last reported.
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
        // Entries "1" to "5", so a session can last 1 to 5 minutes.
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
        // Ticks right away and then every second on an io scheduler, observed on the main thread.
        // It runs for the whole life of the screen, whether or not a session runs, and the
        // subscription is kept in mSubscriptions.
        mSubscriptions.add(
                Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                long nowClick = System.currentTimeMillis();
                                // Ends the session on the first tick after more than selectNumber
                                // minutes have passed since start. With "3" the limit is 3 × 60 ×
                                // 1000 = 180000 ms, so the session runs at most about one tick
                                // past it. Clearing lastClick turns this check off until the next
                                // start.
                                if (lastClick != 0 && ((nowClick - lastClick) > (Integer.parseInt(selectNumber) * 60 * 1000))) {
                                    lastClick = 0;
                                    isPlay = false;
                                    totalTime = 1;
                                    showView();
                                }
                                if (isPlay) {
                                    // Counted once per tick. After the reset to 0, a cycle takes
                                    // 19 ticks, with vibrations at ticks 4, 11 and 19, which gives
                                    // gaps of 4, 7 and 8 seconds. The first cycle after start
                                    // begins from 1, so its first vibration comes after 3 ticks.
                                    totalTime++;
                                    // Short vibration at each phase change of the 4-7-8 cycle
                                    if (totalTime == 4) {
                                        Vibrator vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
                                        vibrator.vibrate(100);
                                    } else if (totalTime == 11) {
                                        Vibrator vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
                                        vibrator.vibrate(100);
                                    } else if (totalTime == 19) {
                                        Vibrator vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
                                        vibrator.vibrate(100);
                                        // Setting 0 rather than 1 lets the next increment land on
                                        // 1, so each later cycle is a full 19 ticks.
                                        totalTime = 0;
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
        // Idle animation shown before any session; showView switches animations after that.
        lottieAnimationView.setAnimation("breath_478normal_lottie.json");
        lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        lottieAnimationView.playAnimation();
        // Prepares the music now, so starting a session only has to call playMediaBg.
        playBg();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
        // Keeps the display awake while the screen is open, so a session of up to five minutes
        // without touches does not let it sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Stops and frees the player; after this, playMediaBg and stopMediaBg do nothing because
        // of their null checks.
        if (this.bgMediaPlayer != null) {
            this.bgMediaPlayer.stop();
            this.bgMediaPlayer.release();
            this.bgMediaPlayer = null;
        }
    }

    @OnClick({R.id.haijun_iv_back, R.id.haijun_tv_start, R.id.haijun_iv_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.haijun_iv_back:
                finish();
                break;
            case R.id.haijun_tv_start:
                // Without a login, the tap does nothing more here.
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                // When isCanAd(true) returns true, no session starts; a tip dialog is shown
                // instead, its confirm opens MemberActivity and its cancel handler does nothing.
                if (MApp.getInstance().isCanAd(true)) {
                    DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "该呼吸法会员方可体验");
                    dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickCancel() {
                        }

                        @Override
                        public void onClickSubmit() {
                            MemberActivity.startAct(mContext);
                        }
                    });
                    new XPopup.Builder(getContext())
                            .asCustom(dialogView).show();
                    return;
                }
                // lastClick is recorded so the next tick measures the timeout from this tap;
                // showView then starts the active animation and the music.
                isPlay = true;
                lastClick = System.currentTimeMillis();
                showView();
                break;
            case R.id.haijun_iv_music:
                // Changes the player only during a session; while idle, the new isMusic value
                // takes effect at the next start through showView.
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
     * Starts or resumes the prepared player; does nothing if no player exists.
     */
    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Pauses rather than stops, so playMediaBg can resume later without another prepare.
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
