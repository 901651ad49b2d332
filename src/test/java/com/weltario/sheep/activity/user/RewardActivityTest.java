/*
 * Tests tipping through RewardActivity. An empty or meaningless amount only brings a prompt, while
 * a real amount places an order whose payment fails. The shown total and the ranking are then
 * checked on freshly opened screens, before and after the backend marks that order paid. Each
 * reopened screen loads its figures asynchronously, hence the waits on the text.
 */
package com.weltario.sheep.activity.user;

import static com.weltario.sheep.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.entity.RewardRankingInfo;
import com.weltario.sheep.entity.Rewardinfo;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.LoginResp;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tipping. The total and the ranking count only orders the backend holds as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    /** The ranking row holding `name`, or null. */
    private static View rankingRow(RecyclerView list, String name) {
        // The list is laid out in a tall 1080 by 4000 frame so that enough rows get bound. Only
        // attached children are scanned, so a row outside that frame counts as absent and gives
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void tipCountsOnlyOncePaid() {
        LoginResp user = TestBackend.login("13911111103");
        Activity activity = Robolectric.buildActivity(RewardActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_money);
        // A new user's total starts at 0.00, formatted with two decimals.
        waitFor(() -> "0.00".equals(total.getText().toString()));

        activity.findViewById(R.id.tv_reward).performClick();
        // With the amount field empty, the tap only asks for an amount.
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // A lone decimal point is no amount: the same prompt, no order.
        ((EditText) activity.findViewById(R.id.et_money)).setText(".");
        // The latest toast already carries the same text, so only the count rising by one proves
        // the second tap showed a new prompt.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.tv_reward).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_money)).setText("8.5");
        activity.findViewById(R.id.tv_reward).performClick();
        waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Rewardinfo order = ReflectionHelpers.getField(activity, "rewardinfo");
        assertEquals(8.5, order.money, 0.001);

        // Unpaid: neither the total nor the ranking has it.
        String name = user.nickname;
        // A new instance reloads the total from the backend, and it must still read 0.00.
        Activity unpaid = Robolectric.buildActivity(RewardActivity.class).setup().get();
        waitFor(() -> "0.00".equals(((TextView) unpaid.findViewById(R.id.tv_money)).getText().toString()));
        // The first ranking page of 100 entries must not hold the tipper's nickname.
        for (RewardRankingInfo each : TestBackend.await(EnpcryptionRetrofitWrapper.getInstance().getRewardRankingList(1, 100))) {
            assertNotEquals(name, each.name);
        }

        assertTrue(TestBackend.server().markPaid(order.id));
        Activity paid = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // Once paid, the 8.5 tip shows as 8.50 in the total and as 8.50元 in the tipper's ranking
        // row.
        waitFor(() -> "8.50".equals(((TextView) paid.findViewById(R.id.tv_money)).getText().toString()));
        RecyclerView ranking = paid.findViewById(R.id.rv_withdrawal_letters);
        // The row is searched again on each poll because the list fills in only after loading.
        waitFor(() -> rankingRow(ranking, name) != null);
        assertEquals("8.50元", ((TextView) rankingRow(ranking, name).findViewById(R.id.tv_money)).getText().toString());
    }
}
