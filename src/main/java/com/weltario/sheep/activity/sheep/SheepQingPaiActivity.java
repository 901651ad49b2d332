/*
 * Runs a guided tap-to-sleep session. The user taps, or with the auto setting a one-second timer
 * taps for them, through a ten-step countdown. Each step is followed by a five-second progress
 * ring, and reaching zero starts looping background audio. The same per-second timer counts
 * session seconds and, once the countdown is done and taps stop for 5 or 30 minutes (a cached
 * setting decides which), either starts microphone recording through SleepRecorderManager after a
 * permission prompt, or uploads a session record and closes. Ending a recording stops it on a
 * worker thread, then on the UI thread uploads a record, opens the sleep report and finishes.
 * Counters and flags such as clickTime, lastClick, isProgressing, isMonitoring and isStart are
 * shared by the timer, the click handler and the back handling.
 */
package com.weltario.sheep.activity.sheep;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.imageloader.CommonImageLoader;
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
import com.weltario.sheep.activity.sleep.SleepReportActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.huxi.HuxiMusic;
import com.weltario.sheep.entity.sleep.SleepRecord;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.req.QingPaiCreateUpdateRequest;
import com.weltario.sheep.utils.CommonBizUtils;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.utils.sleep.SleepRecorderManager;
import com.weltario.sheep.widget.circleprogress.CircleProgress;
import com.weltario.sheep.widget.dialog.DoubleTipsDialogView;
import com.weltario.sheep.widget.dialog.QingPaiSettingControllerDialogView;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityLauncher;
import unnamed.RxPermissionRequester;

/**
 * 轻拍睡
 */

public class SheepQingPaiActivity extends AbsTemplateActivity {

    /**
     * Number of steps in the countdown, since countTime = MAXCLICK - clickTime. The tenth step
     * (clickTime 10) gives 0 and starts the background audio, and every later step gives a
     * negative count, so the checks `clickTime > 9` elsewhere mean "countdown finished".
     */
    private static final int MAXCLICK = 10;//进入状态
    /**
     * Length of the progress ring in ticks of the 100 ms timer in showView, so 50 ticks give about
     * five seconds before another step can start.
     */
    private static final int PROGRESS_MAX_TIME = 50;
    private CommonTitleBarHelp mCommonTitleBarHelp;//标题栏帮助类

    @BindView(R.id.btn_end_sleep)
    public Button btnEndSleep;

    @BindView(R.id.llTipsBottom)
    public LinearLayout llTipsBottom;
    @BindView(R.id.tvBottomTitle)
    public TextView tvBottomTitle;
    @BindView(R.id.tvBottomDes)
    public TextView tvBottomDes;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.llClick)
    public LinearLayout llClick;
    @BindView(R.id.llInstro)
    public LinearLayout llInstro;
    @BindView(R.id.iv_click)
    public ImageView ivClick;
    @BindView(R.id.clickProgress)
    public CircleProgress clickProgress;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvTipsTop)
    public TextView tvTipsTop;
    @BindView(R.id.tvLoginTip)
    public TextView tvLoginTip;

    /**
     * Background track choices, filled in initData. onMusicSelectCallBack looks entries up by id
     * here, and playBg reads the chosen one.
     */
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();

    /** 是否已开始睡眠监测录音 */
    private boolean isMonitoring = false;

    /**
     * Countdown steps taken so far. Only showView increments it, and the auto path in the
     * per-second timer can jump it to MAXCLICK - 1.
     */
    private int clickTime = 0;
    /**
     * Wall-clock milliseconds of the last manual tap, or in auto mode of the last tick before the
     * countdown finished. A value of 0 means never set, and the idle check skips that case.
     */
    private long lastClick = 0;
    /**
     * Ticks elapsed on the current ring, from 0 to PROGRESS_MAX_TIME, reset to 0 when the ring
     * fills.
     */
    private int progressTime = 0;
    /**
     * True while a ring runs. The tap and auto paths check it, so no new step starts before the
     * ring fills.
     */
    private boolean isProgressing = false;
    /**
     * Handle of the current ring timer. The timer disposes itself and clears this field when the
     * ring fills.
     */
    private Disposable disposableProgres = null;

    /**
     * Track played by playBg. It starts as the first list entry and changes on an RxBus selection.
     */
    private HuxiMusic curHuxiMusic = null;
    /**
     * Set once the countdown reaches zero and background audio starts. A track change restarts
     * audio only after that.
     */
    private boolean isPlayIng = false;
    /**
     * Session length in seconds, sent as request.time. It starts at 1 and the per-second timer
     * adds one while isStart is set, so after 60 counted ticks it reads 61.
     */
    private int totalTime = 1;
    /**
     * Set when the session begins, either by tapping the intro panel or on the first auto tick.
     * Back handling exits directly while it is false.
     */
    private boolean isStart = false;
    /**
     * Latch in addHongSheep, so the upload (or the logged-out finish) happens once even though the
     * idle check may call it every second.
     */
    private boolean isUpload = false;
    /**
     * Latch for tryStartSleepMonitorWithPermission, which the per-second idle check may call on
     * every tick once the threshold has passed.
     */
    private boolean isMonitorAsked = false;

    /**
     * Three players: tap sound, looping background track and spoken step cues. Each one is rebuilt
     * on every play by its play method and released in onDestroy.
     */
    private MediaPlayer clcikMediaPlayer;
    private MediaPlayer bgMediaPlayer;
    private MediaPlayer actionMediaPlayer;

    /** 睡眠监测控制器（单例） */
    private SleepRecorderManager sleepRecorderManager;

    /**
     * 获取设置开关动态提示文案
     */
    private String getBottomDesTip() {
        // Picks one of four texts from two cached settings: auto versus manual mode, and sleep
        // monitoring on or off. These are the same settings that choose the 5- or 30-minute idle
        // threshold in the per-second timer.
        boolean isAutoMode = UserDataCacheManager.getInstance().getQingPaiAutoSwitch();
        boolean isSleepMonitor = UserDataCacheManager.getInstance().getQingPaiSleepMonitor();
        
        if (isAutoMode) {
            return isSleepMonitor
                    ? "自动轻拍5分钟后，音乐关闭开始进入睡眠监测"
                    : "自动轻拍30分钟后，音乐自动停止关闭屏幕";
        } else {
            return isSleepMonitor
                    ? "感到困倦时，停止敲击，让音乐带您入睡\n停止敲击5分钟后，音乐关闭开始进入睡眠监测"
                    : "感到困倦时，停止敲击，让音乐带您入睡\n停止敲击30分钟后，音乐自动停止关闭屏幕";
        }
    }

    /**
     * Starts microphone recording at most once, because isMonitoring turns repeat calls into
     * no-ops. It is reached from tryStartSleepMonitorWithPermission once permission is held.
     */
    public void doStartSleepMonitor() {
        if (isMonitoring) {
            return;
        }
        if (sleepRecorderManager == null) {
            sleepRecorderManager = SleepRecorderManager.getInstance();
        }
        try {
            // If the shared manager is already recording, that recording is kept and only the flag
            // is set.
            if (!sleepRecorderManager.isRecording()) {
                sleepRecorderManager.startRecording(getApplicationContext());
            }
            isMonitoring = true;
        } catch (Throwable t) {
            CustomerToast.showToast(mContext, "启动睡眠监测失败，请检查麦克风权限", false);
            isMonitoring = false;
            return;
        }

        // 停止轻拍背景音乐
        stopBgMusicQuietly();

        // From here the screen is in monitoring mode: the end button appears, and llClick taps and
        // auto steps are ignored while isMonitoring is set.
        if (btnEndSleep != null) btnEndSleep.setVisibility(View.VISIBLE);
        if (tvBottomTitle != null) tvBottomTitle.setText("已进入睡眠监测");
        if (tvBottomDes != null) tvBottomDes.setText("手机正在记录您的睡眠过程，结束后点击下方按钮生成睡眠报告");
    }

    /**
     * Without active monitoring there is nothing to stop, so it only shows a toast. Otherwise it
     * shows the loading dialog and pauses audio. It then runs stopRecordingAndSave on a new
     * thread, whose result returns to the UI thread in onSleepRecordStopped.
     */
    public void endSleepAndOpenReport() {
        if (!isMonitoring || sleepRecorderManager == null) {
            ToastUtil.showMidleToast("当前未进入睡眠监测");
            return;
        }
        showLoadDialog();
        stopBgMusicQuietly();
        new Thread(() -> stopRecordingAndSave()).start();
    }

    /**
     * 停止录音并保存睡眠记录，然后回到主线程处理结果
     */
    private void stopRecordingAndSave() {
        // Stays null if stopRecording throws or returns null. onSleepRecordStopped then takes the
        // same path as a too-short session: a toast, then finish with no report.
        SleepRecord sleepRecord = null;
        try {
            sleepRecord = sleepRecorderManager.stopRecording();
            if (sleepRecord != null) {
                // The record is cached locally here, on the worker thread, before the UI step
                // runs.
                UserDataCacheManager.getInstance().saveSleepRecord(sleepRecord);
            }
        } catch (Throwable t) {
            // ignore
        }
        // isFinishing is read from the worker thread; if the activity is already finishing, the UI
        // step is skipped.
        if (!isFinishing()) {
            final SleepRecord finalRecord = sleepRecord;
            runOnUiThread(() -> onSleepRecordStopped(finalRecord));
        }
    }

    /**
     * 结束睡眠监测，上传哄睡记录并打开睡眠报告页面
     */
    private void onSleepRecordStopped(SleepRecord sleepRecord) {
        // Runs on the UI thread. Monitoring state is cleared first, so the end button is hidden
        // whichever branch follows.
        hideLoadDialog();
        isMonitoring = false;
        if (btnEndSleep != null) btnEndSleep.setVisibility(View.GONE);

        // Only records longer than one minute (60 × 1000 = 60000 ms) count. A 59-second record or
        // a null one leads to the toast and then finish with no report.
        if (sleepRecord != null && sleepRecord.durationMs > 60 * 1000L) {
            //上传哄睡记录到接口
            QingPaiCreateUpdateRequest request =  new QingPaiCreateUpdateRequest();
            request.img = "http://file.sheepassets.example/bg_image/zhuanzhuicom/sleep_icon.png";
            request.content = "轻拍哄睡";
            request.time = totalTime;
            showLoadDialog();
            // The upload only shows a toast on success, and errors are ignored. The report page
            // opens without waiting for the upload.
            mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().addHongSheep(request)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            ToastUtil.showMidleToast("保存成功!");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }));
            // A positive id lets the report load the record by id; otherwise the record object
            // itself is passed.
            if (sleepRecord.id > 0) {
                SleepReportActivity.startAct(mContext, sleepRecord.id);
            } else {
                SleepReportActivity.startAct(mContext, sleepRecord);
            }
        } else {
            ToastUtil.showMidleToast("睡眠时间太短，未生成报告");
        }
        // finish runs in both branches, so ending monitoring always closes this screen.
        finish();
    }

    /** 安静地暂停背景播放 */
    private void stopBgMusicQuietly() {
        // Pauses only, so the player stays allocated until onDestroy releases it. An exception
        // from pause is swallowed.
        try {
            if (bgMediaPlayer != null) {
                bgMediaPlayer.pause();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 申请麦克风权限后开始睡眠监测
     */
    public void tryStartSleepMonitorWithPermission() {
        if (isMonitorAsked) {
            return;
        }
        // isMonitorAsked is a once-only latch for this method. It is never cleared, so a declined
        // dialog or a denied permission is not offered again while the activity lives.
        isMonitorAsked = true;
        // This check comes after the latch is set, so a call made while monitoring still uses up
        // the single attempt.
        if (isMonitoring) {
            return;
        }
        // If permission is already granted, the explanation is skipped and monitoring starts at
        // once. Otherwise the explanation dialog comes first, and the system request only follows
        // Submit.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "睡眠监测功能需要您授权使用麦克风权限。我们将通过麦克风分析睡眠过程中的环境声音（如鼾声、翻身声），用于识别深睡、浅睡和清醒状态，生成睡眠报告与建议。音频数据仅在本地处理，不会上传至服务器。确定授权使用？", false);
            dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                @Override
                public void onClickSubmit() {
                    dialogView.toDismiss();

                    // 确认后再申请麦克风权限
                    RxPermissionRequester permissionRequester = new RxPermissionRequester(SheepQingPaiActivity.this);
                    mSubscriptions.add(
                            permissionRequester.request(Manifest.permission.RECORD_AUDIO)
                                    .subscribe(new Consumer<Boolean>() {
                                                   @Override
                                                   public void accept(Boolean granted) throws Exception {
                                                       // A null result is treated as denied.
                                                       if (granted != null && granted) {
                                                           doStartSleepMonitor();
                                                       } else {
                                                           CustomerToast.showToast(mContext, "未获得麦克风权限，无法进行睡眠监测", false);
                                                       }
                                                   }
                                               }, new Consumer<Throwable>() {
                                                   @Override
                                                   public void accept(Throwable throwable) throws Exception {
                                                       CustomerToast.showToast(mContext, "权限申请出错，请稍后重试", false);
                                                   }
                                               }
                                    )
                    );
                }

                @Override
                public void onClickCancel() {

                }
            });
            new XPopup.Builder(mContext).asCustom(dialogView).show();
        } else {
            doStartSleepMonitor();
        }
    }

    /**
     * 启动哄睡入口
     */
    public static void startActivity(Context context) {
        // Entry point from other screens; no extras are passed.
        ActivityLauncher.start(context, SheepQingPaiActivity.class);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_qingpai_sleep;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers for RxBus tags such as QINGPAI_MUSIC; onDestroy unregisters.
        RxBus.get().register(this);
        // 让窗口保持屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 设置状态栏透明
        FStatusBarUtil.setTransparentForImageView(this, null);
        // The login hint shows only when logged out. addHongSheep also skips the upload for
        // logged-out users.
        boolean isLogin = UserDataCacheManager.getInstance().isLogin();
        tvLoginTip.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        // The same drawable serves as source, placeholder and error image.
        CommonImageLoader.getInstance().load(R.drawable.qingpai_bg).error(R.drawable.qingpai_bg)
                .placeholder(R.drawable.qingpai_bg).into(ivBg);
        CommonImageLoader.getInstance().load(R.drawable.qingpai_click_yuan).error(R.drawable.qingpai_click_yuan)
                .placeholder(R.drawable.qingpai_click_yuan).into(ivClick);

        // Entry id 1 has an empty audioUrl, and playBg plays the bundled asset for it. Entry id -1
        // also has an empty audioUrl, but playBg sends it to the URL branch because its id is not
        // 1.
        huxiMusics.add(new HuxiMusic(1, "默认", "", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_no.png", false, false));
        huxiMusics.add(new HuxiMusic(-1, "静音", "", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_jingyin.png", false, false));
        huxiMusics.add(new HuxiMusic(2, "海浪", "http://file.sheepassets.example/bg_image/health_audio/audio/waves.mp3", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        huxiMusics.add(new HuxiMusic(3, "深度睡眠", "http://file.sheepassets.example/bg_image/health_audio/audio/528Hz_deep_sleep.mp3", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_shuimian.png", true, false));
        huxiMusics.add(new HuxiMusic(4, "雨声", "http://file.sheepassets.example/bg_image/health_audio/audio/zhuanzhu_yu.mp3", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_yu.png", true, false));
        huxiMusics.add(new HuxiMusic(5, "山间瀑布", "http://file.sheepassets.example/bg_image/health_audio/audio/zhuanzhu_pubu.mp3", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_pubu.png", true, false));
        huxiMusics.add(new HuxiMusic(6, "夏日夜晚", "http://file.sheepassets.example/bg_image/health_audio/audio/zhuanzhu_ye.mp3", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_ye.png", true, false));
        huxiMusics.add(new HuxiMusic(7, "暴风雪", "http://file.sheepassets.example/bg_image/health_audio/audio/snowstorm.mp3", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_xue.png", true, false));
        huxiMusics.add(new HuxiMusic(8, "暴风雪", "http://file.sheepassets.example/bg_image/health_audio/audio/zhuanzhu_qinghuan.mp3", "http://file.sheepassets.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_qinghuan.png", true, false));
        // The default track is the id 1 entry.
        curHuxiMusic = huxiMusics.get(0);

        // Per-second session timer, with its first tick at once, delivered on the main thread and
        // held in mSubscriptions. Each tick runs three parts in order: the idle check, the session
        // clock, then the auto-mode step.
        mSubscriptions.add(
                Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        long curLong = System.currentTimeMillis();
                        //未进行睡眠监测时，根据设置判断是否自动开始睡眠监测或保存哄睡记录
                        if (clickTime > 9 && lastClick != 0 && !isMonitoring) {
                            // The idle check applies only when the countdown is done, lastClick is
                            // set and monitoring is off. Example: with monitoring enabled and the
                            // last tap at time t, the first tick after t + 300000 ms calls the
                            // permission flow, whose latch makes later ticks return at once.
                            if (UserDataCacheManager.getInstance().getQingPaiSleepMonitor()) {
                                // 停止轻拍超过5分钟，自动开始录音进行睡眠监测
                                long stopThreshold = 1000 * 60 * 5;
                                if ((curLong - lastClick) > stopThreshold) {
                                    // 确认弹窗后申请麦克风权限再开始监测
                                    tryStartSleepMonitorWithPermission();
                                }
                            } else {
                                // 停止轻拍超过30分钟，直接保存哄睡记录
                                long stopThreshold = 1000 * 60 * 30;
                                // The threshold is 30 × 60 × 1000 = 1,800,000 ms. addHongSheep
                                // latches and finishes the activity, so later ticks have no
                                // further effect.
                                if ((curLong - lastClick) > stopThreshold) {
                                    addHongSheep();
                                }
                            }
                        }
                        // Seconds are counted only after the session began.
                        if (isStart) {
                            totalTime++;
                        }
                        // In auto mode the timer acts as the tapper.
                        if (UserDataCacheManager.getInstance().getQingPaiAutoSwitch()) {
                            // Until the countdown ends, lastClick keeps moving to now, so idle
                            // time runs from the last tick with clickTime ≤ 9.
                            if (clickTime <= 9) {
                                lastClick = System.currentTimeMillis();
                            }
                            if (!isStart) {
                                isStart = true;
                                llInstro.setVisibility(View.GONE);
                                llClick.setVisibility(View.VISIBLE);
                            }
                            // The session clock above has already run, so returning here only
                            // skips the auto step. That makes one auto step follow each filled
                            // ring.
                            if (isProgressing || isMonitoring) {
                                return;
                            }

                            // Skips the manual countdown. From clickTime 0 this sets 9, and
                            // showView then increments it to 10, giving countTime 0, which starts
                            // the background track on the first tick. Later ticks find clickTime
                            // at 10 or more and leave it unchanged, so each further step gives a
                            // negative count.
                            if (clickTime < MAXCLICK - 1) {//小于最大值时，进入进行状态
                                clickTime = MAXCLICK - 1;
                            }
                            showView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
        // Opening spoken cue; playActionMedia plays it only if the action-audio setting is on.
        playActionMedia("qingpai_one.mp3");
    }

    /**
     * Performs one countdown step: it plays the tap sound, increments clickTime and starts a ring.
     * The tap and auto paths check isProgressing before calling, since disposableProgres is
     * overwritten here. Manual trace: clickTime 1–4 give countTime 9–6 with the first tip.
     * clickTime 5–9 give 5–1 with the relax tip, and step 6 (countTime 4) plays qingpai_four. Step
     * 10 gives 0 and starts background audio, step 11 gives −1 with qingpai_six in manual mode,
     * and later steps only refresh the texts.
     */
    private void showView() {
        isProgressing = true;
        playClcik();
        llTipsBottom.setVisibility(View.GONE);

        clickTime++;
        int countTime = MAXCLICK - clickTime;
        if (countTime > 0) {//进行中
            tvTipsTop.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);

            // The ring restarts from progressTime, which is 0 after the previous ring filled.
            clickProgress.setMaxValue(PROGRESS_MAX_TIME);
            clickProgress.setValue(progressTime);
            // Ticks every 100 ms on the main thread, the first at once, so progressTime reaches 50
            // after about 4.9 s and the ring then stops itself.
            disposableProgres =
                    Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // Ticks arriving after the ring is marked done do nothing.
                            if (!isProgressing) {
                                return;
                            }
                            progressTime++;
                            clickProgress.setValue(progressTime);
                            //进度走满时，停止进行状态
                            if (progressTime >= PROGRESS_MAX_TIME) {
                                isProgressing = false;
                                progressTime = 0;
                                // Shows the prompt to tap again once the ring is full.
                                tvTipsTop.setText("再敲");
                                llTipsBottom.setVisibility(View.GONE);

                                // 停止定时
                                if (disposableProgres != null && !disposableProgres.isDisposed()) {
                                    disposableProgres.dispose();
                                    disposableProgres = null;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

            tvTime.setText(String.valueOf(countTime));
            // Counts of 6 to 9 get the first tip. The next branch covers counts 1 to 5.
            if (countTime > 5) {
                tvTipsTop.setText("很好保持舒缓");
            } else if (countTime <= 5) {
                if (countTime == 4) {
                    playActionMedia("qingpai_four.mp3");
                }
                tvTipsTop.setText("让身体放松");
            }
        } else {//停止
            tvTipsTop.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            llTipsBottom.setVisibility(View.VISIBLE);

            // A negative count means the user is past the lying-down step.
            if (countTime < 0) {
                // Only the first step past zero (clickTime 11) plays this cue.
                if (countTime == -1) {
                    if (!UserDataCacheManager.getInstance().getQingPaiAutoSwitch()) {
                        playActionMedia("qingpai_six.mp3");
                    }
                }
                tvBottomTitle.setText("闭上眼睛");
                tvBottomDes.setText(getBottomDesTip());
            } else {
                // Exactly zero (clickTime 10): the backdrop is hidden, and isPlayIng is set before
                // playBg so that later track changes restart audio.
                ivBg.setVisibility(View.GONE);
                if (!UserDataCacheManager.getInstance().getQingPaiAutoSwitch()) {
                    playActionMedia("qingpai_five.mp3");
                }
                isPlayIng = true;
                playBg();
                tvBottomTitle.setText("躺下");
                if (UserDataCacheManager.getInstance().getQingPaiAutoSwitch()) {
                    tvBottomDes.setText("身体放松，手机将开启自动轻拍模式");
                } else {
                    tvBottomDes.setText("身体放松，手机轻放体侧。准备好后请您再次\n开始轻敲。");
                }
            }

            // Steps at or past zero also show the tap target and run a ring, so each further step
            // still waits about five seconds.
            ivClick.setVisibility(View.VISIBLE);
            clickProgress.setMaxValue(PROGRESS_MAX_TIME);
            clickProgress.setValue(progressTime);
            disposableProgres =
                    Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            if (!isProgressing) {
                                return;
                            }
                            progressTime++;
                            clickProgress.setValue(progressTime);
                            //进度走满时，停止进行状态
                            if (progressTime >= PROGRESS_MAX_TIME) {
                                isProgressing = false;
                                progressTime = 0;

                                // 停止定时
                                if (disposableProgres != null && !disposableProgres.isDisposed()) {
                                    disposableProgres.dispose();
                                    disposableProgres = null;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public IView getIView() {
        // No view or presenter is supplied to the base template.
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 点击返回
     */
    @Override
    public void onBackPressed() {
        // super is never called, so every exit goes through finish. It finishes directly, after a
        // confirm dialog, or after addHongSheep. If not started, it exits. While monitoring, a
        // confirm leads to endSleepAndOpenReport. Otherwise the exit-confirm setting decides, and
        // without it a finished countdown (clickTime > 9) uploads a record before closing.
        if (!isStart) {//未开始时，直接退出
            finish();
        } else {
            // 若开始睡眠监测录音，点击返回前需要确认停止并生成报告
            if (isMonitoring) {
                DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "确定结束当前睡眠监测？结束后会生成睡眠报告");
                dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                    @Override
                    public void onClickSubmit() {
                        endSleepAndOpenReport();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                new XPopup.Builder(mContext).asCustom(dialogView).show();
                // The return keeps the exit branches below from also running.
                return;
            }
            if (clickTime > 9) {
                // With the exit-confirm setting on, both countdown states show the same dialog and
                // finish without uploading.
                if (UserDataCacheManager.getInstance().getSettingExitTwo()) {
                    DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "您确定退出轻拍哄睡？现在退出将无法生成哄睡记录");
                    dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            finish();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(getContext()).asCustom(dialogView).show();
                } else {
                    addHongSheep();
                }
            } else {

                if (UserDataCacheManager.getInstance().getSettingExitTwo()) {
                    DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "您确定退出轻拍哄睡？现在退出将无法生成哄睡记录");
                    dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            finish();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(getContext()).asCustom(dialogView).show();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Sends a session record with totalTime and closes the screen on both success and error.
     * Logged-out users get finish with no request. The isUpload latch is set before the login
     * check, so any second call returns at once.
     */
    public void addHongSheep() {
        if (isUpload) {
            return;
        }
        isUpload = true;
        if (!UserDataCacheManager.getInstance().isLogin()) {
            finish();
            return;
        }
        QingPaiCreateUpdateRequest request =  new QingPaiCreateUpdateRequest();
        request.img = "http://file.sheepassets.example/bg_image/zhuanzhuicom/sleep_icon.png";
        request.content = "轻拍哄睡";
        request.time = totalTime;
        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().addHongSheep(request)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        hideLoadDialog();
                        ToastUtil.showMidleToast("保存成功!");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        finish();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // If monitoring is still running, recording is stopped to free the microphone. The record
        // returned here is not saved, unlike in stopRecordingAndSave.
        if (isMonitoring && sleepRecorderManager != null) {
            // 页面销毁时若仍在监测，自动停止以释放麦克风
            if (sleepRecorderManager.isRecording()) {
                try { sleepRecorderManager.stopRecording(); } catch (Throwable ignore) {}
            }
        }

        // Each player is stopped, released and set to null.
        if (clcikMediaPlayer != null) {
            clcikMediaPlayer.stop();
            clcikMediaPlayer.release();
            clcikMediaPlayer = null;
        }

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
     * Receives a track id as a string on the main thread from the QINGPAI_MUSIC bus tag.
     * Integer.parseInt throws for a non-numeric string, and an id not in the list leaves
     * curHuxiMusic unchanged.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("QINGPAI_MUSIC"),
    })
    public void onMusicSelectCallBack(String id) {
        for (HuxiMusic item : huxiMusics) {
            if (item.id == Integer.parseInt(id)) {
                curHuxiMusic = item;
                break;
            }
        }

        // After 300 ms the background restarts with the new track, but only if audio had already
        // started. Otherwise the choice waits until the countdown reaches zero.
        mSubscriptions.add(
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (isPlayIng) {
                            playBg();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @OnClick({R.id.iv_back, R.id.llInstro, R.id.llClick, R.id.ivSetting, R.id.ivMusic, R.id.tvLoginTip, R.id.btn_end_sleep})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Follows the same rules as onBackPressed, branch for branch.
            case R.id.iv_back:
                if (!isStart) {//未开始时，直接退出
                    finish();
                } else {
                    // 若开始睡眠监测录音，点击返回前需要确认停止并生成报告
                    if (isMonitoring) {
                        DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "确定结束当前睡眠监测？结束后会生成睡眠报告");
                        dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                            @Override
                            public void onClickSubmit() {
                                endSleepAndOpenReport();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                        new XPopup.Builder(mContext).asCustom(dialogView).show();
                        return;
                    }
                    if (clickTime > 9) {
                        if (UserDataCacheManager.getInstance().getSettingExitTwo()) {
                            DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "您确定退出轻拍哄睡？现在退出将无法生成哄睡记录");
                            dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                                @Override
                                public void onClickSubmit() {
                                    finish();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                            new XPopup.Builder(getContext()).asCustom(dialogView).show();
                        } else {
                            addHongSheep();
                        }
                    } else {

                        if (UserDataCacheManager.getInstance().getSettingExitTwo()) {
                            DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "您确定退出轻拍哄睡？现在退出将无法生成哄睡记录");
                            dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                                @Override
                                public void onClickSubmit() {
                                    finish();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                            new XPopup.Builder(getContext()).asCustom(dialogView).show();
                        } else {
                            finish();
                        }
                    }
                }
                break;
            case R.id.llInstro:
                // 自动模式下禁用手动点击
                if (UserDataCacheManager.getInstance().getQingPaiAutoSwitch()) {
                    return;
                }

                //进入状态
                isStart = true;
                llInstro.setVisibility(View.GONE);
                llClick.setVisibility(View.VISIBLE);

                showView();
                break;
            case R.id.llClick:
                // 正在监测时禁用点击逻辑
                if (isMonitoring) {
                    return;
                }
                // 自动模式下禁用手动点击
                if (UserDataCacheManager.getInstance().getQingPaiAutoSwitch()) {
                    return;
                }

                // Every accepted tap resets the idle clock, including a tap that arrives during a
                // ring.
                lastClick = System.currentTimeMillis();
                // A tap during a ring plays the slow-down cue and text but does not advance
                // clickTime.
                if (isProgressing) {
                    playActionMedia("qingpai_two.mp3");
                    llTipsBottom.setVisibility(View.VISIBLE);
                    tvBottomTitle.setText("慢下来");
                    tvBottomDes.setText("保存舒缓节律");
                    return;
                }
                showView();
                break;
            case R.id.ivSetting:
                // This screen reads its settings from UserDataCacheManager at each use, so a
                // changed value applies from the next tick or tap.
                QingPaiSettingControllerDialogView dialogView = new QingPaiSettingControllerDialogView(mContext);
                new XPopup.Builder(getContext()).asCustom(dialogView).show();
                break;
            case R.id.tvLoginTip:
                CommonBizUtils.isLogin(mContext);
                break;
            case R.id.btn_end_sleep:
                // 点击结束睡眠监测并生成报告
                endSleepAndOpenReport();
                break;
            case R.id.ivMusic:
                // Opens the track list with the current id, falling back to id 1.
                if (this.curHuxiMusic != null) {
                    QingPaiiMusicListActivity.startActivity(mContext, this.curHuxiMusic.id);
                } else {
                    QingPaiiMusicListActivity.startActivity(mContext, 1);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts the background player if one exists; called from playBg's prepared listener.
     */
    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Starts the tap player if one exists; called from playClcik's prepared listener.
     */
    public void playMediaClick() {
        if (clcikMediaPlayer != null) {
            clcikMediaPlayer.start();
        }
    }

    /**
     * Rebuilds the tap-sound player from the bundled asset on every step, discarding any earlier
     * one, and prepares it synchronously. Start is routed through the prepared listener via
     * playMediaClick. Any exception is printed, and the step continues without sound.
     */
    private void playClcik() {
        try {
            if (clcikMediaPlayer != null) {
                clcikMediaPlayer.stop();
                clcikMediaPlayer.release();
                clcikMediaPlayer = null;
            }

            if (clcikMediaPlayer == null) {
                clcikMediaPlayer = new MediaPlayer();
                clcikMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //读取内置文件
                AssetFileDescriptor afd = mContext.getAssets().openFd("qingpai_click.mp3");
                //设置声音资源，为文件句柄
                clcikMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                //准备播放
                clcikMediaPlayer.prepare();
                clcikMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        playMediaClick();
                    }
                });
                //关闭文件
                afd.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the looping background player. Entry id 1 with an empty audioUrl uses the bundled
     * qingpai.mp3, and every other entry passes its audioUrl to setDataSource. Both branches
     * prepare asynchronously and start through playMediaBg. curHuxiMusic is read without a null
     * check; initData sets it before any step.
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
                //播放完后是否重新放
                bgMediaPlayer.setLooping(true);
                //设置播放文件类型
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                {
                    // Both parts of the condition must hold, so the asset is used only for the id
                    // 1 entry with no URL.
                    if (TextUtils.isEmpty(curHuxiMusic.audioUrl) && curHuxiMusic.id == 1) {
                        //读取内置文件
                        AssetFileDescriptor afd = mContext.getAssets().openFd("qingpai.mp3");
                        //设置声音资源，为文件句柄
                        bgMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        //异步准备播放
                        bgMediaPlayer.prepareAsync();
                        bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                playMediaBg();
                            }
                        });
                        //关闭文件
                        afd.close();
                    } else {
                        //设置声音资源，为网络地址
                        bgMediaPlayer.setDataSource(curHuxiMusic.audioUrl);
                        //异步准备播放
                        bgMediaPlayer.prepareAsync();
                        bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                playMediaBg();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a bundled spoken cue by asset name, only when the action-audio setting is on. A new
     * cue stops and replaces the previous one, and errors such as a missing asset are printed and
     * ignored.
     */
    private void playActionMedia(String audioName) {
        if (!UserDataCacheManager.getInstance().getQingPaiActionAudioSwitch()) {
            return;
        }
        try {
            if (actionMediaPlayer != null) {
                actionMediaPlayer.stop();
                actionMediaPlayer.release();
                actionMediaPlayer = null;
            }

            if (actionMediaPlayer == null) {
                actionMediaPlayer = new MediaPlayer();
                //设置播放文件类型
                actionMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                {
                    //读取内置文件
                    AssetFileDescriptor afd = mContext.getAssets().openFd(audioName);
                    //设置声音资源，为文件句柄
                    actionMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    //准备播放
                    actionMediaPlayer.prepare();
                    actionMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Null check because onDestroy may already have released the player
                            // and cleared the field.
                            if (actionMediaPlayer != null) {
                                actionMediaPlayer.start();
                            }
                        }
                    });
                    //关闭文件
                    afd.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
