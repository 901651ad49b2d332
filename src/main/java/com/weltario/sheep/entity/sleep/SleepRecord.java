/*
 * Holds the results of one sleep session: its timing, the split between deep, light and awake
 * sleep, snore and turn-over counts, a quality score with advice text, an audio file path and a
 * noise curve. The record and its nested points are all Serializable, so a whole record can be
 * passed or stored as one object.
 */
package com.weltario.sheep.entity.sleep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SleepRecord implements Serializable {
    public long id;
    public String dateStr;

    public long startTime;        // 入睡时间戳
    public long endTime;          // 结束时间戳
    public long durationMs;       // 总时长 (ms)

    public int deepSleepPercent;  // 深睡眠占比
    public int lightSleepPercent; // 浅睡眠占比
    public int awakePercent;      // 清醒时长占比

    public int snoreCount;        // 打鼾总数

    public String audioFilePath;

    // 存放算出的睡眠质量和建议
    public int sleepQuality;      // 睡眠质量
    public int turnOverCount;     // 翻身次数
    public String sleepAdvice;    // 睡眠建议文案

    // 存放录音期间的分贝活动曲线
    public List<SleepNoisePoint> noisePoints = new ArrayList<>();

    /**
     * One sample of the noise curve, pairing a timestamp with the decibel reading taken at it.
     */
    public static class SleepNoisePoint implements Serializable {
        public long timestamp;
        public int dbValue;

        public SleepNoisePoint(long timestamp, int dbValue) {
            this.timestamp = timestamp;
            this.dbValue = dbValue;
        }
    }
}
