/*
 * End-to-end Robolectric tests of the sheep check-in features against the test backend. setUp
 * fetches the AES key from init and stores it in MApp before any other request. The await and
 * waitFor helpers block by polling while draining the main looper, and each test logs in a fresh
 * phone number. The tests then drive the real fragments and activities. They cover: check-in from
 * logged out through the login screen, the medal dialog and the default plan record; likes on
 * today's podium and list; both ranking pages; saving the share card to DCIM; and the medal grid
 * through detail to share.
 */
package com.weltario.sheep.sheep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.clock.ShareSheepClockActivity;
import com.weltario.sheep.activity.medal.ShareSheepClockMedalActivity;
import com.weltario.sheep.activity.medal.SheepClockMedalDetailActivity;
import com.weltario.sheep.activity.medal.SheepClockMineMedalActivity;
import com.weltario.sheep.activity.sheep.SheepClockRankingActivity;
import com.weltario.sheep.activity.user.LoginActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.db.PlanDao;
import com.weltario.sheep.db.WheelDatabase;
import com.weltario.sheep.entity.getup.SheepInfo;
import com.weltario.sheep.entity.plan.Plan;
import com.weltario.sheep.fragment.sheep.SheepNFragment;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.InitResp;
import com.weltario.sheep.net.resp.LoginResp;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.BackendServer;

/**
 * Against the backend stand-in: early-sleep check-in with the medal dialog and the default
 * plan, today's podium and list with likes, the two rankings, the share card and the medals.
 */
@RunWith(RobolectricTestRunner.class)
public class SheepClockJobsTest {

    /**
     * Seeded from the clock modulo 5000, so runs started at different times begin at different
     * phone numbers. The field is static, so every test in the class draws from one increasing
     * sequence.
     */
    private static int phoneSeq = (int) (System.currentTimeMillis() % 5000);
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.server();
        // Later requests rely on the key installed here, so setUp blocks on init before any test
        // body runs.
        InitResp init = await(EnpcryptionRetrofitWrapper.getInstance().init());
        MApp.getInstance().setAeskey(init.aesKey);
    }

    // ---- helpers

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subscribes with setters for the value and the error, then polls until one is set. An error
     * is rethrown as an AssertionError that wraps it. An Observable that completes without
     * emitting sets neither, so waitFor times out.
     */
    private static <T> T await(Observable<T> observable) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(value::set, error::set);
        waitFor(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /**
     * Checks the condition, then drains the main looper and sleeps 20 ms between checks, for up to
     * 30 seconds. AssertionErrors pass through unchanged, including the timeout and any thrown by
     * the condition. Any other exception, such as InterruptedException, is wrapped in an
     * AssertionError.
     */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a new user in as LoginActivity does: SMS code from the stand-in, doLogin, saveLoginInfo. */
    private LoginResp login() {
        // The sequence is taken modulo 10000 and zero-padded to four digits, so a sequence value
        // of 42 gives the suffix 0042.
        String phone = "1390000" + String.format("%04d", phoneSeq++ % 10000);
        await(EnpcryptionRetrofitWrapper.getInstance().sendVerifySms(phone));
        // server.smsCode reads the code the test backend issued for this phone, so login needs no
        // real SMS.
        LoginResp resp = await(EnpcryptionRetrofitWrapper.getInstance().doLogin(phone, server.smsCode(phone)));
        // Storing the response in the shared cache lets screens built afterwards see the user as
        // logged in.
        UserDataCacheManager.getInstance().saveLoginInfo(resp);
        return resp;
    }

    /**
     * Taps a view and runs the main looper once, which also re-enables ButterKnife's debounced
     * click listeners for the next tap.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * commitNow attaches the fragment synchronously, and idle() then runs whatever the fragment
     * posted while starting up.
     */
    private SheepNFragment showSheepTab(ActivityController<AppCompatActivity> controller) {
        SheepNFragment fragment = new SheepNFragment();
        AppCompatActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static ActivityController<AppCompatActivity> host() {
        // visible() attaches the activity's window, so views report isShown and dialog content can
        // be found from the decor view.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
    }

    /**
     * Returns null when no view with this id is in the decor tree; the medal dialog wait depends
     * on that.
     */
    private static View popupRoot(Activity activity, int id) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.findViewById(id);
    }


    @Test
    public void checkInAfterLoginShowsMedalDialogRankingAndChecksInDefaultPlan() {
        PlanDao planDao = WheelDatabase.getInstance(MApp.getInstance()).planDao();
        // A default plan is inserted only when none exists, so a database that already has one
        // keeps it. The repeat value lists days 0 to 6, starting today.
        if (planDao.getDefaultPlan() == null) {
            Plan plan = new Plan();
            plan.title = "早睡打卡";
            plan.icon = "early_sleep";
            plan.repeatType = 1;
            plan.repeatValue = "0,1,2,3,4,5,6";
            plan.startDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            plan.noEndDate = true;
            plan.dailyCount = 1;
            plan.remindTime = "22:00";
            plan.isDefault = true;
            planDao.insertPlan(plan);
        }
        // The plan is read back to get the id the database assigned, which the record lookup below
        // needs.
        Plan defaultPlan = planDao.getDefaultPlan();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        ActivityController<AppCompatActivity> controller = host();
        AppCompatActivity activity = controller.get();
        SheepNFragment fragment = showSheepTab(controller);
        View root = fragment.getView();
        // logged out, the tap opens the login screen; the tab hears the login and loads again
        click(root.findViewById(R.id.ll_clock));
        Intent loginIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // The login screen uses the next phone from the shared sequence. The lambda returns the
        // received code unchanged.
        TestBackend.sendCodeAndSubmit(loginActivity, "1390000" + String.format("%04d", phoneSeq++ % 10000), code -> code);
        // LoginActivity finishing marks the end of the login flow.
        waitFor(loginActivity::isFinishing);
        String nickname = UserDataCacheManager.getInstance().getUserInfo().nickname;

        // a tap before getUserSheepInfo has answered is ignored, so tap again until it takes
        View tipsHas = root.findViewById(R.id.tv_tips_has);
        // Up to five taps are made, each followed by up to two seconds of polling for the
        // checked-in tips view.
        for (int attempt = 0; attempt < 5 && tipsHas.getVisibility() != View.VISIBLE; attempt++) {
            click(root.findViewById(R.id.ll_clock));
            long end = System.currentTimeMillis() + 2000;
            while (tipsHas.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                idle();
                sleep(20);
            }
        }
        assertEquals(View.VISIBLE, tipsHas.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_tips).getVisibility());
        // The check-in time must be shown as two digits, a colon, then two digits.
        assertTrue(((TextView) root.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        // the check-in reloads today's ranking, which now lists the user (last, on the podium or below)
        RecyclerView rv = root.findViewById(R.id.rv_today_ranking);
        // The new user may land in the third podium slot or as the last list row. The podium name
        // is checked first. Otherwise the list is measured and laid out on each poll so its last
        // row exists to be checked.
        waitFor(() -> {
            if (nickname.contentEquals(((TextView) root.findViewById(R.id.rankingThree_tvName)).getText())) {
                return true;
            }
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, 4000);
            View last = rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
            return last != null && nickname.contentEquals(((TextView) last.findViewById(R.id.tvName)).getText());
        });

        // the first check-in reaches the one-day medal, announced by the dialog
        waitFor(() -> {
            View name = popupRoot(activity, R.id.medal_dialog_tv_name);
            return name != null && "早睡萌新".contentEquals(((TextView) name).getText());
        });
        // Tapping the dialog's get button dismisses it before the plan record is checked.
        click(popupRoot(activity, R.id.medal_dialog_tv_get));
        idle();

        // the default plan is checked in for today, once
        waitFor(() -> planDao.getRecordByPlanAndDate(defaultPlan.id, today) != null);
        // A single check-in completes the plan's whole dailyCount for today.
        assertEquals(defaultPlan.dailyCount, planDao.getRecordByPlanAndDate(defaultPlan.id, today).completedCount);
    }

    @Test
    public void podiumAndListShowTodayRankingAndLikeToggles() {
        // three more sleepers today, so the list below the podium has rows
        for (int i = 0; i < 3; i++) {
            // Each pass logs in a new user and checks in through the API alone, without the UI.
            login();
            await(EnpcryptionRetrofitWrapper.getInstance().doSheepClock());
        }
        // This last login is the viewer and does not check in, so the likes below come from a user
        // outside the ranking.
        login();
        SheepNFragment fragment = showSheepTab(host());
        View root = fragment.getView();
        RecyclerView rv = root.findViewById(R.id.rv_today_ranking);
        waitFor(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rankingOne_fl).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.rankingThree_fl).getVisibility());
        // With the podium filled, this second-place view stays GONE.
        assertEquals(View.GONE, root.findViewById(R.id.rankingTwo_tvNo).getVisibility());

        // like the first podium place
        TextView podiumLikes = root.findViewById(R.id.rankingOne_tvLikeNumber);
        int before = Integer.parseInt(podiumLikes.getText().toString());
        click(root.findViewById(R.id.rankingOne_llLike));
        // The podium count must rise by exactly one after the like round-trip.
        waitFor(() -> Integer.parseInt(podiumLikes.getText().toString()) == before + 1);

        // like the first row of the list (rank 4)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        // Position 0 of the list is fourth overall, as the "4" check shows, because the top three
        // sit on the podium.
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        assertEquals("4", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
        int rowBefore = Integer.parseInt(((TextView) row.findViewById(R.id.tvLike)).getText().toString());
        click(row.findViewById(R.id.ivLike));
        waitFor(() -> {
            // Layout runs again on each poll because the row at position 0 may be rebound or
            // replaced after the like.
            rv.layout(0, 0, 1080, 4000);
            View r = rv.getLayoutManager().findViewByPosition(0);
            return r != null && r.findViewById(R.id.ivLike).isSelected()
                    && Integer.parseInt(((TextView) r.findViewById(R.id.tvLike)).getText().toString()) == rowBefore + 1;
        });
        // the stand-in keeps both likes of today
        assertEquals(2, await(EnpcryptionRetrofitWrapper.getInstance().getMineTodayLikeList()).size());
    }


    @Test
    public void rankingsActivityShowsTodayAndTotalPages() {
        login();
        ActivityController<SheepClockRankingActivity> controller =
                Robolectric.buildActivity(SheepClockRankingActivity.class).setup().visible();
        SheepClockRankingActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.teachinguse_viewpager);
        // Before any paging, child 0 of the pager is the today page.
        View today = pager.getChildAt(0);
        // The pager is read again on each poll, so the child whose name is checked is whichever
        // sits at index 0 at that moment.
        waitFor(() -> ((TextView) pager.getChildAt(0).findViewById(R.id.tv_nameOne)).getText().length() > 0);
        assertEquals(View.VISIBLE, today.findViewById(R.id.fl_rankingOne).getVisibility());

        pager.setCurrentItem(1);
        idle();
        // the total ranking leads with the sleeper of the most days (小白, 8 days, not today)
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView name = pager.getChildAt(i).findViewById(R.id.tv_nameOne);
                if ("小白".contentEquals(name.getText())) {
                    return true;
                }
            }
            return false;
        });

        click(activity.findViewById(R.id.ranking_iv_back));
        // The back icon finishes the activity.
        assertTrue(activity.isFinishing());
    }


    @Test
    public void shareCardIsSavedAsImage() {
        login();
        await(EnpcryptionRetrofitWrapper.getInstance().doSheepClock());
        SheepInfo info = await(EnpcryptionRetrofitWrapper.getInstance().getUserSheepInfo());
        // Storage permissions are granted on the application's shadow before the save tap writes
        // the image.
        shadowOf(MApp.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(MApp.getInstance(), ShareSheepClockActivity.class).putExtra("INFO", info);
        ShareSheepClockActivity activity = Robolectric.buildActivity(ShareSheepClockActivity.class, intent).setup().visible().get();
        idle();
        // A user who has checked in once shows a total of 1 day on the card.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_total_day)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_today_sheep).getVisibility());

        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The file count is taken before the save, and the wait is for exactly one more.
        int before = countJpegs(dcim);
        click(activity.findViewById(R.id.save));
        waitFor(() -> countJpegs(dcim) == before + 1);
    }

    private static int countJpegs(File dir) {
        // Only non-empty .jpg files count, so a file still being written with zero length does
        // not. listFiles returns null when the directory does not exist, which counts as 0.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpg") && new File(d, name).length() > 0);
        return files == null ? 0 : files.length;
    }


    @Test
    public void medalGridOpensDetailAndShare() {
        login();
        await(EnpcryptionRetrofitWrapper.getInstance().doSheepClock());

        SheepClockMineMedalActivity grid = Robolectric.buildActivity(SheepClockMineMedalActivity.class).setup().visible().get();
        RecyclerView rv = grid.findViewById(R.id.rv_get_up);
        // The grid is expected to list six medals once loaded.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        assertEquals("1", ((TextView) grid.findViewById(R.id.tv_number)).getText().toString());
        // The RecyclerView is measured with AT_MOST bounds and laid out at its measured size so
        // that the item at position 0 is created.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("早睡萌新", ((TextView) first.findViewById(R.id.tv_item_task_tvTitle)).getText().toString());
        click(first);

        Intent detailIntent = shadowOf(grid).getNextStartedActivity();
        assertEquals(SheepClockMedalDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        SheepClockMedalDetailActivity detail = Robolectric.buildActivity(SheepClockMedalDetailActivity.class, detailIntent).setup().visible().get();
        assertEquals("早睡萌新", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The detail's time text must end with this fixed suffix.
        assertTrue(((TextView) detail.findViewById(R.id.tv_time)).getText().toString().endsWith("获得"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_share).getVisibility());

        click(detail.findViewById(R.id.iv_share));
        // The intent started by the share tap is used to build the share screen, so it receives
        // the same extras the app passes.
        Intent shareIntent = shadowOf(detail).getNextStartedActivity();
        ShareSheepClockMedalActivity share = Robolectric.buildActivity(ShareSheepClockMedalActivity.class, shareIntent).setup().visible().get();
        idle();
        assertEquals("早睡萌新", ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
    }
}
