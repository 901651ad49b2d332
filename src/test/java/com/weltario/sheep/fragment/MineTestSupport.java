package com.weltario.sheep.fragment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.weltario.sheep.MApp;
import com.weltario.sheep.TestBackend;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.InitResp;
import com.weltario.sheep.net.resp.LoginResp;

import io.reactivex.Observable;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * Waiting on the main looper, and a login through the app's own client (init, SMS code, login,
 * cache) as the splash and the login screen do it.
 */
public final class MineTestSupport {
    private MineTestSupport() {
    }

    /**
     * Alternates 20 ms of main-looper time with 20 ms of real sleep, so main-thread posts run and
     * replies from other threads can arrive. Fails after 30 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A tap, as a user makes it: ButterKnife drops a tap that comes before its re-enable post has
     * run, and that post is lost when Robolectric resets the looper between tests.
     */
    public static void click(View view) {
        try {
            // "enabled" is static and shared by every debounced listener, hence setBoolean(null,
            // ...). Forcing it true lets this tap count even if an earlier re-enable post never
            // ran.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /**
     * Returns the first value seen, or throws an AssertionError on error. A request that completes
     * with no value times out in waitUntil.
     */
    public static <T> T await(Observable<T> request) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(value::set, error::set);
        waitUntil(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /** Logs the phone in (a new user on first use) and returns the login record. */
    public static LoginResp login(String phone) {
        BackendServer server = TestBackend.server();
        EnpcryptionRetrofitWrapper api = EnpcryptionRetrofitWrapper.getInstance();
        // Init runs first so its AES key is stored in MApp and the user cache before the SMS and
        // login calls.
        InitResp init = await(api.init());
        MApp.getInstance().setAeskey(init.aesKey);
        UserDataCacheManager.getInstance().setTempAesKey(init.aesKey);
        await(api.sendVerifySms(phone));
        // The code is read back from BackendServer, and exists only after sendVerifySms.
        LoginResp resp = await(api.doLogin(phone, server.smsCode(phone)));
        UserDataCacheManager.getInstance().saveLoginInfo(resp);
        return resp;
    }
}
