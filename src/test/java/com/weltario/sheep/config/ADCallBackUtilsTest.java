package com.weltario.sheep.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.weltario.sheep.config.manager.GDTAdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADCallBackUtilsTest {

    /**
     * A full-screen request that KS cannot fill goes on to GDT; when GDT has no ad either, the
     * caller still gets onClose and resumes. The GDT interstitial's no-ad answer does the same.
     */
    @Test
    public void requestsThatFindNoAdStillCloseForTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] closed = new int[1];
        ADCallBack callBack = new ADCallBack() {
            @Override
            public void onClose() {
                closed[0]++;
            }

            @Override
            public void onClick() {
            }
        };

        ADCallBackUtils.requestFullScreenKSAd(activity, 1L, callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);

        GDTAdUtils.loadGDTInteractionAd(activity, "1", callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closed[0]);
    }
}
