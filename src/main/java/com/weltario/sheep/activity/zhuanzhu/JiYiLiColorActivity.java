/*
 * Runs a colour-memory practice screen. Pressing start shows all cards of the game view for a
 * countdown, then hides them and enables input. Each time the game view reports a finished round,
 * the level rises and a longer countdown starts. A once-per-second tick adds to totalTime while
 * isStart is set. Leaving under 60 seconds exits, after an optional confirmation; leaving later
 * uploads a practice record through addZhuanZhu before finishing. A looping background track comes
 * from an in-memory catalogue, is replaced when an RxBus HUXI_MUSIC event arrives and is released
 * in onDestroy, and the volume keys adjust the music stream directly.
 */
package com.weltario.sheep.activity.zhuanzhu;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.utils.ToastUtil;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.weltario.sheep.R;
import com.weltario.sheep.activity.huxi.HuXiMusicListActivity;
import com.weltario.sheep.colorgame.GameView;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.huxi.HuxiMusic;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.req.QingPaiCreateUpdateRequest;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;
import com.weltario.sheep.widget.dialog.JiYiLiColorSettingControllerDialogView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityLauncher;
import unnamed.OptionPicker;
import unnamed.TextBuilder;

public class JiYiLiColorActivity extends AbsTemplateActivity {
    /**
     * Single background player; playBg and onDestroy each stop and release it before dropping the
     * reference, so at most one instance exists at a time.
     */
    private MediaPlayer bgMediaPlayer;
    private CountDownTimer countDownTimer;
    private final List<String> numbers = new ArrayList<>();
    private OptionPicker<String> picker;

    /**
     * Rebuilds the background player for curHuxiMusic. Any old player is stopped, tolerating an
     * IllegalStateException from a player that never started, and released. A new looping one is
     * then prepared asynchronously and started through playMediaBg once prepared. Any exception,
     * such as a failing setDataSource, is only printed, so playback stays off without any message
     * to the user.
     */
    private void playBg() {
        try {

            if (bgMediaPlayer != null) {
                try {
                    bgMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                bgMediaPlayer.release();
                bgMediaPlayer = null;
            }
            // Always true at this point, since the block above nulls the field.
            if (bgMediaPlayer == null) {
                bgMediaPlayer = new MediaPlayer();
                bgMediaPlayer.setLooping(true);
                bgMediaPlayer.setDataSource(curHuxiMusic.audioUrl);
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                bgMediaPlayer.prepareAsync();
                bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        playMediaBg();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Catalogue of selectable tracks; onMusicSelectCallBack looks entries up by their id field and
     * takes the first match, so ids must stay unique.
     */
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();
    private HuxiMusic curHuxiMusic = null;

    @Override
    public void initData() {
        huxiMusics.add(new HuxiMusic(1, "无", "", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_no.png", false, false));
        huxiMusics.add(new HuxiMusic(2, "海浪", "http://media.example/bg_image/health_audio/audio/waves.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));

        huxiMusics.add(new HuxiMusic(3, "深度睡眠", "http://media.example/bg_image/health_audio/audio/528Hz_deep_sleep.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_shuimian.png", true, false));
        huxiMusics.add(new HuxiMusic(4, "雨声", "http://media.example/bg_image/health_audio/audio/zhuanzhu_yu.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_yu.png", true, false));
        huxiMusics.add(new HuxiMusic(5, "山间瀑布", "http://media.example/bg_image/health_audio/audio/zhuanzhu_pubu.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_pubu.png", true, false));
        huxiMusics.add(new HuxiMusic(6, "夏日夜晚", "http://media.example/bg_image/health_audio/audio/zhuanzhu_ye.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_ye.png", true, false));
        huxiMusics.add(new HuxiMusic(7, "暴风雪", "http://media.example/bg_image/health_audio/audio/snowstorm.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_xue.png", true, false));
        huxiMusics.add(new HuxiMusic(8, "暴风雪", "http://media.example/bg_image/health_audio/audio/zhuanzhu_qinghuan.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_qinghuan.png", true, false));

        // Starts on the first catalogue entry, id 1, which is also the id the ivMusic button falls
        // back to when curHuxiMusic is null.
        curHuxiMusic = huxiMusics.get(0);
        playBg();
    }

    /**
     * Shows the memorising phase for time seconds. Any previous timer is cancelled so only one
     * runs, each tick writes the whole seconds left into tvTime, and on finish tvTime is hidden,
     * input is enabled and the cards are turned face down. For example, time 10 gives a 10000 ms
     * timer ticking every 1000 ms.
     */
    private void showCountDownTimer(int time) {
        if (null != countDownTimer)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9400 ms left displays as 9.
                tvTime.setText(TextBuilder.of("剩余记忆时间").append(millisUntilFinished / 1000).append("秒").toString());
            }

            @Override
            public void onFinish() {
                tvTime.setVisibility(View.INVISIBLE);
                gameView.inputEnabled = true;
                gameView.hideAllCards();
            }
        };
        countDownTimer.start();

    }

    public static void startActivity(Context context) {
        ActivityLauncher.start(context, JiYiLiColorActivity.class);
    }

    @BindView(R.id.ivMusic)
    public ImageView ivMusic;

    @BindView(R.id.gameView)
    public GameView gameView;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvStart)
    public TextView tvStart;
    @BindView(R.id.tvLoginTip)
    public TextView tvLoginTip;

    private CommonTitleBarHelp mCommonTitleBarHelp;
    /**
     * Current round, reset to 1 by the start button and raised by one in the game view's finish
     * callback.
     */
    private int level = 1;
    /**
     * Set on the first addZhuanZhu call so later back presses cannot send a second record.
     */
    private boolean isUpload = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.get().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Login tip shown only to logged-out users; addZhuanZhu likewise skips the upload for
        // them.
        tvLoginTip.setVisibility(UserDataCacheManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        // Round completed: advance the level, reveal the cards again and start the memorising
        // countdown, 10 seconds when moving to level 2 and 15 seconds for each later level.
        gameView.setOnFinishListener(new GameView.OnFinishListener() {
            @Override
            public void onFinish() {
                tvTime.setVisibility(View.VISIBLE);
                level++;
                gameView.setLevel(level);
                gameView.showAllCards();

                if (2 == level)
                    showCountDownTimer(10);
                else
                    showCountDownTimer(15);
            }
        });

        gameView.setLevel(1);
        // The game view's sound is muted when the stored action-audio switch is off.
        gameView.setMute(!UserDataCacheManager.getInstance().getJiYiLiActionAudioSwitch());
        // counts practice seconds once the game has been started
        mSubscriptions.add(Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long incrue) {
                        // The interval emits at 0 ms and then every second on the main thread.
                        // Ticks before start are ignored, and totalTime keeps counting across
                        // restarts because the start button never resets it.
                        if (isStart)
                            totalTime++;

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));


    }

    /**
     * Set when the start button is pressed and never cleared here, so the tick counter runs from
     * then until the screen closes.
     */
    private boolean isStart = false;

    @OnClick({R.id.ivBack, R.id.ivMusic, R.id.ivSetting, R.id.tvStart, R.id.tvLoginTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Under 60 counted seconds no record is produced. With the two-step exit setting
                // on, a confirmation dialog finishes only on submit; otherwise the screen closes
                // at once. From 60 seconds on, leaving goes through addZhuanZhu.
                if (totalTime < 60) {
                    if (UserDataCacheManager.getInstance().getSettingExitTwo()) {
                        DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定退出记忆练习？现在退出将无法生成记忆练习记录");
                        doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                            @Override
                            public void onClickCancel() {
                            }

                            @Override
                            public void onClickSubmit() {
                                finish();
                            }
                        });

                        new XPopup.Builder(getContext())
                                .asCustom(doubleTipsDialogView).show();
                    } else
                        finish();

                } else {
                    addZhuanZhu();
                }
                break;
            case R.id.ivMusic:

                // Passes the current track id to the list screen, or 1 when no track is set.
                if (null != curHuxiMusic) {
                    HuXiMusicListActivity.startActivity(mContext, curHuxiMusic.id);
                } else
                    HuXiMusicListActivity.startActivity(mContext, 1);

                break;
            case R.id.ivSetting:
                // The settings dialog's mute callback is forwarded straight to the game view.
                JiYiLiColorSettingControllerDialogView settigDialog = new JiYiLiColorSettingControllerDialogView(mContext);
                settigDialog.setClickListener(new JiYiLiColorSettingControllerDialogView.ClickListener() {
                    @Override
                    public void isMute(boolean isMute) {
                        gameView.setMute(isMute);
                    }
                });
                new XPopup.Builder(getContext())
                        .asCustom(settigDialog).show();
                break;
            case R.id.tvStart:
                // Start or restart: counting is switched on, the game returns to level 1 and the
                // first memorising phase lasts 5 seconds. Any running countdown is cancelled
                // inside showCountDownTimer.
                isStart = true;
                tvTime.setVisibility(View.VISIBLE);
                tvStart.setText("重新开始");
                level = 1;

                gameView.setLevel(1);
                gameView.showAllCards();
                showCountDownTimer(5);

                break;
            case R.id.tvLoginTip:
                // When CommonBizUtils.isLogin returns false this handler stops here.
                if (!CommonBizUtils.isLogin(mContext))
                    return;
                break;
            default:
                break;
        }
    }

    public void playMediaBg() {
        if (null != bgMediaPlayer) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Receives a track id as a decimal string on the main thread. A non-numeric value makes
     * Integer.parseInt throw, and an unknown id leaves curHuxiMusic unchanged, so the current
     * track is simply replayed. In every other case playback restarts 300 ms later through playBg,
     * with the timer held in mSubscriptions.
     */
    @Subscribe(tags = {@Tag("HUXI_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onMusicSelectCallBack(String position) {
        for (HuxiMusic huxiMusic : huxiMusics) {
            if (huxiMusic.id == Integer.parseInt(position)) {
                curHuxiMusic = huxiMusic;
                break;
            }
        }
        mSubscriptions.add(Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    /**
     * Starts at 1, not 0, and grows by one per second once started; the 60-second exit threshold
     * compares against it, so 59 ticks after start reach 60.
     */
    private int totalTime = 1;

    @Override
    public void onBackPressed() {
        // Same exit rule as the back button in onViewClicked.
        if (totalTime < 60) {
            if (UserDataCacheManager.getInstance().getSettingExitTwo()) {
                DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定退出记忆练习？现在退出将无法生成记忆练习记录");
                doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickSubmit() {
                        finish();
                    }
                });

                new XPopup.Builder(getContext())
                        .asCustom(doubleTipsDialogView).show();
            } else
                finish();

        } else {
            addZhuanZhu();
        }
    }

    /**
     * Uploads the practice record at most once and then finishes the screen whatever the result.
     * isUpload is set before the login check, so a logged-out user just finishes and any later
     * call returns immediately.
     */
    public void addZhuanZhu() {
        if (isUpload)
            return;
        isUpload = true;

        if (!UserDataCacheManager.getInstance().isLogin()) {
            finish();
            return;
        }
        QingPaiCreateUpdateRequest request = new QingPaiCreateUpdateRequest();
        request.img = "http://media.example/bg_image/zhuanzhuicom/yueqi_icon.png";
        request.content = "记忆练习";
        // Integer division gives whole minutes before rounding; for example, 150 seconds gives 150
        // / 60 = 2.
        request.time = Math.round(totalTime / 60);

        // The load dialog is hidden in both the success and the error consumer before finish.
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance()
                .addZhuanZhu(request)
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object objectBaseResponse) throws Exception {
                                   hideLoadDialog();
                                   ToastUtil.showMidleToast("保存成功!");
                                   finish();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoadDialog();
                                finish();
                            }
                        }));
    }

    @Override
    public void onDestroy() {
        // Dropping the RxBus registration from initView stops HUXI_MUSIC events from reaching the
        // destroyed screen; the player is then released the same way as in playBg.
        super.onDestroy();
        RxBus.get().unregister(this);

        if (null != bgMediaPlayer) {
            try {
                bgMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys are consumed here by returning true even when no volume change happens,
        // so the default key handling does not run on this screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                volumevDown();
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                volumevUP();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void volumevDown() {

        // With the action-audio switch off, the key is swallowed without changing the volume.
        // Otherwise the music stream drops one step, stopping at 0, and flag 0 means no volume
        // panel is shown.
        if (!UserDataCacheManager.getInstance().getJiYiLiActionAudioSwitch())
            return;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume > 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, 0);
        }
    }

    /**
     * Mirror of volumevDown, raising the music stream one step up to its maximum.
     */
    private void volumevUP() {
        if (!UserDataCacheManager.getInstance().getJiYiLiActionAudioSwitch())
            return;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, 0);
        }
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_jiyili_color_study;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

}
