/*
 * Wraps up to two native template ads for one position, a default ad tagged 1001 and a bid ad
 * tagged AdSource.BID_SRC, and loads at most one of them. A plain load asks MobDispatchController
 * whether the default path is allowed and falls back to the bid ad otherwise, while a load with
 * bid ids always uses the bid ad. Both inner ads report through TemplateAdListener instances.
 * These forward an event to the base class only when their tag matches the source of the currently
 * active ad, so callbacks from the ad not in use are dropped.
 */
package com.ixtavio.mobad.dispatch;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.ad.AdFactory;
import com.ixtavio.mobad.ad.template.AdError2;
import com.ixtavio.mobad.ad.template.AdListener2;
import com.ixtavio.mobad.ad.template.AdParams2;
import com.ixtavio.mobad.ad.template.AdView;
import com.ixtavio.mobad.ad.template.NativeTemplateAd;
import com.ixtavio.mobad.base.BaseAd2;
import com.ixtavio.mobad.mediation.core.listener.SourceAdListener;
import com.ixtavio.mobad.sdk.MobAdSdk;
import com.ixtavio.mobad.sdk.ad.source.AdSource;

import java.util.List;

public class NativeTemplateDelegator extends BaseAd2 {
    /**
     * Set only when the outer listener is a SourceAdListener; destroy() clears it, which silences
     * handleAdFailed afterwards.
     */
    private SourceAdListener listener;
    private NativeTemplateAd activeAd;
    private NativeTemplateAd defaultAd;
    private NativeTemplateAd bidAd;
    private String posId;

    public NativeTemplateDelegator(
            Context context,
            String posId,
            AdListener2 adListener2,
            AdParams2 params,
            AdFactory bidAdFactory,
            AdFactory defaultAdFactory) {
        super(adListener2);
        this.listener = (adListener2 instanceof SourceAdListener) ? (SourceAdListener) adListener2 : null;
        this.posId = posId;
        // Each inner ad gets its own listener tagged with its source so its events can be filtered
        // later; a null factory leaves that slot empty.
        this.defaultAd = (defaultAdFactory == null) ? null : defaultAdFactory.create(context, params, posId, posId, new TemplateAdListener(1001));
        this.bidAd = (bidAdFactory == null) ? null : bidAdFactory.create(context, params, posId, posId, new TemplateAdListener(AdSource.BID_SRC));
    }

    @Override
    public void destroy() {
        // A status of 5 returns before anything is torn down.
        if (getStatus() == 5) {
            return;
        }
        super.destroy();
        if (bidAd != null) {
            bidAd.destroy();
        }
        if (defaultAd != null) {
            defaultAd.destroy();
        }
        listener = null;
    }

    @Override
    public boolean doLoadBid(String bidId) {
        // Always reports that nothing was loaded.
        return false;
    }

    @Override
    public boolean doLoad(String posId, int maxVideoDuration) {
        LogUtil.info("mcc_MobNativeTemplateDelegator", "do load");
        // activeAd is set before loading so that computeStatus already matches the chosen ad when
        // its callbacks arrive.
        this.activeAd = selectAd();
        if (this.activeAd == null) {
            return false;
        }
        this.activeAd.loadAd(posId, maxVideoDuration);
        return true;
    }

    @Override
    public boolean doLoad(String posId, int maxVideoDuration, List<String> bidIds) {
        LogUtil.info("mcc_MobNativeTemplateDelegator", "do load bidIds");
        // Bid ids skip the dispatch check entirely and go straight to the bid ad.
        this.activeAd = bidAd;
        if (this.activeAd == null) {
            return false;
        }
        this.activeAd.loadAd(posId, maxVideoDuration, bidIds);
        return true;
    }

    /**
     * Without a default ad, the bid ad is returned with no dispatch check or record. Otherwise a
     * code of 0 keeps the default ad. Any other code destroys and drops the default ad, so later
     * loads go straight to the bid ad, and reports the rejection except for code 6, an unsupported
     * position. Example: code 3 is reported and falls back to bidAd, which may itself be null,
     * making doLoad return false.
     */
    private NativeTemplateAd selectAd() {
        if (defaultAd == null) {
            return bidAd;
        }
        int reqRst = MobDispatchController.getInstance().checkAdsAllow(posId);
        if (reqRst == 0) {
            return defaultAd;
        }
        if (reqRst != 6) {
            MobAdSdk.getModules().getReporter().reportDispatchRejected(posId, reqRst, MobDispatchController.getInstance().getCoreVersionCode());
        }
        defaultAd.destroy();
        defaultAd = null;
        return bidAd;
    }

    @Override
    public void handleAdFailed(int errorCode, String errorMsg) {
        // Passes the failure on with the source tag of the ad in use.
        if( listener != null){
            listener.onSourceAdFailed(computeStatus(), errorCode, errorMsg);
        }
    }

    @Override
    public void setFlag(int flag) {
        // Does nothing before a load has picked an ad.
        if (activeAd == null) {
            return;
        }
        activeAd.setFlag(flag);
    }

    @Override
    public int getEcpm() {
        if (activeAd == null) {
            // Before a load has picked an ad, the base value is used.
            return super.getEcpm();
        }
        return activeAd.getEcpm();
    }

    @Override
    public int getEcpmLevel() {
        if (activeAd == null) {
            return super.getEcpmLevel();
        }
        return activeAd.getEcpmLevel();
    }

    // 当前广告来源：默认广告为1001，其余为竞价来源
    private int computeStatus() {
        return activeAd == null ? AdSource.BID_SRC : activeAd == defaultAd ? 1001 : AdSource.BID_SRC;
    }

    /**
     * adType is fixed at creation and compared with computeStatus on every callback.
     */
    public class TemplateAdListener implements AdListener2 {
        private final int adType;

        public TemplateAdListener(int adType) {
            this.adType = adType;
        }

        @Override
        public void onAdClick(AdView adView) {
            if (this.adType != NativeTemplateDelegator.this.computeStatus()) {
                return;
            }
            NativeTemplateDelegator.this.notifyAdClick(adView);
        }

        @Override
        public void onAdClose(AdView adView) {
            if (this.adType != NativeTemplateDelegator.this.computeStatus()) {
                return;
            }
            NativeTemplateDelegator.this.notifyAdClose(adView);
        }

        @Override
        public void onAdFailed(int errorCode, String errorMsg) {
            if (this.adType != NativeTemplateDelegator.this.computeStatus()) {
                return;
            }
            NativeTemplateDelegator.this.notifyAdFailed(errorCode, errorMsg);
        }

        @Override
        public void onAdShow(AdView adView) {
            if (this.adType != NativeTemplateDelegator.this.computeStatus()) {
                return;
            }
            NativeTemplateDelegator.this.notifyAdShow(adView);
        }

        @Override
        public void onAdSuccess(List<AdView> successAds) {
            if (this.adType != NativeTemplateDelegator.this.computeStatus()) {
                return;
            }
            LogUtil.debug("INativeTempletAdListener", "onAdSuccess:" + successAds);
            NativeTemplateDelegator.this.notifyAdSuccess(successAds);
        }

        @Override
        public void onRenderFailed(AdError2 adError2, AdView adView) {
            if (this.adType != NativeTemplateDelegator.this.computeStatus()) {
                return;
            }
            NativeTemplateDelegator.this.notifyRenderFailed(adError2, adView);
        }

        @Override
        public void onRenderSuccess(AdView adView) {
            if (this.adType != NativeTemplateDelegator.this.computeStatus()) {
                return;
            }
            NativeTemplateDelegator.this.notifyRenderSuccess(adView);
        }
    }
}
