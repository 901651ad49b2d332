/*
 * Runs one recording session as a process-wide singleton. While a session runs it holds a partial
 * wake lock, samples the microphone through AudioRecord on a background thread to log loudness,
 * and also tries to save an AAC .m4a file through MediaRecorder. startRecording must come before
 * stopRecording, which turns the collected noise points, duration and file path into a
 * SleepRecord, runs SleepAnalyzer and SleepAdviceGenerator on it and returns it. The isRecording
 * flag is shared by the sampling thread, the one-second tick and both entry points, and every
 * listener callback is posted to the main looper.
 */
package com.weltario.sheep.utils.sleep;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.weltario.sheep.entity.sleep.SleepRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SleepRecorderManager {

    private static SleepRecorderManager INSTANCE;

    /**
     * The instance is created lazily under the class lock; the constructor binds its Handler to
     * the main looper, so callbacks land on the main thread whichever thread first calls this.
     */
    public static SleepRecorderManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SleepRecorderManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SleepRecorderManager();
                }
            }
        }
        return INSTANCE;
    }

    // 录音参数
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Evaluated once at class load; the AudioRecord constructor uses at least 16000 bytes, one
     * second of 8 kHz 16-bit mono, even if this minimum is smaller.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);

    // 音频录制相关
    private AudioRecord audioRecord;
    private Thread recordThread;
    private MediaRecorder mediaRecorder;
    private String audioOutputFile;

    // 状态
    private boolean isRecording = false;
    private long startTime = 0;
    private Handler mainHandler;

    // 记录的噪声数据点
    private List<SleepRecord.SleepNoisePoint> noisePoints = new ArrayList<>();
    private PowerManager.WakeLock wakeLock;

    // 监听器
    public interface OnSleepRecordListener {
        void onStartSuccess();
        void onStartFail(String msg);
        void onNoiseLevel(int db);
        void onRecordTime(long ms);
        void onStopSuccess(SleepRecord record);
    }

    private OnSleepRecordListener listener;

    private SleepRecorderManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setListener(OnSleepRecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns 0 when no session is running, or if the wall clock has moved back behind startTime.
     */
    public long getCurrentDurationMs() {
        if (!isRecording || startTime <= 0) return 0;
        long now = System.currentTimeMillis();
        long diff = now - startTime;
        return diff >= 0 ? diff : 0;
    }

    // 每秒刷新时间
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once isRecording is false; otherwise it reports the elapsed time and
            // reposts itself one second later, starting from the single post in startRecording.
            if (!isRecording) return;
            if (listener != null) {
                long duration = System.currentTimeMillis() - startTime;
                listener.onRecordTime(duration);
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    // 采样识别线程
    private void recordLoop() {
        // A buffer of 8000 samples holds one second of audio, so each blocking read returns
        // roughly once a second.
        short[] buffer = new short[SAMPLE_RATE];
        long lastNoiseRecord = System.currentTimeMillis();

        while (isRecording) {
            // The field is read into a local on each pass because stopRecording nulls it from
            // another thread; a null ends the loop.
            AudioRecord recorder = audioRecord;
            if (recorder == null) break;
            int read = recorder.read(buffer, 0, SAMPLE_RATE);
            if (read > 0) {
                // 计算分贝
                long sum = 0;
                for (int i = 0; i < read; i++) {
                    // Each square is at most 32768², which still fits in an int; only the running
                    // sum needs a long.
                    sum += buffer[i] * buffer[i];
                }
                double rms = Math.sqrt(sum / (double) read);
                // 将 RMS 转换为分贝（0-120）
                int db = 0;
                if (rms > 0) {
                    // A full-scale RMS of 32768 maps to 90, and each tenfold drop takes away 20,
                    // so an RMS of 327.68 gives 50. Results below 0 are clamped, and silence (RMS
                    // 0) stays at 0.
                    db = (int) (20 * Math.log10(rms / 32768.0) + 90);
                    if (db < 0) db = 0;
                    if (db > 120) db = 120;
                }

                // 每2秒记录一个噪声点
                long now = System.currentTimeMillis();
                // With one-second reads, a point is stored about every other read, while the
                // listener still gets every reading.
                if (now - lastNoiseRecord >= 2000) {
                    noisePoints.add(new SleepRecord.SleepNoisePoint(now, db));
                    lastNoiseRecord = now;
                }

                // 在主线程回调UI
                if (listener != null) {
                    final int finalDb = db;
                    mainHandler.post(() -> listener.onNoiseLevel(finalDb));
                }
            }
        }
    }

    // 静默释放 MediaRecorder
    private void releaseMediaRecorderQuietly() {
        // stop and release each swallow their own errors, so release still runs when stop fails,
        // for example when the recorder never started.
        if (mediaRecorder != null) {
            try { mediaRecorder.stop(); } catch (Throwable ignore) {}
            try { mediaRecorder.release(); } catch (Throwable ignore) {}
            mediaRecorder = null;
        }
    }

    private void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Throwable ignore) {}
        // The field is cleared even if release threw, so the next session builds a new lock.
        wakeLock = null;
    }

    // ===== 开始录音 =====
    public void startRecording(Context context) {
        // A second call during a running session is ignored, and no callback is sent.
        if (isRecording) return;

        try {
            // 1) WakeLock：录音期间保持 CPU 运行
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "qingpai_sleep:recording");
            // The lock is not reference-counted and has no timeout, so it stays held until
            // releaseWakeLock runs, and a single release frees it however often it was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();

            // 2) 初始化 AudioRecord（实时分贝）
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    Math.max(BUFFER_SIZE, SAMPLE_RATE * 2)
            );
            // A failure here jumps to the outer catch, which frees the wake lock and reports
            // onStartFail.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord init failed");
            }

            // 3) 初始化 MediaRecorder（保存 .m4a 录音）
            File recordDir = new File(context.getApplicationContext().getFilesDir(),
                    "sleep_records");
            if (!recordDir.exists()) recordDir.mkdirs();

            // Each session gets its own file name from the current time, inside a directory under
            // the app's files dir that is created on first use.
            String fileName = "sleep_" + System.currentTimeMillis() + ".m4a";
            audioOutputFile = new File(recordDir, fileName).getAbsolutePath();

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioEncodingBitRate(24000);
            mediaRecorder.setOutputFile(audioOutputFile);

            // prepare/start 失败时只放弃保存录音文件，实时分贝采集照常进行
            try {
                mediaRecorder.prepare();
            } catch (Throwable t) {
                try { mediaRecorder.release(); } catch (Throwable ignore) {}
                mediaRecorder = null;
                // A null audioOutputFile tells stopRecording that there is no file to attach.
                audioOutputFile = null;
            }

            if (mediaRecorder != null) {
                try {
                    mediaRecorder.start();
                } catch (Throwable t) {
                    try { mediaRecorder.release(); } catch (Throwable ignore) {}
                    mediaRecorder = null;
                    audioOutputFile = null;
                }
            }

            // 4) 状态与线程启动
            noisePoints.clear();
            // The list is cleared and startTime is set before isRecording turns true, so the
            // sampling thread and the tick never see the previous session's data.
            startTime = System.currentTimeMillis();

            audioRecord.startRecording();
            // This must be true before the thread starts, or recordLoop would exit on its first
            // check.
            isRecording = true;

            recordThread = new Thread(this::recordLoop, "SleepRecordThread");
            recordThread.start();

            mainHandler.post(tickRunnable);

            if (listener != null) mainHandler.post(() -> listener.onStartSuccess());

        } catch (Throwable t) {
            // 出错时释放 WakeLock 和 MediaRecorder
            releaseWakeLock();
            releaseMediaRecorderQuietly();
            isRecording = false;

            if (listener != null) {
                // Falls back to a fixed message when the exception carries none.
                String msg = t.getMessage() == null ? "录音启动失败" : t.getMessage();
                mainHandler.post(() -> listener.onStartFail(msg));
            }
        }
    }

    // ===== 停止录音 =====
    public SleepRecord stopRecording() {
        // Returns null when no session is running, without calling the listener.
        if (!isRecording) return null;

        // Cleared first so that recordLoop and tickRunnable stop on their next check.
        isRecording = false;
        // Captured here because the field is reset further down.
        String finalAudioPath = audioOutputFile;

        // 先释放 MediaRecorder
        try { releaseMediaRecorderQuietly(); } catch (Throwable ignore) {}

        try {
            if (audioRecord != null) {
                // AudioRecord is stopped and released before the thread is interrupted; the loop
                // then finds the flag cleared or the field null and ends.
                try { audioRecord.stop(); } catch (Throwable ignore) {}
                try { audioRecord.release(); } catch (Throwable ignore) {}
                audioRecord = null;
            }
            if (recordThread != null) {
                try { recordThread.interrupt(); } catch (Throwable ignore) {}
                recordThread = null;
            }
        } catch (Throwable ignore) {}

        mainHandler.removeCallbacks(tickRunnable);
        releaseWakeLock();

        long endTime = System.currentTimeMillis();

        // 构建记录
        SleepRecord record = new SleepRecord();
        // The start time also serves as the record id.
        record.id = startTime;
        record.startTime = startTime;
        record.endTime = endTime;
        // Clamped at 0 so that a clock change cannot give a negative duration; a zero duration
        // makes SleepAnalyzer zero all the stats.
        record.durationMs = Math.max(0, endTime - startTime);
        // A copy, so clearing noisePoints at the next start leaves this record unchanged.
        record.noisePoints = new ArrayList<>(noisePoints);

        // 录音文件路径
        if (finalAudioPath != null) {
            File f = new File(finalAudioPath);
            // The MediaRecorder was released above, so the file is finalised before its length is
            // checked; a missing or empty file leaves the path null, and an empty one is deleted.
            if (f.exists() && f.length() > 0) {
                record.audioFilePath = finalAudioPath;
            } else {
                record.audioFilePath = null;
                // 空文件清理（不触发异常）
                if (f.exists()) {
                    try { f.delete(); } catch (Throwable ignore) {}
                }
            }
        } else {
            record.audioFilePath = null;
        }
        audioOutputFile = null;

        // 分析睡眠数据
        SleepAnalyzer.analyze(record);

        // 生成睡眠建议
        record.sleepAdvice = SleepAdviceGenerator.generateAdvice(record);

        // The record sent to the listener already holds the analysis and the advice, which must
        // run in that order because the advice reads the analysed fields.
        if (listener != null) mainHandler.post(() -> listener.onStopSuccess(record));

        // Reset only after the record is built, so getStartTime and getCurrentDurationMs report 0
        // from this point on.
        startTime = 0;
        return record;
    }

    public List<SleepRecord.SleepNoisePoint> getNoisePoints() {
        // Returns the live list that the sampling thread appends to, not a copy.
        return noisePoints;
    }
}
