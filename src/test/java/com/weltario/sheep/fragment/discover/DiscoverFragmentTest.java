/*
 * Robolectric tests of the discover tab. Each test hosts a new DiscoverFragment in a plain
 * FragmentActivity using commitNow, taps an entry view, and drains the main looper. It then reads
 * the next started Intent recorded by the activity's shadow. One test maps five entry views to
 * five activity classes in order. Another presets today's play time above the member-tip
 * threshold, so a quiz tap starts nothing and shows the tip view instead. The last builds the
 * sheep-day activity directly and checks its title text.
 */
package com.weltario.sheep.fragment.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.weltario.sheep.R;
import com.weltario.sheep.activity.discover.DarkPersonalityTestActivity;
import com.weltario.sheep.activity.discover.DepressionAssessActivity;
import com.weltario.sheep.activity.discover.MbtiLoveTestActivity;
import com.weltario.sheep.activity.discover.QuotationActivity;
import com.weltario.sheep.activity.sheep.SheepDayActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.utils.CommonBizUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    /** Tab 2's five entries each open their screen. */
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // setup() takes the host through create, start and resume. commitNow runs the transaction
        // synchronously, so fragment.getView() is non-null as soon as it returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment fragment = new DiscoverFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // entries and screens are parallel arrays: the view id at index i must open the class at
        // index i. A new entry needs its activity class added at the same position.
        int[] entries = {R.id.ll_depression_assess, R.id.ll_dark_personality, R.id.ll_mbti_love, R.id.ll_quotation, R.id.ll_sheep_day};
        Class<?>[] screens = {DepressionAssessActivity.class, DarkPersonalityTestActivity.class, MbtiLoveTestActivity.class,
                QuotationActivity.class, SheepDayActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The fragment drops taps within a second of the last one.
            Thread.sleep(1001);
            fragment.getView().findViewById(entries[i]).performClick();
            // Draining the main looper runs anything the click handler posted before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(host).getNextStartedActivity();
            // The simple class name is the failure message, so a null intent names the entry that
            // failed.
            assertNotNull(screens[i].getSimpleName(), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** Past the daily limit a non-member gets the member tip instead of a quiz. */
    @Test
    public void overDailyLimitQuizStopsAtMemberTip() {
        // This is set before the fragment exists so the shared cache already holds it when the
        // click is handled. Adding 60 puts today's play time 60 above MEMBER_TIP_PLAY_TIME.
        UserDataCacheManager.getInstance().setTodayPlayTime(CommonBizUtils.MEMBER_TIP_PLAY_TIME + 60);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverFragment fragment = new DiscoverFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.ll_mbti_love).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity is queued: the tap must stop before starting the quiz screen.
        assertNull(shadowOf(host).getNextStartedActivity());
        // The tip is looked up in the window's decor view rather than the fragment's view, so it
        // is found wherever it is attached in the window.
        assertTrue(host.getWindow().getDecorView().findViewById(R.id.tvMemberTipSubmit).isShown());
    }

    /** The world sleep day page opens with its title. */
    @Test
    public void sheepDayPageOpens() {
        SheepDayActivity activity = Robolectric.buildActivity(SheepDayActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.layout_common_title_tv);
        // The title is compared with an exact literal, so any change to the string resource breaks
        // this assertion.
        assertEquals("世界睡眠日", title.getText().toString());
        assertTrue(title.isShown());
    }
}
