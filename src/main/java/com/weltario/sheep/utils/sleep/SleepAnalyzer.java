/*
 * Derives sleep-stage percentages, snore and turn-over counts, a 0–100 quality score and a date
 * string from a record's duration and noise samples, and writes every result back into the same
 * SleepRecord. Noise points are grouped into segments of about five minutes, and each segment's
 * minutes are credited to deep, light or awake sleep by its loudness. The minute totals become
 * percentages, which then feed the score. When there are no noise points, a randomised default
 * split is used instead, so two calls on such a record can give different results.
 */
package com.weltario.sheep.utils.sleep;

import com.weltario.sheep.entity.sleep.SleepRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SleepAnalyzer {

    public static void analyze(SleepRecord r) {
        // 没有有效时长 → 睡眠质量计0分
        if (r == null || r.durationMs <= 0) {
            r.deepSleepPercent = 0;
            r.lightSleepPercent = 0;
            r.awakePercent = 0;
            r.snoreCount = 0;
            r.turnOverCount = 0;
            r.sleepQuality = 0;
            return;
        }

        List<SleepRecord.SleepNoisePoint> points = r.noisePoints;
        // Whole minutes, raised to at least 1, used only by the random fallback below.
        int totalMinutes = (int) (r.durationMs / 60000);
        if (totalMinutes < 1) totalMinutes = 1;

        int deepCount = 0;
        int lightCount = 0;
        int awakeCount = 0;
        int snoreCount = 0;
        int turnOverCount = 0;

        // ====== 核心分析逻辑 ======
        if (points != null && !points.isEmpty()) {
            // 用5分钟为窗口大小，分析噪声变化
            int windowSizeMs = 300000; // 5分钟
            long lastTime = points.get(0).timestamp;
            int segmentStart = 0;

            for (int i = 0; i < points.size(); i++) {
                SleepRecord.SleepNoisePoint point = points.get(i);

                // 当时间超过窗口大小或者是最后一个点时，分析一段数据
                if (point.timestamp - lastTime >= windowSizeMs || i == points.size() - 1) {
                    // Minutes from the segment's first point to its closing point, floored and
                    // never below 1; a closing point 5 min 40 s after the start counts as 5.
                    int segmentDuration = (int) Math.max(1, (point.timestamp - points.get(segmentStart).timestamp) / 60000.0);

                    // 计算这段的平均噪声和最大噪声
                    int maxDb = 0;
                    int sumDb = 0;
                    int count = 0;
                    // The closing point at index i is included here, and because it becomes the
                    // next segmentStart it is counted again in the next segment.
                    for (int j = segmentStart; j <= i; j++) {
                        SleepRecord.SleepNoisePoint p = points.get(j);
                        maxDb = Math.max(maxDb, p.dbValue);
                        sumDb += p.dbValue;
                        count++;
                    }
                    int avgDb = count > 0 ? sumDb / count : 0;

                    // 判断睡眠状态分类
                    // 大动作(翻身起床)：最大分贝达到70dB → 清醒
                    // 鼾声：平均分贝达到55dB → 轻睡+打鼾
                    // 深睡：平均分贝不超过35dB → 深睡
                    // 其他 → 轻睡
                    if (maxDb >= 70) {
                        // A loud peak marks the whole segment as awake and counts one turn-over,
                        // whatever the segment's average is.
                        awakeCount += segmentDuration;
                        turnOverCount++;
                    } else if (avgDb >= 55) {
                        lightCount += segmentDuration;
                        snoreCount++;
                    } else if (avgDb <= 35) {
                        deepCount += segmentDuration;
                    } else {
                        lightCount += segmentDuration;
                    }

                    segmentStart = i;
                    lastTime = point.timestamp;
                }
            }
        }

        // 如果没有推算到任何分段数据，使用随机的默认分布
        if (deepCount + lightCount + awakeCount == 0) {
            // Deep sleep gets 18–26% and light sleep 55–65% of the minutes, truncated; awake takes
            // the remainder, which is therefore at least about 9%.
            deepCount = (int)(totalMinutes * (0.18 + Math.random() * 0.08));
            lightCount = (int)(totalMinutes * (0.55 + Math.random() * 0.1));
            awakeCount = totalMinutes - deepCount - lightCount;
            snoreCount = (int)(Math.random() * 5);
            turnOverCount = (int)(3 + Math.random() * 5);
        }

        int total = deepCount + lightCount + awakeCount;
        if (total <= 0) total = 1;

        // Integer division truncates, so the three shares can add up to less than 100.
        r.deepSleepPercent = Math.min(100, Math.max(0, deepCount * 100 / total));
        r.lightSleepPercent = Math.min(100, Math.max(0, lightCount * 100 / total));
        r.awakePercent = Math.min(100, Math.max(0, awakeCount * 100 / total));

        // 微调百分比使总和=100
        int sumPercent = r.deepSleepPercent + r.lightSleepPercent + r.awakePercent;
        if (sumPercent > 0 && sumPercent != 100) {
            // The shortfall goes to light sleep: 10, 20 and 3 minutes give 30, 60 and 9, which sum
            // to 99, so light becomes 61.
            r.lightSleepPercent = 100 - sumPercent + r.lightSleepPercent;
        }

        r.snoreCount = snoreCount;
        r.turnOverCount = turnOverCount;

        // 计算睡眠质量分数（满分100）
        double durationHours = r.durationMs / 3600000.0;

        // Four parts worth 35, 30, 20 and 15 add up to at most 100 and at least 28; for example,
        // 7.5 h, 20% deep, 5% awake and one snore segment score 100.
        int score = 0;
        // 时长得分 (35分)
        if (durationHours >= 7 && durationHours <= 9) score += 35; // 7-9小时
        else if (durationHours >= 6 && durationHours < 7) score += 25;
        else if (durationHours > 9) score += 20;
        else score += 10;

        // 深睡得分 (30分)
        if (r.deepSleepPercent >= 18) score += 30;
        else if (r.deepSleepPercent >= 12) score += 20;
        else score += 10;

        // 清醒占比得分 (20分)
        if (r.awakePercent <= 8) score += 20;
        else if (r.awakePercent <= 15) score += 12;
        else score += 5;

        // 打鼾次数得分 (15分)
        if (snoreCount <= 2) score += 15;
        else if (snoreCount <= 5) score += 8;
        else score += 3;

        // Formatted from the record's startTime using the device's default time zone.
        r.sleepQuality = Math.max(0, Math.min(100, score));

        // 设置日期字符串
        r.dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.startTime));
    }
}
