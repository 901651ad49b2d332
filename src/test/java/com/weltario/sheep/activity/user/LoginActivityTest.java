/*
 * Drives login and logout through the real screens against the TestBackend server. It covers an
 * SMS-code login that refuses a wrong code and accepts the sent one, the redirect of a logged-out
 * user, a token the backend does not accept, and logout from settings. Login state lives in the
 * UserDataCacheManager singleton, so each check reads it only after the asynchronous request has
 * finished. waitFor and TestBackend.await wait for that by running the main looper.
 */
package com.weltario.sheep.activity.user;

import static com.weltario.sheep.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.SplashActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Returns null before any toast has been shown. Otherwise it reads the message from the
     * toast_msg text view inside the toast's own view.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void wrongCodeIsRefused_rightCodeLogsIn() {
        TestBackend.init();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = "13800000001";

        // The answer function always submits a code other than the one sent: a sent "000000" gives
        // "111111", and any other sent code gives "000000".
        TestBackend.sendCodeAndSubmit(activity, phone, sent -> "000000".equals(sent) ? "111111" : "000000");
        // The login request answers asynchronously, so the checks run only once the wrong-code
        // toast has appeared.
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());

        // Submitting exactly the sent code must succeed, and the activity finishing is the sign of
        // it.
        TestBackend.sendCodeAndSubmit(activity, phone, sent -> sent);
        waitFor(activity::isFinishing);
        assertTrue(UserDataCacheManager.getInstance().isLogin());
        assertFalse(UserDataCacheManager.getInstance().getToken().isEmpty());
        assertEquals(phone, UserDataCacheManager.getInstance().getUserInfo().phone);
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // A bare Activity serves as host. isLogin both answers false and starts LoginActivity from
        // it, which the host's shadow records.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CommonBizUtils.isLogin(host));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lostTokenSendsUserBackToLogin() {
        TestBackend.login("13800000002");
        // A token the backend never issued makes the next authenticated call fail.
        UserDataCacheManager.getInstance().setToken("lost-token");

        // The request resolves to null instead of user info. The same failure clears the login,
        // empties the token and starts LoginActivity from the application context, not from an
        // activity.
        assertEquals(null, TestBackend.await(EnpcryptionRetrofitWrapper.getInstance().getUserInfo()));
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertEquals("", UserDataCacheManager.getInstance().getToken());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutFromSettingsClearsLoginAndRestarts() {
        TestBackend.login("13800000003");
        Activity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        // ButterKnife's debounce takes clicks again only after the main looper ran.
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm view is looked up through the activity window's decor view rather than the
        // content view.
        settings.getWindow().getDecorView().findViewById(R.id.tvLogoutCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertEquals("", UserDataCacheManager.getInstance().getToken());
        assertTrue(settings.isFinishing());
        // After logout the app restarts at SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
