/*
 * Shows one sleep record as a report screen: date, quality score and label, duration, start and
 * end times, deep/light/awake split, snore and turn-over counts, advice, and an optional player
 * for the recording. startAct passes either a record id or the serialized record. initView loads
 * the record through ensureRecordLoaded, which tries the database by id first and then the
 * serialized extra, and it finishes the screen when neither gives a record. The MediaPlayer is
 * prepared asynchronously, and isAudioPrepared gates seeking, play/pause and a 500 ms tick that
 * moves the seek bar and the time label. onDestroy stops the tick and stops and releases the
 * player.
 */
package com.weltario.sheep.activity.sleep;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;

import com.weltario.sheep.R;
import com.weltario.sheep.db.SleepRecordDao;
import com.weltario.sheep.entity.sleep.SleepRecord;
import com.weltario.sheep.utils.FStatusBarUtil;
import com.weltario.sheep.utils.sleep.SleepAdviceGenerator;
import com.weltario.sheep.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SleepReportActivity extends AbsTemplateActivity {

    private static final String TAG = "SleepReportActivity";

    /**
     * The two extras are alternatives: each startAct call puts only one of them into the intent.
     */
    private static final String EXTRA_SLEEP_RECORD = "EXTRA_SLEEP_RECORD";
    private static final String EXTRA_RECORD_ID = "EXTRA_RECORD_ID";

    @BindView(R.id.report_iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_date)
    public TextView tvDate;

    @BindView(R.id.tv_quality_score)
    public TextView tvQualityScore;
    @BindView(R.id.tv_quality_label)
    public TextView tvQualityLabel;

    @BindView(R.id.tv_duration)
    public TextView tvDuration;
    @BindView(R.id.tv_start_end)
    public TextView tvStartEnd;

    @BindView(R.id.view_deep)
    public View viewDeep;
    @BindView(R.id.view_light)
    public View viewLight;
    @BindView(R.id.view_awake)
    public View viewAwake;

    @BindView(R.id.tv_deep)
    public TextView tvDeep;
    @BindView(R.id.tv_light)
    public TextView tvLight;
    @BindView(R.id.tv_awake)
    public TextView tvAwake;

    @BindView(R.id.tv_snore)
    public TextView tvSnore;
    @BindView(R.id.tv_turn)
    public TextView tvTurn;

    @BindView(R.id.tv_advice)
    public TextView tvAdvice;

    @BindView(R.id.btn_ok)
    public Button btnOk;

    @BindView(R.id.ll_audio_player)
    public LinearLayout llAudioPlayer;
    @BindView(R.id.tv_audio_state)
    public TextView tvAudioState;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.sb_audio)
    public SeekBar sbAudio;
    @BindView(R.id.tv_audio_cur)
    public TextView tvAudioCur;
    @BindView(R.id.tv_audio_total)
    public TextView tvAudioTotal;

    /**
     * Filled once by ensureRecordLoaded; every method after the null check in initView
     * dereferences it without checking.
     */
    private SleepRecord record;
    /**
     * Stays null when there is no usable recording, and togglePlayPause relies on that to do
     * nothing.
     */
    private MediaPlayer audioPlayer;
    private Disposable progressDisposable;

    /**
     * Becomes true only in onPrepared; until then, play/pause shows a loading toast and the seek
     * and tick handlers do nothing.
     */
    private boolean isAudioPrepared = false;

    /**
     * A record with a positive id is sent by id, so the screen reloads it from SleepRecordDao. Any
     * other record, including null, goes in the Serializable extra. With null, ensureRecordLoaded
     * finds nothing and the screen closes itself.
     */
    public static void startAct(Context ctx, SleepRecord record) {
        Intent intent = new Intent(ctx, SleepReportActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows ctx to be a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (record != null && record.id > 0) {
            intent.putExtra(EXTRA_RECORD_ID, record.id);
            Log.d(TAG, "startAct by id=" + record.id);
        } else {
            intent.putExtra(EXTRA_SLEEP_RECORD, record);
            Log.d(TAG, "startAct by Serializable, id=" + (record == null ? "null" : record.id));
        }
        ctx.startActivity(intent);
    }

    public static void startAct(Context ctx, long recordId) {
        Intent intent = new Intent(ctx, SleepReportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_RECORD_ID, recordId);
        Log.d(TAG, "startAct by id=" + recordId);
        ctx.startActivity(intent);
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.act_sleep_report;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before the null check below, because it is the only place record is assigned.
        ensureRecordLoaded();
        FStatusBarUtil.setTransparentForImageView(this, null);
        if (record == null) {
            CustomerToast.showToast(this, "暂无该睡眠报告数据", false);
            Log.w(TAG, "initView record is null, finish");
            // The return keeps renderReport and bindAudioPlayer from dereferencing a null record
            // after finish is requested.
            finish();
            return;
        }
        renderReport();
        bindAudioPlayer();
    }

    private void ensureRecordLoaded() {
        // Returns at once when a record is already set, so a repeated call does not query again.
        if (record != null) return;
        // A missing id extra defaults to 0, which fails the recordId > 0 test and leads straight
        // to the Serializable fallback.
        long recordId = getIntent().getLongExtra(EXTRA_RECORD_ID, 0);
        Log.d(TAG, "ensureRecordLoaded recordId=" + recordId);

        if (recordId > 0) {
            try {
                record = SleepRecordDao.getInstance(this).queryById(recordId);
                Log.d(TAG, "queryById result=" + (record == null ? "null" : "ok, quality=" + record.sleepQuality));
            } catch (Throwable t) {
                // The error is only logged, so the Serializable fallback below still runs.
                Log.e(TAG, "queryById error", t);
            }
        }
        // The fallback also runs when the query succeeds but returns null.
        if (record == null) {
            try {
                Object o = getIntent().getSerializableExtra(EXTRA_SLEEP_RECORD);
                if (o instanceof SleepRecord) {
                    record = (SleepRecord) o;
                    Log.d(TAG, "load from Serializable, quality=" + record.sleepQuality);
                } else {
                    Log.d(TAG, "Serializable extra not instance of SleepRecord: " + (o == null ? "null" : o.getClass()));
                }
            } catch (Throwable t) {
                Log.e(TAG, "load Serializable error", t);
            }
        }
    }

    private void renderReport() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日 EEEE", Locale.getDefault());
        tvDate.setText(sdfDate.format(new Date(record.startTime)));

        int quality = record.sleepQuality;
        tvQualityScore.setText(String.valueOf(quality));
        tvQualityLabel.setText(SleepAdviceGenerator.getQualityLabel(quality));
        tvQualityLabel.setTextColor(SleepAdviceGenerator.getQualityColor(quality));
        tvQualityScore.setTextColor(SleepAdviceGenerator.getQualityColor(quality));

        tvDuration.setText(formatDurationShort(record.durationMs));

        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String start = sdfTime.format(new Date(record.startTime));
        String end = sdfTime.format(new Date(record.endTime));
        tvStartEnd.setText(String.format(Locale.getDefault(), "%s - %s", start, end));

        int deepPct = record.deepSleepPercent;
        int lightPct = record.lightSleepPercent;
        int awakePct = record.awakePercent;

        // The casts assume the three bar views sit in a LinearLayout. Their weights are set to the
        // raw percentages, so the parent shares space among them in that ratio; for example,
        // 20/60/20 gives a 1:3:1 split.
        LinearLayout.LayoutParams lpDeep = (LinearLayout.LayoutParams) viewDeep.getLayoutParams();
        LinearLayout.LayoutParams lpLight = (LinearLayout.LayoutParams) viewLight.getLayoutParams();
        LinearLayout.LayoutParams lpAwake = (LinearLayout.LayoutParams) viewAwake.getLayoutParams();

        lpDeep.weight = deepPct;
        lpLight.weight = lightPct;
        lpAwake.weight = awakePct;

        viewDeep.setLayoutParams(lpDeep);
        viewLight.setLayoutParams(lpLight);
        viewAwake.setLayoutParams(lpAwake);

        // Each step truncates. For example, durationMs 27,000,000 gives 450 minutes, and a deep
        // share of 23% gives 450*23/100 = 103 minutes, shown as "23% (1h43m)". The three minute
        // values can add up to less than the total.
        long totalMin = record.durationMs / 60000L;
        long deepMin = (totalMin * deepPct) / 100L;
        long lightMin = (totalMin * lightPct) / 100L;
        long awakeMin = (totalMin * awakePct) / 100L;

        tvDeep.setText(String.format(Locale.getDefault(), "%d%% (%dh%02dm)", deepPct, deepMin / 60, deepMin % 60));
        tvLight.setText(String.format(Locale.getDefault(), "%d%% (%dh%02dm)", lightPct, lightMin / 60, lightMin % 60));
        tvAwake.setText(String.format(Locale.getDefault(), "%d%% (%dh%02dm)", awakePct, awakeMin / 60, awakeMin % 60));

        tvSnore.setText(String.valueOf(record.snoreCount));
        tvTurn.setText(String.valueOf(record.turnOverCount));

        tvAdvice.setText(record.sleepAdvice);
    }

    private String formatDurationShort(long ms) {
        // Seconds are dropped. For example, 27,000,000 ms gives h=7 and m=30, formatted with the
        // hour pattern, while 2,700,000 ms gives h=0 and takes the minutes-only pattern with "45".
        long totalSec = ms / 1000;
        long h = totalSec / 3600;
        long m = (totalSec % 3600) / 60;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d小时%02d分", h, m);
        } else {
            return String.format(Locale.getDefault(), "%02d分钟", m);
        }
    }

    private void bindAudioPlayer() {
        // Resets the icon to the play state whether or not a recording turns out to be usable.
        ivPlay.setImageResource(R.mipmap.ic_audio_play);
        // An empty path or a missing file hides the player row and returns before a MediaPlayer is
        // created.
        if (TextUtils.isEmpty(record.audioFilePath)) {
            tvAudioState.setText("暂无录音");
            llAudioPlayer.setVisibility(View.GONE);
            return;
        }
        File audioFile = new File(record.audioFilePath);
        if (!audioFile.exists()) {
            tvAudioState.setText("录音文件已删除");
            llAudioPlayer.setVisibility(View.GONE);
            return;
        }

        llAudioPlayer.setVisibility(View.VISIBLE);
        tvAudioState.setText("点击播放");

        // The bar runs from 0 to 1000, so progress is in thousandths of the duration; the seek
        // handler and the tick both use this scale.
        sbAudio.setMax(1000);
        sbAudio.setProgress(0);

        sbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The tick's setProgress calls arrive with fromUser false,
                // so they never trigger a seek.
                if (fromUser && isAudioPrepared && audioPlayer != null) {
                    try {
                        int duration = audioPlayer.getDuration();
                        // For example, duration 90,000 ms at progress 250 of 1000 gives a seek to
                        // 22,500 ms.
                        int targetPos = (int) ((duration * 1.0 * progress) / seekBar.getMax());
                        audioPlayer.seekTo(targetPos);
                    } catch (Throwable ignore) {
                    }
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        try {
            audioPlayer = new MediaPlayer();
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioPlayer.setDataSource(record.audioFilePath);
            // prepareAsync returns at once; onPrepared later sets the flag, fills in the total
            // time and starts the tick.
            audioPlayer.prepareAsync();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isAudioPrepared = true;
                    int dur = mp.getDuration();
                    tvAudioTotal.setText(formatAudioMs(dur));
                    tvAudioCur.setText("00:00");
                    // The tick starts as soon as the player is prepared, not when playback starts,
                    // so it also runs while the player is paused.
                    startProgressTick();
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ivPlay.setImageResource(R.mipmap.ic_audio_play);
                    tvAudioState.setText("播放完成");
                }
            });
            audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    CustomerToast.showToast(SleepReportActivity.this, "录音播放失败", false);
                    llAudioPlayer.setVisibility(View.GONE);
                    tvAudioState.setText("播放失败");
                    return true;
                }
            });
        } catch (Throwable t) {
            // Any failure while creating the player or setting its source hides the row, and
            // togglePlayPause then shows the not-loaded toast if audioPlayer was already assigned.
            llAudioPlayer.setVisibility(View.GONE);
            tvAudioState.setText("无法播放录音");
        }
    }

    private void startProgressTick() {
        // Returns early so a second call cannot start a second subscription.
        if (progressDisposable != null && !progressDisposable.isDisposed()) return;
        // interval emits right away and then every 500 ms on a background scheduler, and observeOn
        // moves each tick to the main thread before any view is touched.
        progressDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (!isAudioPrepared || audioPlayer == null) return;
                        try {
                            int cur = audioPlayer.getCurrentPosition();
                            int dur = audioPlayer.getDuration();
                            tvAudioCur.setText(formatAudioMs(cur));
                            if (dur > 0) {
                                // Multiplying as long avoids int overflow on long recordings, and
                                // the dur > 0 check avoids a division by zero. For example, cur
                                // 45,000 with dur 90,000 gives progress 500.
                                int progress = (int) ((cur * 1000L) / dur);
                                sbAudio.setProgress(progress);
                            }
                        } catch (Throwable ignore) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private String formatAudioMs(int ms) {
        // Negative input is clamped to 0, and minutes are not folded into hours. For example,
        // 125,400 ms gives "02:05" and 3,723,000 ms gives "62:03".
        if (ms < 0) ms = 0;
        int sec = ms / 1000;
        int m = sec / 60;
        int s = sec % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    @OnClick({R.id.report_iv_back, R.id.btn_ok, R.id.iv_play})
    public void onClicked(View v) {
        switch (v.getId()) {
            // The back icon and the OK button both just close the screen.
            case R.id.report_iv_back:
            case R.id.btn_ok:
                finish();
                break;
            case R.id.iv_play:
                togglePlayPause();
                break;
        }
    }

    private void togglePlayPause() {
        if (audioPlayer == null) return;
        if (!isAudioPrepared) {
            CustomerToast.showToast(this, "音频加载中，请稍候", true);
            return;
        }
        try {
            // isPlaying decides which way to toggle, and the icon and state text are set to match
            // the new state.
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                ivPlay.setImageResource(R.mipmap.ic_audio_play);
                tvAudioState.setText("已暂停");
            } else {
                audioPlayer.start();
                ivPlay.setImageResource(R.mipmap.ic_audio_pause);
                tvAudioState.setText("播放中");
            }
        } catch (Throwable t) {
            CustomerToast.showToast(this, "播放出错", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tick is disposed before the player is released, so the timer stops calling
        // getCurrentPosition on the player. Each call is wrapped so that one failure does not skip
        // the steps after it.
        if (progressDisposable != null) {
            try {
                progressDisposable.dispose();
            } catch (Throwable ignored) {
            }
            progressDisposable = null;
        }
        if (audioPlayer != null) {
            try {
                audioPlayer.stop();
            } catch (Throwable ignored) {
            }
            try {
                audioPlayer.release();
            } catch (Throwable ignored) {
            }
            audioPlayer = null;
        }
    }
}
