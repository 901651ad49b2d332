package com.weltario.sheep;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.net.EnpcryptionRetrofitWrapper;
import com.weltario.sheep.net.resp.InitResp;
import com.weltario.sheep.net.resp.LoginResp;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once per test JVM on a free loopback port and points the app's
 * settings (sheep.backend.url, sheep.backend.publicKey) at it.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            // Port 0 lets the server choose a free port; the properties then carry the chosen
            // address.
            server = BackendServer.start(0);
            System.setProperty("sheep.backend.url", server.baseUrl());
            System.setProperty("sheep.backend.publicKey", server.publicKeyBase64());
        }
        return server;
    }

    /**
     * What SplashActivity does at start: init from the backend gives the app its AES key, which
     * signs every later request. Skipped when the app already holds a key.
     */
    public static void init() {
        server();
        if (TextUtils.isEmpty(MApp.getInstance().getAeskey())) {
            InitResp resp = await(EnpcryptionRetrofitWrapper.getInstance().init());
            MApp.getInstance().setAeskey(resp.aesKey);
        }
    }

    /**
     * Logs the phone's user in through the app's own client, as LoginActivity does: SMS code
     * (read from the stand-in), doLogin, and the reply kept by saveLoginInfo. A new phone makes a
     * new user; the last login is the one the app's later requests run as.
     */
    public static LoginResp login(String phone) {
        init();
        await(EnpcryptionRetrofitWrapper.getInstance().sendVerifySms(phone));
        // The code is read from the server only after sendVerifySms has made it send one.
        LoginResp resp = await(EnpcryptionRetrofitWrapper.getInstance().doLogin(phone, server().smsCode(phone)));
        UserDataCacheManager.getInstance().saveLoginInfo(resp);
        return resp;
    }

    /**
     * Subscribes and runs the main looper until the call ends (10 s at most). Returns the last
     * value, or null when the call completed without one; an error is thrown as a RuntimeException
     * whose cause is the call's error.
     */
    public static <T> T await(Observable<T> call) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        // Error and completion both end the wait; onNext keeps only the latest value.
        Disposable d = call.subscribe(value::set, e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        long end = System.currentTimeMillis() + 30000;
        while (!done.get() && System.currentTimeMillis() < end) {
            // Runs whatever was posted to Robolectric's main looper, which the call may need in
            // order to finish.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interrupt the wait stops, and the done check below decides.
                break;
            }
        }
        // Disposed before judging the result, so nothing arrives after the wait.
        d.dispose();
        if (!done.get()) {
            throw new AssertionError("backend call did not end");
        }
        if (error.get() != null) {
            throw new RuntimeException(error.get());
        }
        return value.get();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Asks for a code with the real button and types the code into the code dialog. */
    public static void sendCodeAndSubmit(Activity activity, String phone, Function<String, String> code) {
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(phone);
        activity.findViewById(R.id.tv_login_send_code).performClick();
        // The code dialog's input must be on screen before a code can be typed.
        waitFor(() -> activity.getWindow().getDecorView().findViewById(R.id.et_content) != null
                && activity.getWindow().getDecorView().findViewById(R.id.et_content).isShown());
        // Lets CustomerToast's 2 s dismissal of "验证码已发送" run, so the next toast is shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        View decor = activity.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.et_content)).setText(code.apply(server().smsCode(phone)));
        decor.findViewById(R.id.tv_submit).performClick();
    }
}
