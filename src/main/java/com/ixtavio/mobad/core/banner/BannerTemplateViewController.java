/*
 * Wraps a banner ad's data and rendering behind the BannerViewController interface by handing the
 * work to one TemplateController. The constructor builds the feedback view and BannerLayout from
 * the AdContext's Context and passes them to the controller, with a TemplateEventHandler attached.
 * render2 turns the material and item data into an AdTemplate and asks the controller to draw it.
 * getView, reportEvent and destroy2 all go through that same controller. The width and height come
 * straight from the stored item data.
 */
package com.ixtavio.mobad.core.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.AdContext;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.listener.AdListenerAdapter;
import com.ixtavio.mobad.cmn.listener.AdListenerHolder;
import com.ixtavio.mobad.common.view.FocusAwareContainer;
import com.ixtavio.mobad.core.template.AdCacheManager;
import com.ixtavio.mobad.core.stat.TemplateEventHandler;
import com.ixtavio.mobad.data.PosData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.render.RenderCallback;
import com.ixtavio.mobad.render.TemplateController;
import com.ixtavio.mobad.render.layout.BannerLayout;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.ui.feedback.FeedbackView;
import com.ixtavio.mobad.ui.template.TemplateFactory;

public class BannerTemplateViewController implements BannerViewController {
    /**
     * Holds the material and item data that render2 reads and the size getters report; it may be
     * null, and each reader checks for that.
     */
    private AdHelper.AdHelperData adHelperData;

    private PosData posData;
    private RenderCallback callback;
    private FeedbackView feedbackView;
    private BannerLayout bannerLayout;
    private TemplateController templateController;
    private AdContext adContext;

    /**
     * The TemplateController is created even when no Context is available, so it may receive a
     * null AdContext, feedback view or layout and must cope with them.
     */
    public BannerTemplateViewController(AdContext adContext, PosData posData, AdHelper.AdHelperData adHelperData, AdCacheManager adCacheManager, RenderCallback renderCallback, Bundle adBundle, AdListenerHolder adListenerHolder, AdHandler adHandler) {
        Context context = null;
        this.posData = posData;
        this.adHelperData = adHelperData;
        this.callback = renderCallback;
        this.adContext = adContext;
        if (this.adContext != null) {
            context = this.adContext.getContext();
        }
        if (context != null) {
            // Passes null as the second FeedbackView argument; the BannerLayout is built from the
            // same Context so both views belong to one window.
            this.feedbackView = new FeedbackView(context, null);
            this.bannerLayout = new BannerLayout(context);
        } else {
            // bannerLayout is not assigned on this path, so it keeps its default of null.
            this.feedbackView = null;
            LogUtil.warn("mcc_BannerTemplateViewController", "BannerTemplateViewController() fail: adContext or context is null");
        }
        this.templateController = new TemplateController(this.adContext, posData, adHandler, this.feedbackView, new AdListenerAdapter(adListenerHolder), null, this.callback, this.bannerLayout);
        this.templateController.setEventHandler(new TemplateEventHandler());
    }

    @Override
    public View getView() {
        // Reads the field once into a local so the null check and the call use the same reference.
        TemplateController controller = this.templateController;
        if (controller != null) {
            return controller.getView();
        }
        return null;
    }


    @Override
    public void onVisibilityChanged(int visibility) {

    }

    @Override
    public void reportEvent(int eventType) {
        TemplateController controller = this.templateController;
        if (controller != null) {
            controller.reportEvent(eventType);
        }
    }

    @Override
    public void render2() {
        // Each missing input (helper data, material or item data, AdContext, Context) logs its own
        // message and returns without rendering, so nothing reaches the controller unless all are
        // present.
        if (this.adHelperData == null) {
            LogUtil.debug("mcc_BannerTemplateViewController", "render() failed: mAdHelperData == null");
            return;
        }
        MaterialData materialData = this.adHelperData.materialData;
        AdItemData adItemData = this.adHelperData.adItemData;
        if (materialData != null && adItemData != null) {
            if (this.adContext == null) {
                LogUtil.warn("mcc_BannerTemplateViewController", "render() failed: mAdContext is null");
                return;
            }
            Context context = this.adContext.getContext();
            if (context != null) {
                // The template is chosen by creative type, template id and the item's template
                // config; the last argument is passed as null.
                AdTemplate styleInfo = TemplateFactory.getInstance().createTemplate(context, materialData.getCreativeType(), materialData.getTemplateId(), adItemData.getTemplateConfig(), null);
                if (this.templateController != null) {
                    // The helper data and the new template go to the controller together, with an
                    // empty string as the third argument.
                    this.templateController.render(this.adHelperData, styleInfo, "");
                    return;
                }
                return;
            }
            LogUtil.warn("mcc_BannerTemplateViewController", "render() failed: context is null");
            return;
        }
        LogUtil.warn("mcc_BannerTemplateViewController", "render() failed: materialData or adItemData is null");
    }

    @Override
    public int getAdWidth() {
        AdItemData adItemData;
        // Returns 0 when either the helper data or its item data is missing, so callers get 0
        // rather than an exception before data arrives; getAdHeight follows the same rule.
        if (this.adHelperData == null || (adItemData = this.adHelperData.adItemData) == null) {
            return 0;
        }
        return adItemData.getWidth();
    }

    @Override
    public int getAdHeight() {
        AdItemData adItemData;
        if (this.adHelperData == null || (adItemData = this.adHelperData.adItemData) == null) {
            return 0;
        }
        return adItemData.getHeight();
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMqssage, int errorSource) {
    }

    @Override
    public void destroy2() {
        // 若 View 仍附着在 ViewGroup 上，可能已被新广告使用，跳过 destroy
        View view = getView();
        // A view that still has a parent returns here, so neither the controller nor the container
        // is torn down.
        if (view != null && view.getParent() != null) {
            LogUtil.info("mcc_BannerTemplateViewController", "destroy() skipped: view still in view tree, may be used by new ad, view=" + view + ", parent=" + view.getParent());
            return;
        }
        LogUtil.info("mcc_BannerTemplateViewController", "destroy() executing: view=" + view + ", parent=" + (view != null ? view.getParent() : "null"));
        if (this.templateController != null) {
            // The focus listener and both callbacks on the container are cleared before the
            // controller is destroyed; other view types, or a null view, go straight to destroying
            // the controller.
            if (view instanceof FocusAwareContainer) {
                FocusAwareContainer focusView = (FocusAwareContainer) view;
                focusView.setFocusListener((FocusAwareContainer.FocusListener) null);
                focusView.setCallbacks(null, null);
            }
            this.templateController.destroy();
        }
    }
}
