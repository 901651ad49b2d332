/*
 * Turns an analysed SleepRecord into numbered advice text, and maps a 0–100 quality score to a
 * label and a display colour. generateAdvice reads the duration, deep-sleep and awake percentages,
 * snore and turn-over counts and the quality score, so SleepAnalyzer.analyze must fill those
 * fields in before it is called.
 */
package com.weltario.sheep.utils.sleep;

import com.weltario.sheep.entity.sleep.SleepRecord;

import java.util.ArrayList;
import java.util.List;

public class SleepAdviceGenerator {

    /**
     * The duration, deep-sleep and overall-quality items are always added, while the awake, snore
     * and turn-over items appear only past their thresholds, so the list has three to six entries.
     */
    public static String generateAdvice(SleepRecord r) {
        List<String> adviceList = new ArrayList<>();

        // 时长建议
        double hours = r.durationMs / 3600000.0;
        // Anything from 6.0 to 9.0 hours inclusive falls through to the good branch; for example,
        // 5.5 h gives the short-sleep text.
        if (hours < 6) {
            adviceList.add("您的睡眠时长不足6小时，长期睡眠不足容易导致注意力下降、免疫力减弱，建议尽早安排入睡");
        } else if (hours > 9) {
            adviceList.add("您的睡眠时长超过9小时，过度睡眠反而会让人感到疲倦，建议保持7-8小时的规律睡眠");
        } else {
            adviceList.add("睡眠时长良好，继续保持规律作息有助于生物钟稳定");
        }

        // 深睡比例建议
        if (r.deepSleepPercent < 12) {
            adviceList.add("深度睡眠占比较低，建议睡前避免摄入咖啡因，减少屏幕蓝光，听一些舒缓助眠音乐可以帮助增加深度睡眠");
        } else if (r.deepSleepPercent >= 25) {
            adviceList.add("深度睡眠充足，身体修复与记忆巩固效果良好，继续保持当前的睡眠环境与习惯");
        } else {
            adviceList.add("深度睡眠基本达标，可尝试更安静、遮光更好的睡眠环境来提升深睡质量");
        }

        // 清醒次数建议
        if (r.awakePercent > 15) {
            adviceList.add("夜间清醒次数偏多，可能与环境噪音、温度不适或压力有关。建议控制室温在20-25℃，保持卧室安静");
        }

        // 打鼾建议
        if (r.snoreCount > 5) {
            adviceList.add("检测到较多疑似打鼾的睡眠声音，建议侧卧入睡、避免过度疲劳。若打鼾伴随呼吸暂停，可咨询医生评估");
        }

        // 翻身建议
        if (r.turnOverCount > 8) {
            adviceList.add("翻身次数较多，睡眠不安稳。可以检查床垫枕头是否舒适，睡前进行简单拉伸或冥想放松肌肉");
        }

        // 总体睡眠质量
        if (r.sleepQuality >= 85) {
            adviceList.add("整体睡眠质量优秀！良好的睡眠是身心恢复的最佳良药，请坚持");
        } else if (r.sleepQuality >= 60) {
            adviceList.add("整体睡眠质量一般，按照上面的建议调整1-2周，期待你的睡眠质量逐步提升");
        } else {
            adviceList.add("睡眠质量偏低，建议建立固定的睡前仪式，减少睡前使用手机，必要时可咨询专业睡眠科医生");
        }

        // 组装成有序列表
        StringBuilder sb = new StringBuilder();
        // Items are numbered from 1 with a blank line between them and nothing after the last, so
        // three items give "1. a", blank line, "2. b", blank line, "3. c".
        for (int i = 0; i < adviceList.size(); i++) {
            sb.append((i + 1)).append(". ").append(adviceList.get(i));
            if (i < adviceList.size() - 1) {
                sb.append("\n\n");
            }
        }
        return sb.toString();
    }

    // 获取睡眠质量等级描述
    public static String getQualityLabel(int quality) {
        if (quality >= 90) return "极佳";
        if (quality >= 80) return "优秀";
        if (quality >= 70) return "良好";
        if (quality >= 60) return "一般";
        if (quality >= 40) return "较差";
        return "很差";
    }

    // 获取对应的 ARGB 颜色值
    public static int getQualityColor(int quality) {
        // These bands are coarser than those in getQualityLabel, and the alpha byte is fully
        // opaque; for example, 85 and 95 get the same colour.
        if (quality >= 80) return 0xFF34C759; // 绿色
        if (quality >= 60) return 0xFF4A8CFF; // 蓝色
        if (quality >= 40) return 0xFFFF9500; // 橙色
        return 0xFFFF3B30; // 红色
    }
}
