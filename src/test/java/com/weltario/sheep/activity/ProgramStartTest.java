/*
 * Drives start-up through Robolectric. SplashActivity is launched with a launcher intent and its
 * agreement dialog is accepted or refused. The activity it starts is then read from the
 * application's started-activity queue and built by hand, since Robolectric does not start it.
 * setUp starts TestBackend's server before each test. waitFor alternates looper idling with real
 * sleeps until a condition holds, for work finished off the main thread, and click idles the
 * looper after each tap. screen renders the decor view to a PNG and prints every visible text.
 */
package com.weltario.sheep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltario.sheep.MApp;
import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.user.UninstallConfirmActivity;
import com.weltario.sheep.common.UserDataCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The program's start: the launcher activity against the backend stand-in. Run
 * alone (README) it also writes a PNG of every screen reached to target/screens and prints the
 * texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    @Before
    public void setUp() {
        TestBackend.server();
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 20 s of wall-clock time. Each round advances the looper 100 ms and sleeps
        // 20 ms, so background threads get time to post their results.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            // Thrown as AssertionError so a timeout reports as a test failure, named after the
            // awaited thing.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    private static Intent nextStarted() {
        // Pops the oldest queued intent, or null when nothing was started; each call consumes one
        // entry.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void screen(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // Before layout the decor may be 0x0, and createBitmap rejects zero sizes, so each side is
        // at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The path is relative to the working directory; mkdirs' result is not checked.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("[" + name + "]" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped together with all its children, so only what is on screen is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Starts the splash, waits for the agreement dialog and returns the activity. */
    private static SplashActivity splashUpToAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // tv_agree is looked up in the splash window's decor view, and the lookup stays null until
        // the agreement view is attached there.
        waitFor("agreement dialog", () -> splash.getWindow().getDecorView().findViewById(R.id.tv_agree) != null);
        return splash;
    }

    @Test
    public void agreementAcceptedRunsInitAndOpensMainWithItsFourTabs() throws Exception {
        SplashActivity splash = splashUpToAgreement();
        screen(splash, "splash");
        // init answered by the stand-in: the AES key it handed out is kept
        assertNotNull(MApp.getInstance().getAeskey());
        // The key from init must be in both MApp and the cache manager, and the two must be equal.
        assertEquals(MApp.getInstance().getAeskey(), UserDataCacheManager.getInstance().getTempAesKey());

        View agree = splash.getWindow().getDecorView().findViewById(R.id.tv_agree);
        while (agree.isEnabled() && agree.isClickable()) click(agree);
        assertFalse(UserDataCacheManager.getInstance().isFirst());

        Intent[] started = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals; the assignment inside the condition keeps the first non-null
        // intent.
        waitFor("MainActivity", () -> (started[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        // Tab order matches pager positions, so the click on tabs[i] must select page i, from 0 to
        // 3.
        int[] tabs = {R.id.sheep, R.id.rb_huxi, R.id.rb_discover, R.id.rb_mine};
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.mViewPager);
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(i, pager.getCurrentItem());
            screen(main, "tab" + i);
        }
    }

    @Test
    public void eachAgreementLinkOpensItsOwnPageAndRefusingEndsTheApp() {
        SplashActivity splash = splashUpToAgreement();
        click(splash.getWindow().getDecorView().findViewById(R.id.tv_xy1));
        // This intent comes from the first link; the second link's intent is read by the next
        // nextStarted call.
        Intent page = nextStarted();
        assertEquals("用户协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/sheepuserAgreement.html"));
        click(splash.getWindow().getDecorView().findViewById(R.id.tv_xy2));
        assertTrue(nextStarted().getStringExtra("url").endsWith("/sheepprivacy.html"));
        // Closing is the refusal: the splash finishes and isFirst stays true.
        click(splash.getWindow().getDecorView().findViewById(R.id.iv_close));
        assertTrue(splash.isFinishing());
        assertTrue(UserDataCacheManager.getInstance().isFirst());
        // Both link intents were already taken from the queue, so null here shows that closing
        // started nothing.
        assertNull(nextStarted());
    }

    @Test
    public void uninstallShortcutOpensTheConfirmPage() {
        // Set before the splash is built, because this test expects the splash to go straight to
        // the next screen with no agreement tap.
        UserDataCacheManager.getInstance().setFirst();
        Intent intent = launcherIntent().putExtra("shortcut_uninstall", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent[] started = new Intent[1];
        // The next screen is chosen from the shortcut_uninstall extra on the launch intent.
        waitFor("next screen", () -> (started[0] = nextStarted()) != null);
        assertEquals(UninstallConfirmActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nonMemberOverTenMinutesTodayGetsTheMemberNag() {
        UserDataCacheManager.getInstance().setFirst();
        // 601 is one more than 10*60, the ten-minute threshold named by the test.
        UserDataCacheManager.getInstance().setTodayPlayTime(10 * 60 + 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The nag is searched in the decor view rather than the content view, and null here means
        // it was not shown.
        View submit = main.getWindow().getDecorView().findViewById(R.id.tvMemberTipSubmit);
        assertNotNull("member nag shown", submit);
        // not logged in: the nag's submit leads to login, not to membership
        click(submit);
        assertEquals("com.weltario.sheep.activity.user.LoginActivity", nextStarted().getComponent().getClassName());
    }
}
