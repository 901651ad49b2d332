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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weltario.sheep.R;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.activity.SplashActivity;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.utils.CommonBizUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }

    /** Asks for a code with the real button and types the code into the code dialog. */
    private static void sendCodeAndSubmit(Activity activity, String phone, Function<String, String> code) {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        activity.findViewById(R.id.tv_login_send_code).performClick();
        waitFor(() -> activity.getWindow().getDecorView().findViewById(R.id.et_content) != null
                && activity.getWindow().getDecorView().findViewById(R.id.et_content).isShown());
        // Lets CustomerToast's 2 s dismissal of "验证码已发送" run, so the next toast is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View decor = activity.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.et_content)).setText(code.apply(TestBackend.server().smsCode(phone)));
        decor.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void wrongCodeIsRefused_rightCodeLogsIn() {
        TestBackend.init();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = "13800000001";

        sendCodeAndSubmit(activity, phone, sent -> "000000".equals(sent) ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());

        sendCodeAndSubmit(activity, phone, sent -> sent);
        waitFor(activity::isFinishing);
        assertTrue(UserDataCacheManager.getInstance().isLogin());
        assertFalse(UserDataCacheManager.getInstance().getToken().isEmpty());
        assertEquals(phone, UserDataCacheManager.getInstance().getUserInfo().phone);
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CommonBizUtils.isLogin(host));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void lostTokenSendsUserBackToLogin() {
        TestBackend.login("13800000002");
        UserDataCacheManager.getInstance().setToken("lost-token");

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
        settings.getWindow().getDecorView().findViewById(R.id.tvLogoutCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertEquals("", UserDataCacheManager.getInstance().getToken());
        assertTrue(settings.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
