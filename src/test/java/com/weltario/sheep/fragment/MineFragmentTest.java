/*
 * Hosts MineFragment in a bare AppCompatActivity the way the main pager shows tab 3. It checks
 * that the tab shows the backend's profile and refreshes to a name changed elsewhere. It also
 * checks that a picked city is stored, that a nickname changed in settings appears, and that
 * feedback is stored or, when empty, refused. Screens the tab opens are built from the next intent
 * started from the host's application, which startNext also checks against the expected class.
 * Each logged-in test uses its own phone number.
 */
package com.weltario.sheep.fragment;

import static com.weltario.sheep.fragment.MineTestSupport.await;
import static com.weltario.sheep.fragment.MineTestSupport.click;
import static com.weltario.sheep.fragment.MineTestSupport.login;
import static com.weltario.sheep.fragment.MineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.user.FeedbackActivity;
import com.weltario.sheep.activity.user.LoginActivity;
import com.weltario.sheep.activity.user.UpdateNameActivity;
import com.weltario.sheep.activity.user.UserSetActivity;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.LoginResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/**
 * Tab 3, the nickname change reaching it and the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Set by openMineTab. startNext and startNextIs read started intents through it, so they need
     * openMineTab to have run first.
     */
    private AppCompatActivity main;

    /**
     * Tab 3 as MainActivity's pager shows it: the fragment is made visible to the user, then added.
     */
    private MineFragment openMineTab() {
        // Called before the fragment is created; the returned server is not used here.
        TestBackend.server();
        main = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        MineFragment mine = new MineFragment();
        // The visible hint is set before the add, as the pager does. The test then waits on isLoad
        // for the fragment's loading to have run.
        mine.setUserVisibleHint(true);
        // commitNow adds the fragment synchronously, so its views exist once this returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        waitUntil(() -> mine.isLoad);
        return mine;
    }

    private <T> T startNext(Class<T> expected) {
        Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity((Class) expected, intent).setup().get();
        return activity;
    }

    @Test
    public void profileIsShownFromBackend() {
        LoginResp me = login("13900100001");
        MineFragment mine = openMineTab();
        waitUntil(() -> me.nickname.equals(mine.tvName.getText().toString()));
        // The account line is "ID: " followed by the user id, and a new user has 0 fans.
        assertEquals("ID: " + me.id, mine.tvAccount.getText().toString());
        assertEquals("0", mine.tvFansNumber.getText().toString());
    }

    @Test
    public void pullToRefreshShowsTheServersProfile() {
        login("13900100002");
        MineFragment mine = openMineTab();
        // The name is changed on the backend, outside the tab, so only a refresh can bring it onto
        // the screen.
        await(EnpcryptionRetrofitWrapper.getInstance().updateCustomerInfo(null, "别处改的名", "false"));
        mine.mSrlView.autoRefresh();
        waitUntil(() -> "别处改的名".equals(mine.tvName.getText().toString()));
    }

    @Test
    public void cityPickedOnMineTabIsStored() throws Exception {
        login("13900100003");
        MineFragment mine = openMineTab();
        Thread.sleep(300); // the picker is set up on its own thread
        click(mine.mBaseRootView.findViewById(R.id.mine_ll_city));
        // Two item picks are made in successive dialogs, and the test expects them to store 上海市.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Each poll fetches the user info from the backend again until the city arrives.
        waitUntil(() -> "上海市".equals(await(EnpcryptionRetrofitWrapper.getInstance().getUserInfo()).city));
    }

    @Test
    public void nameChangedInSettingsShowsOnMineTab() {
        login("13900100004");
        MineFragment mine = openMineTab();
        click(mine.mBaseRootView.findViewById(R.id.mine_ll_user_info));
        UserSetActivity userSet = startNext(UserSetActivity.class);
        click(userSet.findViewById(R.id.ll_name));
        // The name screen's intent is taken from the settings screen's application and built
        // without startNext's class check.
        Intent intent = shadowOf(userSet.getApplication()).getNextStartedActivity();
        UpdateNameActivity updateName = Robolectric.buildActivity(UpdateNameActivity.class, intent).setup().get();
        ((EditText) updateName.findViewById(R.id.et_content)).setText("夜猫子");
        // Tapping the title bar's right text submits the new name. The activity finishing marks
        // success, and after that the tab must show the name.
        click(((CommonTitleBarHelp) updateName.mAbsTitleBarHelp).getRightTv());
        waitUntil(updateName::isFinishing);
        waitUntil(() -> "夜猫子".equals(mine.tvName.getText().toString()));
    }

    @Test
    public void feedbackIsStoredByBackend() {
        login("13900100005");
        MineFragment mine = openMineTab();
        click(mine.mBaseRootView.findViewById(R.id.mine_ll_feedback));
        FeedbackActivity feedback = startNext(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_et_content)).setText("希望增加白噪音");
        ((EditText) feedback.findViewById(R.id.feedback_et_contact)).setText("qq 12345");
        click(feedback.findViewById(R.id.feedback_tv_submit));
        waitUntil(feedback::isFinishing);
        List<Map<String, Object>> stored = TestBackend.server().feedbacks();
        // The newest feedback is the last entry in the backend's list.
        Map<String, Object> last = stored.get(stored.size() - 1);
        assertEquals("希望增加白噪音", last.get("content"));
        assertEquals("qq 12345", last.get("contact"));
    }

    @Test
    public void emptyFeedbackIsRejectedAndThePageStays() throws Exception {
        login("13900100006");
        // The count is taken before the attempt and compared after it, which proves no feedback
        // was stored.
        int before = TestBackend.server().feedbacks().size();
        MineFragment mine = openMineTab();
        click(mine.mBaseRootView.findViewById(R.id.mine_ll_feedback));
        FeedbackActivity feedback = startNext(FeedbackActivity.class);
        click(feedback.findViewById(R.id.feedback_tv_submit));
        // The loading dialog closing marks the end of the submit attempt. After it, the page must
        // still be open.
        waitUntil(() -> !feedback.mLoadingDialog.isShowing());
        assertFalse(feedback.isFinishing());
        assertEquals(before, TestBackend.server().feedbacks().size());
    }

    @Test
    public void loggedOutEntriesOpenLogin() {
        // Without a login, tapping fans opens LoginActivity and the account line stays empty.
        MineFragment mine = openMineTab();
        click(mine.mBaseRootView.findViewById(R.id.mine_ll_fans));
        startNextIs(LoginActivity.class);
        assertTrue(mine.tvAccount.getText().toString().isEmpty());
    }

    /**
     * Checks which screen was started next without building it.
     */
    private void startNextIs(Class<?> expected) {
        Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}
