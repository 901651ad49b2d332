/*
 * Builds the ad view template that the video player shows for a piece of material. A lazily
 * created singleton looks at the material's type, asks TemplateFactory for either the special or
 * the default template, and gives it an activity parameter and an image-loading callback. It then
 * attaches the caller's gift listener before returning the template.
 */
package com.ixtavio.mobad.video.player.template;

import android.app.Activity;

import com.ixtavio.mobad.common.AdCallback;
import com.ixtavio.mobad.downloader.ImageDownloader;
import com.ixtavio.mobad.mediaplayer.params.ActivityParamFactory;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.factory.TemplateFactory;

/**
 * 视频播放器加载模板工具类
 */
public class TemplateLoader {
    /**
     * Created on the first getInstance call; volatile so the double-checked lock publishes a fully
     * built object to other threads.
     */
    private static volatile TemplateLoader instance;


    private TemplateLoader() {
    }

    public static TemplateLoader getInstance() {
        if (null == instance) {
            synchronized (TemplateHelper.class) {
                if (null == instance) {
                    instance = new TemplateLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Image loader handed to every template; both overloads pass their arguments unchanged to the
     * ImageDownloader singleton.
     */
    private final AdCallback adLoader = new AdCallback() {
        @Override
        public void loadImage(String url, String pkgName, int width, int height, AdCallback.ImageLoadCallback callback) {
            ImageDownloader.getInstance().loadImage(url, pkgName, width, height, callback);
        }

        @Override
        public void loadImage(String url, String pkgName, AdCallback.ImageLoadCallback callback) {
            ImageDownloader.getInstance().loadImage(url, pkgName, callback);
        }
    };

    /**
     * A null material is never special; otherwise only the four listed type codes are, so type 12
     * gets the special template and type 8 the default one. The activity argument is not read.
     */
    private boolean isSpecialMaterial(Activity activity, MaterialData materialData){
        if(null == materialData){
            return false;
        }
        int materialType = materialData.getMaterialType();
        return materialType == 7 ||
                materialType == 12 ||
                materialType == 14 ||
                materialType == 2007;
    }

    /**
     * 根据素材内容加载相应的广告View
     */
    public AdTemplate loadTemplate(Activity activity, MaterialData materialData, AdTemplate.GiftEventListener giftListener){
        AdTemplate template;
        com.ixtavio.mobad.common.params.ActivityParam activityParam = ActivityParamFactory.create(activity,null);
        if(isSpecialMaterial(activity,materialData)){
            template = TemplateFactory.createSpecialTemplate(activity, activityParam,instance.adLoader,-10007);
        } else {
            template = TemplateFactory.createDefaultTemplate(activity, activityParam, instance.adLoader,-10008);
        }
        // The listener is set after either branch, so the returned template carries whatever
        // listener the caller passed.
        template.setGiftEventListener(giftListener);
        return template;
    }
}
