/*
 * Runs a timed breathing exercise screen. A one-second Rx tick counts seconds in totalTime and
 * compares them with cumulative phase boundaries built from the intent extras to move through
 * inhale, hold, exhale and an optional relax phase. Each phase change vibrates, plays a spoken cue
 * from assets, relabels tvOprate, and starts or cancels scaling animators on the Lottie view and
 * the label. A looping background track, chosen through an RxBus event, plays only while isPlay is
 * true. When the minutes picked on the wheel have passed since lastClick, the same tick stops the
 * session and saves it through addHuXi.
 */
package com.weltario.sheep.activity.huxi;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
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
import cn.valbefen.androidlib.utils.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.weltario.sheep.MApp;
import com.weltario.sheep.activity.user.MemberActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.huxi.Huxi;
import com.weltario.sheep.entity.huxi.HuxiMusic;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.req.HuXiCreateUpdateRequest;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;
import com.weltario.sheep.widget.dialog.HuXiSettingControllerDialogView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ItemPickListener;
import unnamed.OptionPicker;
import unnamed.WheelListener;

/**
 * 通用呼吸练习
 */
public class SheepBreathCommonActivity extends AbsTemplateActivity {

    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * Container that receives the minutes wheel built by getDringMLPicker during initData.
     */
    @BindView(R.id.flWheel)
    public FrameLayout flWheel;

    /**
     * Breathing animation whose Lottie content loops on its own, while the H and X animators scale
     * the whole view between 1.0 and 0.4.
     */
    @BindView(R.id.lottieAnimationView)
    public LottieAnimationView lottieAnimationView;

    @BindView(R.id.ivMusic)
    public ImageView ivMusic;

    @BindView(R.id.llInstro)
    public LinearLayout llInstro;
    @BindView(R.id.tvInstroTitle)
    public TextView tvInstroTitle;
    @BindView(R.id.tvInstroDes)
    public TextView tvInstroDes;

    @BindView(R.id.llTime)
    public LinearLayout llTime;
    @BindView(R.id.tvStart)
    public TextView tvStart;
    @BindView(R.id.tvLoginTip)
    public TextView tvLoginTip;
    /**
     * Phase label set by the tick (inhale, hold, exhale, relax). HT and XT scale it alongside the
     * Lottie view, and it is visible only while a session plays.
     */
    @BindView(R.id.tvOprate)
    public TextView tvOprate;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * Short-lived player for the spoken phase cue. It is recreated for every cue and released in
     * onDestroy.
     */
    private MediaPlayer actionMediaPlayer;
    /**
     * Looping background-music player. It is recreated whenever the track changes, and paused
     * rather than released when a session stops.
     */
    private MediaPlayer bgMediaPlayer;

    private OptionPicker<String> picker;
    /**
     * Picker options "1" to "10", filled in initData before the picker is created.
     */
    private final List<String> numbers = new ArrayList<>();
    /**
     * Wall-clock start of the running session in ms. A value of 0 means no session and disables
     * the timeout check in the tick.
     */
    private long lastClick = 0;
    /**
     * True while a session runs. It is read by the tick, by the background player's prepared
     * callback and by back handling.
     */
    private boolean isPlay = false;
    /**
     * Session length in minutes, held as the picker string. It is parsed on every tick for the
     * timeout and in addHuXi for the saved seconds.
     */
    private String selectNumber = "3";
    /**
     * Tick counter within one breathing cycle. It is set to 0 at the end of each cycle and back to
     * 1 when a session times out.
     */
    private int totalTime = 1;
    //各阶段结束时的秒数
    private int hu = 19;
    /**
     * These defaults are overwritten in initData with running sums of the phase lengths: xi = xiA,
     * ping = xiA + pingA, hu = ping + huA, song = hu + songA.
     */
    private int xi = 4;
    private int ping = 11;
    private int song = 19;

    //各阶段持续的秒数
    private int huA = 8;
    private int xiA = 4;
    private int pingA = 7;
    /**
     * A relax length of 0 makes song equal hu, so the tick goes straight from exhale to inhale
     * without a relax phase.
     */
    private int songA = 0;
    /**
     * H shrinks the Lottie view (exhale) and X grows it (inhale); HT and XT do the same to
     * tvOprate. All four are built late in initData, after the tick is subscribed, so every use is
     * null-checked.
     */
    private ObjectAnimator objectAnimatorH = null;
    private ObjectAnimator objectAnimatorX = null;
    private ObjectAnimator objectAnimatorHT = null;
    private ObjectAnimator objectAnimatorXT = null;

    private String title = "";
    private String inStrotitle = "";
    private String inStroDes = "";
    /**
     * True when the exercise is marked vip. Together with the ad check, it makes the start button
     * show a members-only dialog instead of starting a session.
     */
    private Boolean isTipReward = false;

    /**
     * Fixed background track list built in initData; onMusicSelectCallBack matches incoming ids
     * against it.
     */
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();
    private HuxiMusic curHuxiMusic = null;
    /**
     * 数据
     */
    private Huxi huxi = null;


    /**
     * 播放动作
     */
    private void playActionMedia(String path) {
        //判断语音开关开启，再去播放
        if (!UserDataCacheManager.getInstance().getHuXiActionAudioSwitch()) return;

        // Any failure, such as a missing asset, is printed and swallowed, so the session continues
        // without the cue.
        try {
            //判断再次启动时是否需要停止音频
            if (actionMediaPlayer != null) {
                // A previous cue player is stopped and released before the new one is made, so at
                // most one cue player exists at a time.
                actionMediaPlayer.stop();
                actionMediaPlayer.release();
                actionMediaPlayer = null;
            }
            if (actionMediaPlayer == null) {
                actionMediaPlayer = new MediaPlayer();
                actionMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The asset descriptor points into the package file, so its offset and length must
                // be passed along with the descriptor.
                AssetFileDescriptor afd = mContext.getAssets().openFd(path);
                actionMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                actionMediaPlayer.prepare();
                actionMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // start is called only from this callback, and only while the field still
                        // holds a player; onDestroy nulls the field.
                        if (actionMediaPlayer != null)
                            actionMediaPlayer.start();
                    }
                });
                // The descriptor is closed once the data source is set and prepare has returned.
                afd.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放动作震动
     */
    private void playActionZhenDong() {
        //判断震动开关开启，再去震动
        if (!UserDataCacheManager.getInstance().getHuXiActionZhenDongSwitch()) return;

        // Each phase change vibrates for 100 ms while the vibration switch is on.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    /**
     * 播放背景音乐
     */
    private void playBg() {
        // Called once at the end of initData and again after each music selection. Errors,
        // including a null curHuxiMusic, are printed and ignored.
        try {
            //判断再次启动时是否需要停止音频
            if (bgMediaPlayer != null) {
                bgMediaPlayer.stop();
                bgMediaPlayer.release();
                bgMediaPlayer = null;
            }

            if (bgMediaPlayer == null) {
                bgMediaPlayer = new MediaPlayer();
                // Looping keeps the track going for the whole session, whatever length was picked.
                bgMediaPlayer.setLooping(true);
                bgMediaPlayer.setDataSource(curHuxiMusic.audioUrl);
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The remote stream is prepared asynchronously, and playback is started from the
                // prepared callback rather than here.
                bgMediaPlayer.prepareAsync();
                bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // If no session is running when preparation finishes, the track stays
                        // prepared; showView starts it later through playMediaBg.
                        if (isPlay) {
                            playMediaBg();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the screen between idle and playing according to isPlay. Playing hides the start
     * button, login tip, instructions and picker, shows the phase label and starts the music. Idle
     * pauses the music, cancels every animator and hides the label.
     */
    private void showView() {
        if (isPlay) {
            playMediaBg();
        }
        tvStart.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        // The login tip shows only when idle and the user is not logged in.
        tvLoginTip.setVisibility(isPlay || UserDataCacheManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the instruction block's space in the layout, unlike the GONE used for
        // the other views.
        llInstro.setVisibility(isPlay ? View.INVISIBLE : View.VISIBLE);
        llTime.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        // A session begins with the inhale animators X and XT, matching the tick, which treats the
        // first phase as inhale.
        if (isPlay) {
            tvOprate.setVisibility(View.VISIBLE);
            if (objectAnimatorH != null) {
                objectAnimatorH.cancel();
            }
            if (objectAnimatorX != null) {
                objectAnimatorX.start();
            }
            if (objectAnimatorHT != null) {
                objectAnimatorH.cancel();
            }
            if (objectAnimatorXT != null) {
                objectAnimatorXT.start();
            }
        } else {
            // Pause, not stop, so the prepared track can resume from the same position on the next
            // start.
            stopMediaBg();
            if (objectAnimatorH != null) {
                objectAnimatorH.cancel();
            }
            if (objectAnimatorX != null) {
                objectAnimatorX.cancel();
            }

            if (objectAnimatorHT != null) {
                objectAnimatorHT.cancel();
            }
            if (objectAnimatorXT != null) {
                objectAnimatorXT.cancel();
            }
            tvOprate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Packs the exercise and its fields into extras that initData reads back. Literal backslash-n
     * pairs in oprate become real line breaks, and vip == 1 becomes isTipReward.
     */
    public static void startActivity(Context context, Huxi huxi) {
        Intent intent = new Intent(context, SheepBreathCommonActivity.class);
        intent.putExtra("data", huxi);
        intent.putExtra("title", huxi.title);
        intent.putExtra("inStrotitle", huxi.contentDetail);
        intent.putExtra("inStroDes", huxi.oprate.replace("\\n", "\n"));
        intent.putExtra("HU", huxi.hu);
        intent.putExtra("PING", huxi.ping);
        intent.putExtra("XI", huxi.xi);
        intent.putExtra("SONG", huxi.song);
        intent.putExtra("isTipReward", (huxi.vip == 1));
        context.startActivity(intent);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_sheep_breath_common;
    }

    /**
     * No MVP view or presenter is supplied; this activity handles its own logic.
     */
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    /**
     * 保存数据
     */
    public void addHuXi() {
        // Saves one finished session. It returns without a request when there is no exercise, and
        // shows a toast instead when the user is not logged in.
        if (huxi == null) return;
        //如果未登录 提示登录 保存
        if (!UserDataCacheManager.getInstance().isLogin()) {
            ToastUtil.showMidleToast("登录保存数据!");
            return;
        }

        HuXiCreateUpdateRequest req = new HuXiCreateUpdateRequest();
        req.img = huxi.imgUrl;
        req.content = huxi.title;
        // The stored duration is the picked length in seconds, for example "3" gives 180. It is
        // the chosen length, not a measured one.
        req.time = Integer.parseInt(selectNumber) * 60;
        showLoadDialog();
        // The request is tracked in mSubscriptions. Success hides the loading dialog and shows a
        // toast; failure only hides the dialog.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().addHuXi(req).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                hideLoadDialog();
                ToastUtil.showMidleToast("保存成功!");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable result) throws Exception {
                hideLoadDialog();
            }
        }));
    }

    /**
     * 选择呼吸时间控件
     */
    public View getDringMLPicker() {
        // Builds a non-cyclic wheel over numbers, so numbers must already be filled when this
        // runs.
        picker = new OptionPicker<String>((Activity) mContext, numbers);
        picker.cyclic = false;
        picker.updateCyclic();
        picker.applyColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFF));
        picker.textSize = 25;
        picker.label = "岁";
        picker.updateLabel();
        picker.showLabel = true;
        picker.updateShowLabel();
        picker.autoSpacing = true;
        picker.setOffset(2);
        picker.selectedTextColor = ContextCompat.getColor(mContext, R.color.common_color_FFFFFF);
        picker.normalTextColor = Color.parseColor("#666666");
        // selectNumber follows the wheel as it scrolls, so no confirm step is needed; the pick
        // listener below does nothing.
        picker.wheelListener = new WheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                selectNumber = item;
            }
        };
        picker.itemPickListener = new ItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
            }
        };
        return picker.getContentView();
    }

    @Override
    public void initData() {
        // Extras come from startActivity. Missing phase keys fall back to 8, 7, 4 and 0, and
        // isTipReward falls back to true.
        huxi = (Huxi) getIntent().getSerializableExtra("data");
        isTipReward = getIntent().getBooleanExtra("isTipReward", true);
        title = getIntent().getStringExtra("title");
        inStrotitle = getIntent().getStringExtra("inStrotitle");
        inStroDes = getIntent().getStringExtra("inStroDes");

        huA = getIntent().getIntExtra("HU", 8);
        pingA = getIntent().getIntExtra("PING", 7);
        xiA = getIntent().getIntExtra("XI", 4);
        songA = getIntent().getIntExtra("SONG", 0);

        // Phase ends expressed as tick counts. With the defaults, xi = 4, ping = 4 + 7 = 11, hu =
        // 8 + 7 + 4 = 19 and song = 19 + 0 = 19, so one cycle lasts 19 seconds.
        xi = xiA;
        ping = xiA + pingA;
        hu = (huA + pingA + xiA);
        song = (huA + pingA + xiA + songA);

        // Cleared before refilling so the list holds exactly "1" to "10".
        numbers.clear();
        // String.valueOf shows "null" for a missing extra instead of throwing.
        tvTitle.setText(String.valueOf(title));
        tvInstroTitle.setText(String.valueOf(inStrotitle));
        tvInstroDes.setText(String.valueOf(inStroDes));

        for (int i = 1; i <= 10; i++) {
            numbers.add(i + "");
        }

        flWheel.addView(getDringMLPicker());
        //背景音乐
        huxiMusics.add(new HuxiMusic(1, "无", "", "http://files.breath-audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_no.png", false, false));
        huxiMusics.add(new HuxiMusic(2, "海浪", "http://files.breath-audio.example/bg_image/health_audio/audio/waves.mp3", "http://files.breath-audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        huxiMusics.add(new HuxiMusic(3, "深度睡眠", "http://files.breath-audio.example/bg_image/health_audio/audio/528Hz_deep_sleep.mp3", "http://files.breath-audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_shuimian.png", true, false));
        huxiMusics.add(new HuxiMusic(4, "雨声", "http://files.breath-audio.example/bg_image/health_audio/audio/zhuanzhu_yu.mp3", "http://files.breath-audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_yu.png", true, false));
        huxiMusics.add(new HuxiMusic(5, "山间瀑布", "http://files.breath-audio.example/bg_image/health_audio/audio/zhuanzhu_pubu.mp3", "http://files.breath-audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_pubu.png", true, false));
        huxiMusics.add(new HuxiMusic(6, "夏日夜晚", "http://files.breath-audio.example/bg_image/health_audio/audio/zhuanzhu_ye.mp3", "http://files.breath-audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_ye.png", true, false));
        huxiMusics.add(new HuxiMusic(7, "暴风雪", "http://files.breath-audio.example/bg_image/health_audio/audio/snowstorm.mp3", "http://files.breath-audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_xue.png", true, false));
        huxiMusics.add(new HuxiMusic(8, "暴风雪", "http://files.breath-audio.example/bg_image/health_audio/audio/zhuanzhu_qinghuan.mp3", "http://files.breath-audio.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_qinghuan.png", true, false));
        // The first entry is selected at start; a later HUXI_MUSIC event replaces it.
        curHuxiMusic = huxiMusics.get(0);

        //计时器
        mSubscriptions.add(Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        long curClick = System.currentTimeMillis();
                        // Timeout check: with selectNumber "3", the session ends once more than
                        // 180000 ms have passed since start. The screen then returns to idle, the
                        // counter resets and the record is saved.
                        if (lastClick != 0 && (curClick - lastClick) > (Integer.parseInt(selectNumber) * 60 * 1000)) {
                            lastClick = 0;
                            isPlay = false;
                            totalTime = 1;
                            showView();
                            addHuXi();
                        }
                        if (!isPlay) return;
                        // The counter is incremented before the comparisons. Starting from 1, the
                        // first boundary xi = 4 is reached on the third playing tick; after a
                        // reset to 0 it takes four ticks, one per second of inhale.
                        totalTime = totalTime + 1;
                        // End of inhale. With no hold (pingA 0), ping equals xi, so this branch
                        // goes straight to exhale; the ping branch below can never match the same
                        // count.
                        if (totalTime == xi) {
                            if (pingA == 0) {
                                playActionZhenDong();
                                tvOprate.setText("呼气");
                                playActionMedia("huxi_huqi.mp3");
                                if (objectAnimatorH != null) {
                                    objectAnimatorH.start();
                                }
                                if (objectAnimatorX != null) {
                                    objectAnimatorX.cancel();
                                }
                                if (objectAnimatorHT != null) {
                                    objectAnimatorHT.start();
                                }
                                if (objectAnimatorXT != null) {
                                    objectAnimatorXT.cancel();
                                }
                            } else {
                                playActionZhenDong();
                                tvOprate.setText("屏气");
                                playActionMedia("huxi_pingqi.mp3");
                                if (objectAnimatorH != null) {
                                    objectAnimatorH.cancel();
                                }
                                if (objectAnimatorX != null) {
                                    objectAnimatorX.cancel();
                                }
                                if (objectAnimatorHT != null) {
                                    objectAnimatorHT.cancel();
                                }
                                if (objectAnimatorXT != null) {
                                    objectAnimatorXT.cancel();
                                }
                            }
                        } else if (totalTime == ping) {
                            playActionZhenDong();
                            tvOprate.setText("呼气");
                            playActionMedia("huxi_huqi.mp3");
                            if (objectAnimatorH != null) {
                                objectAnimatorH.start();
                            }
                            if (objectAnimatorX != null) {
                                objectAnimatorX.cancel();
                            }
                            if (objectAnimatorHT != null) {
                                objectAnimatorHT.start();
                            }
                            if (objectAnimatorXT != null) {
                                objectAnimatorXT.cancel();
                            }
                        } else if (totalTime == hu) {
                            if (songA == 0) {
                                playActionZhenDong();
                                tvOprate.setText("吸气");
                                playActionMedia("huxi_xiqi.mp3");
                                // Reset to 0 so the next tick makes it 1 and the following inhale
                                // ends on count xi again.
                                totalTime = 0;
                                if (objectAnimatorH != null) {
                                    objectAnimatorH.cancel();
                                }
                                if (objectAnimatorX != null) {
                                    objectAnimatorX.start();
                                }
                                if (objectAnimatorHT != null) {
                                    objectAnimatorHT.cancel();
                                }
                                if (objectAnimatorXT != null) {
                                    objectAnimatorXT.start();
                                }
                            } else {
                                playActionZhenDong();
                                tvOprate.setText("放松");
                                playActionMedia("huxi_fangsong.mp3");
                                if (objectAnimatorH != null) {
                                    objectAnimatorH.cancel();
                                }
                                if (objectAnimatorX != null) {
                                    objectAnimatorX.cancel();
                                }
                                if (objectAnimatorHT != null) {
                                    objectAnimatorHT.cancel();
                                }
                                if (objectAnimatorXT != null) {
                                    objectAnimatorXT.cancel();
                                }
                            }
                        } else if (songA != 0 && totalTime == song) {
                            playActionZhenDong();
                            tvOprate.setText("吸气");
                            playActionMedia("huxi_xiqi.mp3");
                            totalTime = 0;
                            if (objectAnimatorH != null) {
                                objectAnimatorH.cancel();
                            }
                            if (objectAnimatorX != null) {
                                objectAnimatorX.start();
                            }
                            if (objectAnimatorHT != null) {
                                objectAnimatorHT.cancel();
                            }
                            if (objectAnimatorXT != null) {
                                objectAnimatorXT.start();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

        // The Lottie animation repeats endlessly by itself; the scale animators below change only
        // the view's size.
        lottieAnimationView.setAnimation("breath_478normal_lottie.json");
        lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
        lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        lottieAnimationView.playAnimation();

        //呼气
        PropertyValuesHolder pvhh = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.7f, 0.4f);
        PropertyValuesHolder pvhh2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.7f, 0.4f);
        objectAnimatorH = ObjectAnimator.ofPropertyValuesHolder(lottieAnimationView, pvhh, pvhh2);
        // One run per phase; the tick starts it again in every cycle.
        objectAnimatorH.setRepeatCount(0);
        objectAnimatorH.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorH.setInterpolator(new LinearInterpolator());
        // Exhale lasts huA seconds, for example 8 gives 8000 ms, so the view reaches 0.4 just as
        // the tick switches phase.
        objectAnimatorH.setDuration(1000 * huA);

        //吸气
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 0.7f, 1.0f);
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 0.7f, 1.0f);
        objectAnimatorX = ObjectAnimator.ofPropertyValuesHolder(lottieAnimationView, pvhX, pvhX2);
        objectAnimatorX.setRepeatCount(0);
        objectAnimatorX.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorX.setInterpolator(new LinearInterpolator());
        // Inhale lasts xiA seconds, matching the ticks from a reset to xi.
        objectAnimatorX.setDuration(1000 * xiA);


        //文字呼气
        PropertyValuesHolder tpvhh = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.7f, 0.4f);
        PropertyValuesHolder tpvhh2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.7f, 0.4f);
        objectAnimatorHT = ObjectAnimator.ofPropertyValuesHolder(tvOprate, tpvhh, tpvhh2);
        // A repeat count of 1 plays the label animation twice; with huA 8 it could run 16 s, but
        // the phase change cancels it after 8.
        objectAnimatorHT.setRepeatCount(1);
        objectAnimatorHT.setInterpolator(new LinearInterpolator());
        objectAnimatorHT.setDuration(1000 * huA);
        //文字吸气
        PropertyValuesHolder tpvhX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 0.7f, 1.0f);
        PropertyValuesHolder tpvhX2 = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 0.7f, 1.0f);
        objectAnimatorXT = ObjectAnimator.ofPropertyValuesHolder(tvOprate, tpvhX, tpvhX2);
        objectAnimatorXT.setRepeatCount(1);
        objectAnimatorXT.setInterpolator(new LinearInterpolator());
        objectAnimatorXT.setDuration(1000 * xiA);

        // Prepares the initial track; it plays only once a session runs.
        playBg();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets onMusicSelectCallBack receive HUXI_MUSIC events; onDestroy
        // unregisters.
        RxBus.get().register(this);
        // The screen is kept on because the exercise runs without touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
        tvLoginTip.setVisibility(UserDataCacheManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only while a session runs and the exit-twice setting is on;
        // otherwise the screen closes at once. No record is saved on either path.
        if (isPlay) {
            if (UserDataCacheManager.getInstance().getSettingExitTwo()) {
                DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "您确定退出呼吸练习？现在退出将无法生成呼吸练习记录");
                dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickSubmit() {
                        finish();
                    }
                });
                new XPopup.Builder(getContext()).asCustom(dialogView).show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases both players. The null checks cover a player that was never created or was
        // already released.
        super.onDestroy();
        RxBus.get().unregister(this);
        if (bgMediaPlayer != null) {
            bgMediaPlayer.stop();
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }
        if (actionMediaPlayer != null) {
            actionMediaPlayer.stop();
            actionMediaPlayer.release();
            actionMediaPlayer = null;
        }
    }

    /**
     * Receives the chosen track id as a string. An id not in huxiMusics keeps the current track,
     * and a non-numeric id makes parseInt throw.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("HUXI_MUSIC")
            }
    )
    public void onMusicSelectCallBack(String id) {
        for (HuxiMusic huxiMusic : huxiMusics) {
            if (huxiMusic.id == Integer.parseInt(id)) {
                curHuxiMusic = huxiMusic;
                break;
            }
        }

        // playBg runs 300 ms later on the main thread; this timer is tracked in mSubscriptions
        // like the tick.
        mSubscriptions.add(Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        playBg();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @OnClick({R.id.ivBack, R.id.tvStart, R.id.ivMusic, R.id.ivSet, R.id.tvLoginTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Same confirmation flow as onBackPressed.
                if (isPlay) {
                    if (UserDataCacheManager.getInstance().getSettingExitTwo()) {
                        DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "您确定退出呼吸练习？现在退出将无法生成呼吸练习记录");
                        dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickSubmit() {
                                finish();
                            }
                        });
                        new XPopup.Builder(getContext()).asCustom(dialogView).show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tvLoginTip:
                // Returns after the login check; this button does nothing else.
                if (!CommonBizUtils.isLogin(mContext)) return;
                break;
            case R.id.tvStart:
                // Members-only path: for a vip exercise that passes the ad check, the user must be
                // logged in and then sees a dialog that can open MemberActivity. No session starts
                // on this path.
                if (isTipReward && MApp.getInstance().isCanAd(true)) {
                    if (!CommonBizUtils.isLogin(mContext)) return;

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
                    new XPopup.Builder(getContext()).asCustom(dialogView).show();
                } else {
                    // Records the start time for the timeout and switches the screen. totalTime is
                    // 1 here, since that is its initial value and the value a timeout restores.
                    isPlay = true;
                    lastClick = System.currentTimeMillis();
                    showView();
                }
                break;
            case R.id.ivMusic:
                // The music list opens with the current track id, or 1 when none is set.
                if (curHuxiMusic != null) {
                    HuXiMusicListActivity.startActivity(mContext, curHuxiMusic.id);
                } else {
                    HuXiMusicListActivity.startActivity(mContext, 1);
                }
                break;
            case R.id.ivSet:
                // Cue sound and vibration read their switches from UserDataCacheManager at every
                // phase change, so changes made here apply from the next cue.
                HuXiSettingControllerDialogView dialogView = new HuXiSettingControllerDialogView(mContext);
                new XPopup.Builder(getContext()).asCustom(dialogView).show();
                break;
        }
    }

    /**
     * Starts or resumes the background player if one exists; called from showView and from the
     * prepared callback.
     */
    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Pause keeps the track position, so playMediaBg resumes from there.
     */
    public void stopMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.pause();
        }
    }

    /**
     * Only delegates to the base class; the players and the tick are not touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
