package com.weltario.sheep.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Hands each request and its response, line by line, to the given Logger: the request line,
 * headers and a text body, then the status line, time taken and the response text. The bodies are
 * copied, so the call itself is not changed.
 */
public class HttpLogInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Response bodies longer than this many bytes are logged only up to this length.
     */
    private static final long MAX_BODY = 1024 * 1024;

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    public HttpLogInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            // The request body is written once here and again when the call is sent.
            body.writeTo(buffer);
            // Decoded as UTF-8 whatever charset the content type names.
            logger.log(buffer.readString(UTF8));
        }
        logger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            // The time taken covers only this call, not the logging of the request.
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // Rethrown so the caller still sees the failure after it is logged.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        // The response's own request URL is logged, which can differ from the one sent, e.g. after
        // a redirect.
        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        ResponseBody responseBody = response.body();
        if (responseBody != null && isText(responseBody.contentType())) {
            // peekBody copies the bytes, so the body is still unread for the caller.
            logger.log(response.peekBody(MAX_BODY).string());
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Text, JSON and form bodies are logged; multipart and binary ones are not.
     */
    private static boolean isText(MediaType type) {
        // A body with no content type is never logged.
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("x-www-form-urlencoded");
    }
}
