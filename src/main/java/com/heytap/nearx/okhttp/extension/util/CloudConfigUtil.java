/*
 * Picks the cloud-config Region from device system properties and fetches detector settings from a
 * cloud config service. getArea reads the market region property and falls back to the user region
 * property. It maps CN to Region.CN, IN to Region.SA, and anything else, including both properties
 * being empty, to Region.SEA. getDetectorEntity subscribes to the service's data and blocks the
 * caller until the first callback arrives, converting a single-entry list into a DetectorEntity.
 */
package com.heytap.nearx.okhttp.extension.util;

import com.heytap.common.Logger2;
import com.heytap.nearx.http.detector.config.DetectorEntity;
import com.heytap.nearx.tangramconfig.CloudConfigCtrl;
import com.heytap.nearx.tangramconfig.api.Region;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

import unnamed.CallbackResult;

public class CloudConfigUtil {

    private static final String REGION_CHINA = "CN";
    private static final String REGION_IN = "IN";

    private static final String KEY_PROP_REGION_MARK = "ro.oppo.regionmark";
    private static final String KEY_PROP_USER_REGION = "persist.sys.oppo.region";

    public static Region getArea(Logger2 logger2) {
        String area = getMarketRegion(logger2);//整机版本
        logger2.d("CloudConfigUtil", "1" + area, null);
        // Both property reads return "" when the lookup throws, so an empty value means the
        // property is either unset or unreadable.
        if (area == "" || area.equals("")) {
            area = getUserRegion(logger2);//用户版本
            if (area == "" || area.equals("")) {
                return Region.SEA;
            }
        }
        logger2.d("CloudConfigUtil", "2" + area, null);
        if (isChinaRegion(area)) {
            return Region.CN;
        }
        if (isIndiaRegion(area)) {
            return Region.SA;
        }
        return Region.SEA;
    }

    /**
     * Copies maxRecordsNum, updatePeriod and sampleRatio; a null entry gives null.
     */
    private static DetectorEntity cvtToDetectorEntity(CDetectorEntity entity) {
        if(entity!=null) {
            DetectorEntity detectorEntity = new DetectorEntity();
            detectorEntity.copy(entity.maxRecordsNum, entity.updatePeriod, entity.sampleRatio);
            return detectorEntity;
        }
        return null;
    }

    public static DetectorEntity getDetectorEntity(CloudConfigCtrl cloudConfigCtrl, String switchName) {
        if(cloudConfigCtrl==null) {
            return null;
        }
        // The one-element array lets the anonymous callback store its result through a final
        // local.
        final DetectorEntity[] detectorEntity = {null};
        final CountDownLatch latch = new CountDownLatch(1);
        // instance of DetectorService
        cloudConfigCtrl.createService(IDetectorService.class, switchName ,1).getData().subscribe(new Function1<List<CDetectorEntity>, CallbackResult>() {
            @Override
            public CallbackResult invoke(List<CDetectorEntity> list) {
                // Null, empty or multi-entry lists leave the result null, but the latch is still
                // released.
                if(list!=null && list.size()==1 ) {
                    detectorEntity[0] = cvtToDetectorEntity(list.get(0));
                }
                latch.countDown();
                return null;
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt, the flag is restored and the current result is returned, which is null
            // unless the callback already ran.
            Thread.currentThread().interrupt();
        }
        return detectorEntity[0];
    }

    /**
     * 获取整机版本，优先使用整机版本信息
     */
    public static String getMarketRegion(Logger2 logger) {
        String area = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class[]{String.class});
            // SystemProperties is hidden from the public SDK, so it is reached by reflection; the
            // class object passed as receiver is ignored because get is static.
            area = (String) method.invoke(cls, KEY_PROP_REGION_MARK);
        } catch (Exception e) {
            logger.e("CloudConfigUtil", e.getMessage()!=null?e.getMessage():e.getLocalizedMessage(), null);
        }
        return area;
    }

    public static boolean isChinaRegion(String area) {
        // The match is case-insensitive, so "cn" also matches; null gives false.
        return REGION_CHINA.equalsIgnoreCase(area);
    }

    public static boolean isIndiaRegion(String area) {
        return REGION_IN.equalsIgnoreCase(area);
    }

    public static String getUserRegion(Logger2 logger) {
        String area = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class[]{String.class});
            area = (String) method.invoke(cls, KEY_PROP_USER_REGION);
        } catch (Exception e) {
            logger.e("CloudConfigUtil", e.getMessage()!=null?e.getMessage():e.getLocalizedMessage(), null);
        }
        return area;
    }
}
