package com.ixtavio.mobad.template.rewardfeeds;

import android.graphics.Bitmap;
import android.view.View;

import com.ixtavio.mobad.cmn.ad.binder.AdBinder;
import com.ixtavio.mobad.template.AdTemplate.GiftEventListener;
import com.ixtavio.mobad.template.cmn.DisplayStyle;
import com.ixtavio.mobad.template.cmn.ViewClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseViewItem;
import com.ixtavio.mobad.template.data.MaterialData2;

/**
 * 模版子类需要实现的接口
 *
 */

public interface TemplateViewApi {
    /**
     * 进度接口
     */
    interface ProgressListener {
        /**
         * 展示进度
         * @param max 总时间
         * @param current 当前时刻
         */
        void onProgress(long max, long current);
    }

    /**
     * 获取模版自身view(实例化view)
     * @return TemplateView
     */
    View getView();

    /**
     * 添加子控件到已有布局上,添加到模版特定容器上
     * @param baseView 子控件
     * @return TemplateViewApi
     */
    TemplateViewApi attachBaseView(BaseViewItem baseView);

    /**
     * 展示上报点
     *
     * @param adBinder 数据
     * @return TemplateViewApi
     */
    TemplateViewApi bindExposure(AdBinder adBinder);

    /**
     * 绑定广告数据
     * @param adBinder 数据
     * @return TemplateViewApi
     */
    TemplateViewApi bindAd(AdBinder adBinder);

    /**
     * 设置点击事件监听
     * @param clickListener 点击事件监听
     * @return TemplateViewApi
     */
    TemplateViewApi setClickListener(ViewClickListener clickListener);

    /**
     * 设置任务监听,获得奖励
     *
     * @param giftEventListener 监听
     * @return TemplateViewApi
     */
    TemplateViewApi setGiftEventListener(GiftEventListener giftEventListener);

    /**
     * @param icon 图标
     * @return TemplateViewApi
     */
    TemplateViewApi setIcon(Bitmap icon);

    /**
     * 设置素材
     * @param materialData2 素材
     * @return TemplateViewApi
     */
    TemplateViewApi setMaterial(MaterialData2 materialData2);

    /**
     * 模版显示相关配置
     *
     * @param displayStyle 配置
     * @return TemplateViewApi
     */
    TemplateViewApi setDisplayConfig(DisplayStyle displayStyle);

    /**
     * 事件上报
     *
     * @param adBinder 数据
     * @return TemplateViewApi
     */
    TemplateViewApi setAdInteraction(AdBinder adBinder);

    /**
     * 播放时长监听设置
     *
     * @param l 监听
     * @return TemplateViewApi
     */
    TemplateViewApi setProgressListener(ProgressListener l);
}
