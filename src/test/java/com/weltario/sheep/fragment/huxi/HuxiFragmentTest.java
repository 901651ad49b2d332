/*
 * Robolectric test of the breathing tab against the test backend. It logs a user in through
 * TestBackend and hosts HuxiFragment. It then polls the main looper until the course list's
 * adapter has items and lays the RecyclerView out by hand so item views exist. Finally it taps the
 * first course and the record link, checking each started Intent's target class and extras.
 */
package com.weltario.sheep.fragment.huxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.huxi.HuXiDayRecordActivity;
import com.weltario.sheep.activity.huxi.SheepBreathCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tab 1: the breathing courses come from the backend; a tap opens the course, "练习记录" the records.
 */
@RunWith(RobolectricTestRunner.class)
public class HuxiFragmentTest {

    @Test
    public void coursesListedAndOpened() throws Exception {
        // Logging in first means the fragment's course request is made as this user.
        TestBackend.login("13911117001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HuxiFragment fragment = new HuxiFragment();
        // The main pager marks the shown tab visible, which lets it load.
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(R.id.rv_hx);
        // Backend replies arrive asynchronously, so the loop alternately drains the looper and
        // sleeps 10 ms until the adapter has items or 30 seconds pass. A timeout is not reported
        // here; it falls through to the count assertion below.
        long end = System.currentTimeMillis() + 30000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The backend is expected to serve exactly four courses.
        assertEquals(4, list.getAdapter().getItemCount());
        // No layout pass has run in the test yet. Measuring at exactly 1080x4000 and laying out
        // makes the RecyclerView bind rows; without this, findViewHolderForAdapterPosition(0)
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("4-7-8呼吸法", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SheepBreathCommonActivity.class.getName(), started.getComponent().getClassName());
        // The title extra carries the same text shown in the tapped row.
        assertEquals("4-7-8呼吸法", started.getStringExtra("title"));
        // The course's "\n" marks become line breaks.
        assertTrue(started.getStringExtra("inStroDes").contains("\n"));

        fragment.getView().findViewById(R.id.tv_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes each intent it returns, so this call sees only the intent
        // from the record tap.
        assertEquals(HuXiDayRecordActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
