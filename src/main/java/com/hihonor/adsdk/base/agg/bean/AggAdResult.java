/*
 * Holds one aggregated ad result, whose content is the list of third-party express ads inside its
 * AggAdBaseExpressAd.
 */
package com.hihonor.adsdk.base.agg.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.agg.api.AggAdBaseExpressAd;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AggAdResult {
    private String thirdPlatformId;
    private int adType;
    @NonNull
    private AggAdBaseExpressAd aggAdBaseExpressAd;

    /**
     * Filters by runtime type: for third-party ads [A of type X, B of type Y] and clz X, the
     * result is [A]. A null or empty source gives null, and no match gives an empty list.
     */
    public <T> List<T> getAdInfoResult(Class<T> clz) {
        if (aggAdBaseExpressAd.getThirdExpressAds() == null
                || aggAdBaseExpressAd.getThirdExpressAds().isEmpty()) {
            return null;
        }
        List<BaseExpressAd> baseAdInfos = aggAdBaseExpressAd.getThirdExpressAds();
        List<T> adInfos = new ArrayList<>();
        for (BaseExpressAd baseAdInfo : baseAdInfos) {
            if (clz.isInstance(baseAdInfo)) {
                adInfos.add((T)baseAdInfo);
            }
        }
        return adInfos;
    }

    @NonNull
    public AggAdBaseExpressAd getAggAdBaseExpressAd() {
        return aggAdBaseExpressAd;
    }

    public List<BaseExpressAd> getThirdExpressAds() {
        return aggAdBaseExpressAd.getThirdExpressAds();
    }

    public boolean isValid() {
        // Only this method tolerates an unset express ad; the other accessors dereference it
        // directly, which is why the request's success path checks validity first.
        return aggAdBaseExpressAd != null && CollectionUtils.isNotEmpty(
                aggAdBaseExpressAd.getThirdExpressAds());
    }

    public void setAggAdBaseExpressAd(@NonNull AggAdBaseExpressAd aggAdBaseExpressAd) {
        this.aggAdBaseExpressAd = aggAdBaseExpressAd;
    }
}
