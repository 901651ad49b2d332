/*
 * Exercises buying a membership in MemberActivity. A plan tap in the grid places an order, the
 * payment attempt ends with the failure toast, and the order is then read back from the activity.
 * One test checks that an unpaid order changes nothing. The other marks the order paid on the
 * backend and opens the screen again, which then shows the membership and drops the ad and
 * play-time gates.
 */
package com.weltario.sheep.activity.user;

import static com.weltario.sheep.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.Rewardinfo;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Buying a membership. The Alipay stand-in never pays; only the backend marking the order
 * paid makes the user a member.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    /** Taps plan `index` in the plan grid. */
    private static void tapPlan(Activity activity, int index) {
        // The grid has no children until it is measured and laid out, so it is given an exact 1080
        // by 2000 frame. findViewHolderForAdapterPosition returns null for any position that this
        // pass did not bind.
        RecyclerView plans = activity.findViewById(R.id.recycler_view_config);
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1080, 2000);
        plans.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.ll_parent).performClick();
    }

    /** Places an Alipay order for plan `index` and waits for the (unpaid) payment to end. */
    private static Rewardinfo orderPlan(Activity activity, int index) {
        tapPlan(activity, index);
        waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Reads, by reflection, the order the activity created from its private rewardinfo field.
        // The string must match that field's name.
        return ReflectionHelpers.getField(activity, "rewardinfo");
    }

    @Test
    public void unpaidOrderLeavesUserGated() {
        TestBackend.login("13911111101");
        // Play time is set 60 past MEMBER_TIP_PLAY_TIME, so showMemberTip has cause to show for
        // anyone who is not a member.
        UserDataCacheManager.getInstance().setTodayPlayTime(CommonBizUtils.MEMBER_TIP_PLAY_TIME + 60);
        Activity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        CheckBox agree = activity.findViewById(R.id.checkbox);
        assertFalse(agree.isChecked());

        // Without the agreement ticked the plan asks first; confirming ticks it and orders.
        tapPlan(activity, 1);
        // Idling lets the agreement prompt appear before its submit view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.tips_member_submit).performClick();
        assertTrue(agree.isChecked());
        waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Rewardinfo order = ReflectionHelpers.getField(activity, "rewardinfo");
        // Plan 1 is expected to cost 6.68, and the status stays 0 because nothing paid for it.
        assertEquals(6.68, order.money, 0.001);
        assertEquals(0, order.status.intValue());

        // The backend still reports no member tag, and every local gate agrees: no reward flag,
        // not a member, iv_hgz still GONE, and the tip still shown.
        assertNull(TestBackend.await(EnpcryptionRetrofitWrapper.getInstance().getMemberInfo()).memberTag);
        assertFalse(UserDataCacheManager.getInstance().isReward());
        assertFalse(MApp.getInstance().isMember());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_hgz).getVisibility());
        assertTrue(CommonBizUtils.showMemberTip(activity));
    }

    @Test
    public void orderMarkedPaidMakesMemberAndLiftsGates() {
        TestBackend.login("13911111102");
        UserDataCacheManager.getInstance().setTodayPlayTime(CommonBizUtils.MEMBER_TIP_PLAY_TIME + 60);
        Activity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        // Ticking the agreement first lets the plan tap place the order directly, without the
        // prompt.
        activity.findViewById(R.id.checkbox).performClick();
        Rewardinfo order = orderPlan(activity, 0);
        assertFalse(MApp.getInstance().isMember());

        assertTrue(TestBackend.server().markPaid(order.id));
        // Opening the screen again reads the membership from the backend.
        Activity again = Robolectric.buildActivity(MemberActivity.class).setup().get();
        TextView typeTime = again.findViewById(R.id.tv_type_time);
        // The reopened screen loads the membership asynchronously, so the check waits for the type
        // text to read 永久会员.
        waitFor(() -> "永久会员".equals(typeTime.getText().toString()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_hgz).getVisibility());
        assertTrue(UserDataCacheManager.getInstance().isReward());
        assertTrue(MApp.getInstance().isMember());
        // For a member, isCanAd(true) turns false and the play-time tip no longer shows, even
        // though play time is over the limit.
        assertFalse(MApp.getInstance().isCanAd(true));
        assertFalse(CommonBizUtils.showMemberTip(again));
    }
}
