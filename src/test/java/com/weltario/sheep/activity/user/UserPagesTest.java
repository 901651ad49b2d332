/*
 * Covers the user pages reached from a profile and from settings. It follows a seeded user and
 * checks both users' fan and follow lists, then unfollows from the user's own list. It also covers
 * the sex picker, the exit switch, logout and the personal data list. Each screen is opened by
 * taking the next started intent from the application and building that activity with it. Taps go
 * through MineTestSupport.click, so ButterKnife's debounce never drops them.
 */
package com.weltario.sheep.activity.user;

import static com.weltario.sheep.fragment.MineTestSupport.await;
import static com.weltario.sheep.fragment.MineTestSupport.click;
import static com.weltario.sheep.fragment.MineTestSupport.login;
import static com.weltario.sheep.fragment.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.SplashActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.entity.UserFocusRecord;
import com.weltario.sheep.fragment.fansfocus.MineFocusFragment;
import com.weltario.sheep.fragment.fansfocus.OtherFansFragment;
import com.weltario.sheep.fragment.fansfocus.OtherFocusFragment;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.LoginResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Fans and follows, profile settings and the personal data list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    /** A user the backend stand-in seeds. */
    private static final long SEEDED_USER = 10002L;

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // visible() also attaches the window, so the views can be laid out and clicked like a
        // shown screen.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's record, so each started
        // screen is read only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // A one-element array carries the match out of the lambda, which cannot assign a local. If
        // several fragments match, the last one found wins.
        Object[] found = new Object[1];
        // Fragments are attached after the activity is created, so the lookup is polled until one
        // of the wanted type exists.
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The title of every row the list shows, after a layout pass. */
    private static ArrayList<String> rowTitles(RecyclerView list) {
        // Rows exist only after a measure and layout pass, here in a 1080 by 1920 frame. Rows
        // beyond that frame are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void followAndUnfollowShowInBothUsersLists() {
        LoginResp me = login("13900100021");
        UserInfoActivity profile = start(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", String.valueOf(SEEDED_USER)));
        // The follow button shows once the profile has loaded for a user not yet followed, and it
        // goes GONE after the follow succeeds.
        waitUntil(() -> profile.tvFocus.getVisibility() == View.VISIBLE);
        String seededName = profile.tvName.getText().toString();
        click(profile.tvFocus);
        waitUntil(() -> profile.tvFocus.getVisibility() == View.GONE);

        // The followed user's fans list, opened from the profile, has me in it.
        click(profile.findViewById(R.id.ll_fans));
        OtherFansFocusListlActivity others = start(OtherFansFocusListlActivity.class, nextStarted());
        OtherFansFragment theirFans = fragment(others, OtherFansFragment.class);
        waitUntil(() -> !rowTitles(theirFans.rvTeam).isEmpty());
        // The newest fan comes first, shown as the fan; the row opens that fan's profile.
        assertEquals(me.nickname, rowTitles(theirFans.rvTeam).get(0));
        click(theirFans.rvTeam.getChildAt(0).findViewById(R.id.rl_parent));
        assertEquals(String.valueOf(me.id), nextStarted().getStringExtra("userId"));

        // My follow list as another user sees it shows them, and the row opens their profile.
        OtherFansFocusListlActivity.startActivity(profile, 0, (long) me.id);
        OtherFansFocusListlActivity mineAsOther = start(OtherFansFocusListlActivity.class, nextStarted());
        OtherFocusFragment myFollowsAsOther = fragment(mineAsOther, OtherFocusFragment.class);
        waitUntil(() -> rowTitles(myFollowsAsOther.rvTeam).contains(seededName));
        // Row 0 is the seeded user, who is the only follow.
        click(myFollowsAsOther.rvTeam.getChildAt(0).findViewById(R.id.rl_parent));
        assertEquals(String.valueOf(SEEDED_USER), nextStarted().getStringExtra("userId"));

        // My follow list has them; unfollowing there empties it.
        MineFansFocusListlActivity.startActivity(profile, 0);
        MineFansFocusListlActivity mine = start(MineFansFocusListlActivity.class, nextStarted());
        MineFocusFragment myFollows = fragment(mine, MineFocusFragment.class);
        waitUntil(() -> rowTitles(myFollows.rvTeam).contains(seededName));
        // Tapping tv_refused in the follow row unfollows. Once the list is empty, the rlNo view
        // shows.
        click(myFollows.rvTeam.getChildAt(0).findViewById(R.id.tv_refused));
        waitUntil(() -> myFollows.rlNo.getVisibility() == View.VISIBLE);
        // The backend's fans list of the seeded user, first page of 100, must no longer hold this
        // user's nickname.
        for (UserFocusRecord fan : await(EnpcryptionRetrofitWrapper.getInstance().getOtherFansList(SEEDED_USER, 1, 100))) {
            assertFalse(me.nickname.equals(fan.fromName));
        }
    }

    @Test
    public void sexPickedInSettingsIsStoredAndShown() {
        login("13900100022");
        UserSetActivity set = start(UserSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserSetActivity.class));
        // A new user's sex shows 未设置. Submitting the picker without a change sets 男, which the
        // backend stores as gender "1".
        assertEquals("未设置", set.tvSex.getText().toString());
        click(set.findViewById(R.id.ll_sex));
        click(set.getWindow().getDecorView().findViewById(R.id.sex_tv_submit));
        waitUntil(() -> "男".equals(set.tvSex.getText().toString()));
        assertEquals("1", await(EnpcryptionRetrofitWrapper.getInstance().getUserInfo()).gender);
    }

    @Test
    public void exitSwitchIsKept() {
        login("13900100023");
        UserSetActivity set = start(UserSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserSetActivity.class));
        click(set.findViewById(R.id.ll_exit_two));
        // One tap on the row turns the switch on and also stores the setting in the cache.
        assertTrue(set.shExitTwo.isChecked());
        assertTrue(UserDataCacheManager.getInstance().getSettingExitTwo());
    }

    @Test
    public void logoutClearsTheLoginAndRestarts() {
        login("13900100024");
        UserSetActivity set = start(UserSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserSetActivity.class));
        click(set.findViewById(R.id.tv_logout));
        // click resets ButterKnife's debounce before each tap, so the confirm tap follows without
        // idling the looper.
        click(set.getWindow().getDecorView().findViewById(R.id.tvLogoutCancel));
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    @Test
    public void personalDataListShowsWhatWasCollected() {
        login("13900100025");
        UserSetActivity set = start(UserSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserSetActivity.class));
        click(set.findViewById(R.id.ll_info_list));
        UserInfoListActivity list = start(UserInfoListActivity.class, nextStarted());
        assertEquals(4, rowTitles(list.recyclerView).size());

        click(list.recyclerView.getChildAt(3).findViewById(R.id.ll_parent));
        UserInfoListDesActivity device = start(UserInfoListDesActivity.class, nextStarted());
        // Row 3 opens a detail page stating one collected hardware model record. Row 0 opens a
        // page stating zero records.
        assertTrue(device.tvDetail.getText().toString().startsWith("已收集1条\n已收集硬件型号"));

        click(list.recyclerView.getChildAt(0).findViewById(R.id.ll_parent));
        UserInfoListDesActivity head = start(UserInfoListDesActivity.class, nextStarted());
        assertEquals("已收集0条", head.tvDetail.getText().toString());
    }
}
