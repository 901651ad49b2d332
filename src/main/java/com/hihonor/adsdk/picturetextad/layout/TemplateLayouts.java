/*
 * Maps ad template ids to a pair of layout resources, one for ordinary ads and one for download
 * ads, and picks the right layout for a given ad. A static initializer fills a shared HashMap
 * through register when the class loads. resolveLayout looks up the ad's template id and reports
 * an error event when no pair exists; otherwise LayoutPair chooses between the two layouts using
 * DownloadAdChecker. Two predicates test a template id against fixed groups of the template
 * constants.
 */
package com.hihonor.adsdk.picturetextad.layout;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.referrer.DownloadAdChecker;
import com.hihonor.adsdk.base.report.event.bean.ErrorEvent;
import com.hihonor.adsdk.base.report.event.builder.ReportParamsFactory;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.picturetextad.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.BuilderAppender;
import unnamed.StringBuilderFactory;

/**
 * 模板与布局的映射关系
 *
 */
public final class TemplateLayouts {
    /**
     * Template id constants serve both as map keys in the static block and as the values the
     * predicates compare against, so changing one changes both lookup and classification.
     */
    private static final String templateBig001 = "";
    private static final String templateBig002 = "";
    private static final String templateBig003 = "";
    private static final String templateBig004 = "";
    private static final String templateBig005 = "";
    private static final String templateSmall001 = "";
    private static final String templateSmall002 = "";
    private static final String templateThree001 = "";
    private static final String templateThree002 = "";
    private static final String templateThree003 = "";
    /**
     * The Alt ids are registered with the same layout resources as the matching Big ids, so each
     * Alt template renders with the Big layout of the same number.
     */
    private static final String templateBigAlt001 = "";
    private static final String templateBigAlt002 = "";
    private static final String templateBigAlt003 = "";

    /**
     * templateExtra gets no register call in the static block and is not tested by either
     * predicate.
     */
    private static final String templateExtra = "";
    private static final String templateVerticalVideo001 = "";
    private static final String templateVerticalVideo002 = "";
    private static final String templateVerticalVideo003 = "";
    private static final String templateBigAlt004 = "";
    private static final String templateBigAlt005 = "";
    private static final String templateApp001 = "";
    /**
     * It is written only during class initialization and read afterwards, and class initialization
     * makes those writes visible to later readers, so lookups need no locking. An initial capacity
     * of 32 holds 24 entries at the default 0.75 load factor, which is more than the 19 register
     * calls below.
     */
    private static final Map<String, LayoutPair> layoutsByTemplate = new HashMap<>(32);

    static {
        // Each call pairs a normal layout with its _download variant. HashMap.put replaces an
        // earlier pair stored under an equal key, so a later call with a same-valued id wins.
        register(templateBig001,
                R.layout.honor_ads_picture_text_big_001,
                R.layout.honor_ads_picture_text_big_001_download);
        register(templateBig002,
                R.layout.honor_ads_picture_text_big_002,
                R.layout.honor_ads_picture_text_big_002_download);
        register(templateBig003,
                R.layout.honor_ads_picture_text_big_003,
                R.layout.honor_ads_picture_text_big_003_download);
        register(templateBig004,
                R.layout.honor_ads_picture_text_big_004,
                R.layout.honor_ads_picture_text_big_004_download);
        register(templateBig005,
                R.layout.honor_ads_picture_text_big_005,
                R.layout.honor_ads_picture_text_big_005_download);
        register(templateSmall001,
                R.layout.honor_ads_picture_text_small_001,
                R.layout.honor_ads_picture_text_small_001_download);
        register(templateSmall002,
                R.layout.honor_ads_picture_text_small_002,
                R.layout.honor_ads_picture_text_small_002_download);
        register(templateThree001,
                R.layout.honor_ads_picture_text_three_001,
                R.layout.honor_ads_picture_text_three_001_download);
        register(templateThree002,
                R.layout.honor_ads_picture_text_three_002,
                R.layout.honor_ads_picture_text_three_002_download);
        register(templateThree003,
                R.layout.honor_ads_picture_text_three_003,
                R.layout.honor_ads_picture_text_three_003_download);
        register(templateBigAlt001,
                R.layout.honor_ads_picture_text_big_001,
                R.layout.honor_ads_picture_text_big_001_download);
        register(templateBigAlt002,
                R.layout.honor_ads_picture_text_big_002,
                R.layout.honor_ads_picture_text_big_002_download);
        register(templateBigAlt003,
                R.layout.honor_ads_picture_text_big_003,
                R.layout.honor_ads_picture_text_big_003_download);
        register(templateBigAlt004,
                R.layout.honor_ads_picture_text_big_004,
                R.layout.honor_ads_picture_text_big_004_download);
        register(templateBigAlt005,
                R.layout.honor_ads_picture_text_big_005,
                R.layout.honor_ads_picture_text_big_005_download);
        register(templateVerticalVideo001,
                R.layout.honor_ads_picture_text_video_vertical_001,
                R.layout.honor_ads_picture_text_video_vertical_001_download);
        register(templateVerticalVideo002,
                R.layout.honor_ads_picture_text_video_vertical_002,
                R.layout.honor_ads_picture_text_video_vertical_002_download);
        register(templateVerticalVideo003,
                R.layout.honor_ads_picture_text_video_vertical_003,
                R.layout.honor_ads_picture_text_video_vertical_003_download);
        register(templateApp001,
                R.layout.honor_ads_picture_text_app_001,
                R.layout.honor_ads_picture_text_app_001_download);
    }

    /**
     * Wraps the two layout ids in a LayoutPair and stores it under the key; it is called only from
     * the static block.
     */
    private static void register(@NonNull String templateKey,
            @LayoutRes int layoutDefault, @LayoutRes int layoutDownload) {
        layoutsByTemplate.put(templateKey, new LayoutPair(layoutDefault, layoutDownload));
    }

    /**
     * Private constructor: every member is static, so no instances are made.
     */
    private TemplateLayouts() {
    }

    /**
     * Called by resolveLayout when lookup fails. It builds ReportParams from the ad and reports an
     * ErrorEvent keyed by the ad unit id, with code 30144 and the template id as its text.
     */
    private static void reportMissingLayout(@NonNull BaseAd baseAd) {
        com.hihonor.adsdk.base.report.event.bean.params.ReportParams params = ReportParamsFactory.create(baseAd);
        new ErrorEvent(baseAd.getAdUnitId(), params, 30144, StringBuilderFactory.create("")
                .append(baseAd.getTemplateId()).toString()).report();
    }

    /**
     * 是否为小模板样式
     *
     * @param templateId 模板id
     * @return 是否为小模板样式
     */
    public static boolean isCompactTemplate(String templateId) {
        // Objects.equals lets a null templateId compare without throwing; null yields false
        // because the constants are non-null.
        return Objects.equals(templateId, templateSmall001) || Objects.equals(templateId, templateSmall002);
    }

    /**
     * 是否为大模板样式
     *
     * @param templateId 模板id
     * @return 是否为大模板样式
     */
    public static boolean isLargeTemplate(String templateId) {
        // Only Big001 to Big004 count here; Big005 and the Alt ids are registered but are not
        // matched by this check.
        return Objects.equals(templateId, templateBig001) || Objects.equals(templateId, templateBig002)
                || Objects.equals(templateId, templateBig003) || Objects.equals(templateId, templateBig004);
    }

    /**
     * 获取该模板的Layout
     *
     * @param templateId 模板id
     * @return 模板Layout
     */
    private static LayoutPair findLayout(String templateId) {
        // Returns null for any id that was never registered, including a null id, since register
        // is never given a null key.
        return layoutsByTemplate.get(templateId);
    }

    /**
     * 解析BaseAd的templateId获取对应的layoutId，若取不到，返回为invalid值
     * @param baseAd 广告
     * @return layoutId
     */
    public static int resolveLayout(BaseAd baseAd) {
        // A null ad returns View.NO_ID (-1) without reporting, because the report needs the ad's
        // unit id and template id.
        if (baseAd == null) {
            return View.NO_ID;
        }

        String templateId = baseAd.getTemplateId();
        AdLogger.i("", BuilderAppender.concat("", templateId));
        LayoutPair pair = findLayout(templateId);
        // An unknown template is reported and yields View.NO_ID, so callers must check for NO_ID
        // before inflating.
        if (pair == null) {
            reportMissingLayout(baseAd);
            return View.NO_ID;
        }
        // The pair found for the template decides between its two layouts according to the ad's
        // download status.
        return pair.selectLayout(baseAd);
    }

    /**
     * LayoutPair 为layout映射类
     */
    public static class LayoutPair {
        /**
         * Layout used when DownloadAdChecker says the ad is not a download ad.
         */
        @LayoutRes
        private final int normalLayout;
        @LayoutRes
        private final int downloadLayout;

        public LayoutPair(@LayoutRes int normalLayout, @LayoutRes int downloadLayout) {
            this.normalLayout = normalLayout;
            this.downloadLayout = downloadLayout;
        }

        @LayoutRes
        public int selectLayout(@NonNull BaseAd baseAd) {
            // Evaluated on every call, so one registered pair yields the download layout for
            // download ads and the normal layout for all others.
            return DownloadAdChecker.isDownloadAd(baseAd) ? downloadLayout : normalLayout;
        }
    }
}
