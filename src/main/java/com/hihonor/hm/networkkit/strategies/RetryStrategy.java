/*
 * Re-sends an OkHttp request through the interceptor chain and decides whether to try again by
 * mapping a status code, an exception class or the code carried by a HasErrorCode exception to a
 * RetryMode. retryingProceed drives the loop. Error responses and exceptions go straight to
 * checkRetryable, and successful responses with a body go through isRetryableBody first.
 * checkRetryable stores the chosen mode, the Retry-After value and a new attempt limit on the
 * instance. computeDelay and the loop read that state, so each retry's pause and count depend on
 * the latest classification.
 */
package com.hihonor.hm.networkkit.strategies;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import unnamed.BaseDnsStrategy;
import unnamed.HasErrorCode;
import unnamed.NetworkKitCore;
import unnamed.NetworkLog;
import unnamed.NetworkStrategy;
import unnamed.RetryConfig;
import unnamed.RetryStrategyCallback;

@AutoService({NetworkStrategy.class})
public final class RetryStrategy extends BaseDnsStrategy {
    // Base pause in milliseconds for every mode except IMM; the constructor replaces it with the
    // config value.
    public long baseDelay = 100L;
    public int defaultMaxAttempts = 3;
    public HashMap<Class<? extends Throwable>, RetryMode> exceptionModes;
    public Context context;
    // Current attempt limit, which checkRetryable and the IMM fallback rewrite during a request;
    // defaultMaxAttempts keeps the configured value to restore it.
    public int maxAttempts = 3;
    // Added once per attempt number in INC mode.
    public long stepDelay = 50;
    public HashMap<Integer, RetryMode> statusCodeModes;
    public RetryMode retryMode = RetryMode.EXP;
    // Raw Retry-After header from the last classified response, or null when that classification
    // came from an exception.
    public String retryAfter;
    // Index of the latest retry started, used only for log output.
    public int retryCount;

    // FIXED waits baseDelay, INC adds stepDelay per attempt, EXP doubles per attempt, IMM waits
    // zero, RAND adds up to 1999 ms of random delay, LIMITING follows Retry-After, and IGNORE
    // means no retry.
    public enum RetryMode {
        FIXED,
        INC,
        EXP,
        IMM,
        RAND,
        IGNORE,
        LIMITING
    }

    // The exception table is matched by exact class, and the status table also serves integer
    // codes taken from HasErrorCode exceptions. Config values replace the field defaults, and the
    // finished instance is handed to NetworkKitCore through a RetryStrategyCallback.
    public RetryStrategy(Context context, RetryConfig config) {
        this.statusCodeModes = new HashMap<>();
        this.exceptionModes = new HashMap<>();
        this.retryCount = 0;
        this.context = context;
        this.exceptionModes.put(IOException.class, RetryMode.EXP);
        this.exceptionModes.put(TimeoutException.class, RetryMode.EXP);
        this.exceptionModes.put(SocketTimeoutException.class, RetryMode.EXP);
        this.exceptionModes.put(SQLException.class, RetryMode.EXP);
        this.exceptionModes.put(NoRouteToHostException.class, RetryMode.FIXED);
        this.exceptionModes.put(NullPointerException.class, RetryMode.IGNORE);
        this.exceptionModes.put(SSLException.class, RetryMode.IGNORE);
        this.exceptionModes.put(ConnectException.class, RetryMode.IGNORE);
        this.exceptionModes.put(InterruptedIOException.class, RetryMode.IGNORE);
        this.exceptionModes.put(UnknownHostException.class, RetryMode.IGNORE);
        this.statusCodeModes.put(500, RetryMode.EXP);
        this.statusCodeModes.put(504, RetryMode.EXP);
        this.statusCodeModes.put(408, RetryMode.EXP);
        this.statusCodeModes.put(502, RetryMode.INC);
        this.statusCodeModes.put(429, RetryMode.LIMITING);
        this.statusCodeModes.put(503, RetryMode.LIMITING);
        this.statusCodeModes.put(10001001, RetryMode.EXP);
        this.statusCodeModes.put(10002004, RetryMode.EXP);
        this.statusCodeModes.put(10002005, RetryMode.EXP);
        this.statusCodeModes.put(10002006, RetryMode.EXP);
        this.statusCodeModes.put(10004001, RetryMode.EXP);
        this.statusCodeModes.put(10004002, RetryMode.EXP);
        this.statusCodeModes.put(10004003, RetryMode.EXP);
        this.statusCodeModes.put(10005001, RetryMode.EXP);
        this.statusCodeModes.put(10000000, RetryMode.IGNORE);
        this.statusCodeModes.put(10001003, RetryMode.IGNORE);
        this.statusCodeModes.put(10001004, RetryMode.IGNORE);
        this.statusCodeModes.put(10003001, RetryMode.IGNORE);
        this.statusCodeModes.put(10003002, RetryMode.IGNORE);
        this.statusCodeModes.put(10003003, RetryMode.IGNORE);
        this.maxAttempts = config.maxAttempts;
        this.defaultMaxAttempts = config.maxAttempts;
        this.baseDelay = config.baseDelay;
        this.stepDelay = config.stepDelay;
        NetworkKitCore.getInstance().addCallback(new RetryStrategyCallback(this));
    }

    @Override
    public final String getName() {
        return "retry";
    }

    // Skips a null response or one without a body, and swallows any failure so that closing cannot
    // abort the retry loop.
    public final void closeResponse(Response response) {
        try {
            if (!(response == null || response.body() == null)) {
                response.close();
                NetworkLog.debug("RetryStrategy", "关闭Response流");
            }
        } catch (Exception e) {
            NetworkLog.error("RetryStrategy", "关闭Response流失败");
        }
    }

    // Works from the retryMode left by the last checkRetryable call. For example, INC with attempt
    // 2, stepDelay 50 and baseDelay 100 gives 200 ms, and EXP with attempt 0 gives 100 ms.
    public final long computeDelay(int attempt) {
        switch (this.retryMode) {
            case FIXED:
                return this.baseDelay;
            case INC:
                return ((long) attempt) * this.stepDelay + this.baseDelay;
            case EXP:
                return ((long) Math.pow(2.0d, (double) attempt)) * this.baseDelay;
            case IMM:
                return 0;
            case RAND:
                return ((long) new Random().nextInt(2000)) + this.baseDelay;
            case LIMITING:
                // Retry-After may be an HTTP date, an ISO date or a number of seconds
                try {
                    Date isoDate = null;
                    Date httpDate = null;
                    try {
                        // A parse failure, including a null header, leaves httpDate null so that
                        // the next format is tried.
                        httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(this.retryAfter);
                    } catch (Exception ignored) {
                    }
                    if (httpDate != null) {
                        return httpDate.getTime() - System.currentTimeMillis();
                    }
                    try {
                        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        isoDate = isoFormat.parse(this.retryAfter);
                    } catch (Exception ignored) {
                    }
                    if (isoDate != null) {
                        return isoDate.getTime() - System.currentTimeMillis();
                    }
                    // A header of "120" yields 120000 ms. A null header makes Long.parseLong throw
                    // NumberFormatException, which falls back to baseDelay.
                    return Long.parseLong(this.retryAfter) * 1000;
                } catch (NumberFormatException e) {
                    NetworkLog.error("RetryStrategy", "解析失败，无法确定是绝对时间还是相对时间: " + this.retryAfter + "，使用默认重试间隔");
                    return this.baseDelay;
                }
            // IGNORE has no case here, but checkRetryable returns before it can store IGNORE in
            // retryMode.
            default:
                throw new IllegalArgumentException("Invalid retry mode: " + this.retryMode);
        }
    }

    // Allows up to maxAttempts + 1 calls, one first call plus retries. The bound is re-read on
    // each pass because classification can change maxAttempts mid-loop.
    @Override
    @NonNull
    public final Response retryingProceed(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException {
        int i = 0;
        int code = 0;
        Response response = null;
        IOException iOException = null;
        boolean switchedToExponential = false;
        while (i < this.maxAttempts + 1) {
            try {
                if (i > 0) {
                    this.retryCount = i;
                    NetworkLog.debug("RetryStrategy", "开始第" + i + "次重试");
                }
                // Releases the previous attempt's response before a new one replaces it.
                closeResponse(response);
                response = chain.proceed(request);
                code = response.code();
                if (response.isSuccessful()) {
                    NetworkLog.debug("RetryStrategy", "成功响应 " + response.code());
                    if (HttpHeaders.hasBody(response)) {
                        String header = response.headers().get("Content-Encoding");
                        // A Content-Encoding other than identity or gzip (case-insensitive) skips
                        // body inspection.
                        boolean isOtherEncoding = header != null && !header.equalsIgnoreCase("identity") && !header.equalsIgnoreCase("gzip");
                        if (!isOtherEncoding && !isRetryableBody(response)) {
                            NetworkLog.debug("RetryStrategy", "成功响应不进行重试");
                            break;
                        }
                    }
                } else {
                    NetworkLog.debug("RetryStrategy", "错误响应 " + response.code());
                    // Besides deciding, this call sets the mode, Retry-After and attempt limit
                    // used by the delay below.
                    if (!checkRetryable(response, null)) {
                        NetworkLog.debug("RetryStrategy", "错误响应不进行重试");
                        break;
                    }
                }
            } catch (Exception e) {
                // Non-IO exceptions are wrapped with their message so that the final throw can
                // stay an IOException.
                closeResponse(response);
                if (e instanceof IOException) {
                    iOException = (IOException) e;
                } else {
                    iOException = new IOException(e.getMessage());
                }
                NetworkLog.error("RetryStrategy", "检测到异常：" + e.getClass());
                if (!checkRetryable(null, e)) {
                    NetworkLog.error("RetryStrategy", "该异常无需进行重试: " + e);
                    if (this.retryCount != 0) {
                        NetworkLog.debug("RetryStrategy", "当前请求重试次数: " + this.retryCount);
                    }
                    // Rethrows the original exception, not the wrapped copy.
                    throw e;
                }
                response = null;
            }
            if (i != 0) {
                String httpUrl = request.url().toString();
                try {
                    HashMap hashMap = (HashMap) NetworkKitCore.getInstance().getCommonParams(this.context);
                    hashMap.put("server_url", httpUrl);
                    hashMap.put("retry_mode", this.retryMode.name());
                    hashMap.put("retry_times", Integer.valueOf(i));
                    hashMap.put("retry_delay_time", Long.valueOf(computeDelay(i)));
                    hashMap.put("status_code", Integer.valueOf(code));
                    Objects.requireNonNull(NetworkKitCore.getInstance());
                    // The event report always fails here; the failure is only logged below
                    throw null;
                } catch (Exception e2) {
                    NetworkLog.error("RetryStrategy", e2.toString());
                }
            }
            // No pause follows the last permitted attempt.
            if (i < this.maxAttempts) {
                // Example in EXP mode: attempt 2 and baseDelay 100 give 400 ms here.
                long computeDelay = computeDelay(i);
                NetworkLog.debug("RetryStrategy", "重试预计延时: " + computeDelay + "ms, 当前重试模式为" + this.retryMode);
                SystemClock.sleep(computeDelay);
            }
            i++;
            // IMM limits retries to one instant try, and this block then switches the rest of the
            // loop to EXP once. Example: IMM is set at i = 0, the loop sleeps 0 ms, i becomes 1,
            // and maxAttempts returns to the default of 3, so attempts continue while i < 4.
            if (this.retryMode == RetryMode.IMM && i > 0 && !switchedToExponential) {
                NetworkLog.debug("RetryStrategy", "立即重试失败, 使用指数退避");
                this.retryMode = RetryMode.EXP;
                this.maxAttempts = this.defaultMaxAttempts;
                switchedToExponential = true;
            }
        }
        if (this.retryCount != 0) {
            NetworkLog.debug("RetryStrategy", "当前请求重试次数: " + this.retryCount);
        }
        // After attempts run out, the last response is returned even if it is an error response.
        if (response != null) {
            return response;
        }
        // Used when no exception was recorded and no response is left.
        if (iOException == null) {
            iOException = new IOException("重试失败, 无法执行请求");
        }
        throw iOException;
    }

    // Reads ahead up to 64 bytes without consuming them and copies them into a separate buffer.
    // The caller's body therefore stays intact for the plaintext test.
    public final boolean isRetryableBody(Response response) throws IOException {
        ResponseBody body = response.body();
        boolean canRetry = false;
        if (body != null) {
            BufferedSource source = body.source();
            source.request(64);
            Buffer buffer = source.getBuffer();
            // The body is treated as plaintext if its first code points contain no control characters
            boolean isPlaintext = true;
            try {
                Buffer prefix = new Buffer();
                buffer.copyTo(prefix, 0, buffer.size() < 64 ? buffer.size() : 64);
                int i = 0;
                while (true) {
                    // At most 16 code points are examined. A multi-byte character cut off at the
                    // copy limit raises EOFException and counts as not plaintext.
                    if (i >= 16 || prefix.exhausted()) {
                        break;
                    }
                    int readUtf8CodePoint = prefix.readUtf8CodePoint();
                    if (Character.isISOControl(readUtf8CodePoint) && !Character.isWhitespace(readUtf8CodePoint)) {
                        isPlaintext = false;
                        break;
                    }
                    i++;
                }
            } catch (EOFException e) {
                isPlaintext = false;
            }
            if (isPlaintext) {
                // Copies the whole body into a new response so that the original body can still be
                // read by the caller.
                ResponseBody peekedBody = response.peekBody(Long.MAX_VALUE);
                Response peekedResponse = response.newBuilder().body(peekedBody).build();
                // checkRetryable looks up the peeked response's status code here.
                canRetry = checkRetryable(peekedResponse, null);
                NetworkLog.debug("RetryStrategy", "[interceptor] response body check done, canRetry: " + canRetry);
                peekedResponse.close();
            } else {
                NetworkLog.error("RetryStrategy", "[interceptor] response body is NOT plaintext");
            }
        }
        return canRetry;
    }

    // A non-null throwable takes precedence over the response.
    public final boolean checkRetryable(Response response, Throwable originThrowable) {
        RetryMode mode;
        NetworkLog.debug("RetryStrategy", "开始错误码校验");
        String retryAfterHeader = null;
        if (response == null || originThrowable != null) {
            if (originThrowable instanceof HasErrorCode) {
                int code = ((HasErrorCode) originThrowable).getCode();
                NetworkLog.debug("RetryStrategy", "异常封装错误码为" + code);
                mode = this.statusCodeModes.get(Integer.valueOf(code));
            } else {
                // The lookup is by exact class, so an unmapped subclass yields null and no retry.
                // SocketTimeoutException therefore gets its own EXP entry rather than the IGNORE
                // of its parent InterruptedIOException.
                mode = this.exceptionModes.get(originThrowable.getClass());
            }
        } else {
            mode = this.statusCodeModes.get(Integer.valueOf(response.code()));
        }
        if (mode == null || mode == RetryMode.IGNORE) {
            NetworkLog.debug("RetryStrategy", "校验结果为无需重试");
            return false;
        }
        if (response != null) {
            retryAfterHeader = response.header("Retry-After");
        }
        // These writes are shared instance state that computeDelay and retryingProceed read on the
        // next delay.
        this.retryMode = mode;
        this.retryAfter = retryAfterHeader;
        if (mode == RetryMode.IMM) {
            this.maxAttempts = 1;
        } else if (mode == RetryMode.IMM) {
            this.maxAttempts = 3;
        } else {
            // Every other mode restores the configured limit, undoing an earlier IMM limit of 1.
            this.maxAttempts = this.defaultMaxAttempts;
        }
        NetworkLog.debug("RetryStrategy", "retryMode:" + this.retryMode + " maximumAttempts:" + this.maxAttempts);
        return true;
    }
}
