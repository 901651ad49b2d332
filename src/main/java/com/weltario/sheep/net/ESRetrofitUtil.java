/*
 * Builds and caches the single Retrofit client and service proxy used for network calls, in one of
 * three header modes: plain user-token headers, an Authorization signature over each request made
 * with an RSA-wrapped AES key, or caller-given signature and timestamp headers. The getService
 * variants compare the requested base URL and mode with the static cache, clear it on a mismatch,
 * rebuild through the matching getRetrofit method and record the mode. Because all that state is
 * static, every caller shares one client, and switching modes replaces it for all. Instance
 * methods wrap values as multipart bodies and hand out RxJava transformers.
 */
package com.weltario.sheep.net;

import android.text.TextUtils;

import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.utils.http.Base64;
import com.weltario.sheep.utils.http.HttpUtils;
import com.weltario.sheep.utils.http.RSAUtils;

import io.reactivex.ObservableTransformer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Instances are needed only for the body factories and transformers; all client state lives in
 * static fields shared by every instance.
 */
public class ESRetrofitUtil {
    /**
     * Only one client exists at a time. Each getRetrofit variant builds it only when it is null,
     * so whichever variant runs after a reset fixes its interceptors.
     */
    private static Retrofit retrofit;
    /**
     * Holds the most recent proxy as Object; the getService variants cast it back after checking
     * it with isInstance.
     */
    private static Object service;
    public static MediaType MediaType_Json = MediaType.parse("application/json");
    public static MediaType MediaType_image = MediaType.parse("image/*");
    /**
     * Replaced whenever a getService variant is given a non-empty base URL that triggers a reset;
     * Retrofit rejects a base URL whose path does not end in '/'.
     */
    private static String API_HOST = "https://backend.example/step/HealthStep/";

    public static final String BXK_BASE_URL = "http://bxapi.dataoke.com";
    private DefaultObservableTransformer defaultTransformer;
    public final static int SERVICE_TYPE_DEFAULT = 0;
    public final static int SERVICE_TYPE_ENCRYPTION = 1;
    public final static int SERVICE_TYPE_OPPO = 2;
    public final static int SERVICE_TYPE_VIVO = 3;
    /**
     * Mode of the cached client. It is written only after a new proxy is created and is compared
     * with the requested mode to decide on a reset.
     */
    private static int service_type = SERVICE_TYPE_DEFAULT;
    /**
     * Values baked into the current signature-header client; getServiceOppo compares new arguments
     * with these and rebuilds on any difference.
     */
    private static String oppo_signature;
    private static String oppo_timestamp;
    /**
     * Each instance gets its own DefaultObservableTransformer, which applySchedulers returns on
     * every call.
     */
    public ESRetrofitUtil() {
        defaultTransformer = new DefaultObservableTransformer<Object>();
    }
    /**
     * Returns the cached client as it is, even when another mode built it; it builds the
     * plain-token client only after a reset has cleared the field.
     */
    private static Retrofit getRetrofit() {
        if (null == retrofit) {
            HttpLogInterceptor loggingInterceptor = new HttpLogInterceptor(new HttpLogInterceptor.Logger() {
                @Override
                public void log(String message) {

                }
            });
            // Without a cached token the request is rebuilt unchanged; with one, a JSON
            // Content-Type and a userToken header are appended before the call proceeds.
            Interceptor headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    String token = UserDataCacheManager.getInstance().getToken();
                    if(TextUtils.isEmpty(token)){
                        Request.Builder requestBuilder = originalRequest
                                .newBuilder()
                                .method(originalRequest.method(), originalRequest.body());
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }else{
                        token = getFinalToken(originalRequest,token);
                        Request.Builder requestBuilder = originalRequest
                                .newBuilder()
                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                .addHeader("userToken", token)
                                .method(originalRequest.method(), originalRequest.body());
                        Request request = requestBuilder.build();
                        return chain.proceed(request);
                    }
                }

                private String getFinalToken(Request originalRequest,String token) {
                    if (originalRequest != null && originalRequest.url() != null){
                        String path = originalRequest.url().encodedPath();
                        if (!TextUtils.isEmpty(path)){
                            if (path.contains("private")){
                             }
                        }
                    }
                    return token;
                }
            };
            // Read and write timeouts are 200000 ms (200 s) and the connect timeout is 20000 ms
            // (20 s). Application interceptors run in the order added, so the logging interceptor
            // sees the headers added before it.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(200000, TimeUnit.MILLISECONDS)
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(200000,TimeUnit.MILLISECONDS)
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build();

            // Gson converts reply bodies into the declared types, and the RxJava2 adapter lets
            // ApiService methods return Observable.
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(API_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return retrofit;
    }

    /**
     * Shares the retrofit field with the other builders, so it builds the signing client only if
     * that field was cleared first; otherwise it returns whatever client exists.
     */
    private static Retrofit getRetrofitEncryption() {
        if (null == retrofit) {
            HttpLogInterceptor loggingInterceptor = new HttpLogInterceptor(new HttpLogInterceptor.Logger() {
                @Override
                public void log(String message) {

                }
            });
            Interceptor headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    String token = UserDataCacheManager.getInstance().getToken();
                    // The method is upper-cased, and the host, path and raw query are read from
                    // the request URL; these same values feed the canonical request below.
                    HttpUrl httpUrl = originalRequest.url();
                    String httpMethod = originalRequest.method();
                    httpMethod = httpMethod.toUpperCase();
                    URL url = httpUrl.url();
                    String hostName = url.getHost();
                    String path = url.getPath();
                    String queryString = url.getQuery();
                    RequestBody requestBody = originalRequest.body();
                    Long mContentLength = null;
                    String mContentMd5ed = "";
                    // The body is written into a Buffer so it can be hashed, and HttpUtils
                    // Base64-encodes the MD5. If writing fails, the exception is printed, the hash
                    // stays empty and the length keeps whatever was set before the failure.
                    try {
                        if (requestBody!=null){
                            mContentLength = requestBody.contentLength();
                            Buffer buffer = new Buffer();
                            requestBody.writeTo(buffer);
                            mContentMd5ed = HttpUtils.get128MD5ToBase64(buffer);
                        }else{
                            mContentLength = Long.valueOf(0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // OkHttp reports -1 when a body's length is unknown; that and a missing value
                    // both become 0, so a GET with no body is signed with length 0 and an empty
                    // hash.
                    if (mContentLength==null||mContentLength==-1){
                        mContentLength = Long.valueOf(0);
                    }
                    String key = MApp.getInstance().getAeskey();
                    // AES密钥经RSA公钥加密后作为鉴权前缀，原始密钥用于签名
                    String encryptedKey = "";
                    // The public key is read from the system property sheep.backend.publicKey,
                    // with the built-in value as fallback. If encryption fails, encryptedKey stays
                    // empty and the request is still signed and sent.
                    try {
                        encryptedKey = Base64.encode(RSAUtils.encryptByPublicKey(key.getBytes(),System.getProperty("sheep.backend.publicKey", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlUXYwQv7miP2kmdwMu4wnEuu+GfGCMLUHXegSnEg2O349DdwRuEA+lATZ6MKBIcrYenYnoYm8QnaajPcQBKch9O//JEh+7sTqtdniCa7Mub6CcNWHNZtMaubsksIlfpU0pTIKxmQHBVKi+CdZZ9h8rF5afgHEiDF0zPQYoFF6+HCvNqPOVrseoLQkPCWCPWEZ3VN43BZK9VHUiyMYOiIArFpbTH6f9jKzdD1EcoVGv+dmbSATnNNQy98lD1h/7NBpAocX4oFVf1jK0tLC9PcC369vGByBw8jd9rRoEUPsRdNBfpH6qVISg1SuejpFFb0Xfcbn5EUz+VjldqUJI2hdwIDAQAB")));
                        encryptedKey = encryptedKey.replaceAll("/","-");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The timestamp is Unix seconds minus MApp's getDiffTime value: for example,
                    // 10500 ms gives 10, and a difference of 3 yields "7".
                    String authStringPrefix = HttpUtils.getAuthStringPrefix(encryptedKey,String.valueOf(System.currentTimeMillis()/1000 - MApp.getInstance().getDiffTime()));
                    // Order matters: the header map built from host, length and hash feeds both
                    // the canonical request and the signed-header list, and the prefix must exist
                    // before the signing key is derived from it and the raw AES key.
                    SortedMap<String, String> headers = HttpUtils.getHeaderParameters(hostName,String.valueOf(mContentLength),mContentMd5ed);
                    String signature = HttpUtils.getSignature(HttpUtils.getCanonicalRequest(httpMethod, path, queryString, headers),HttpUtils.getSigningKey(authStringPrefix,key));
                    String authStr = HttpUtils.getAuthString(authStringPrefix,HttpUtils.getSignedHeaders(headers),signature);
                    // The request keeps its method and body, and the signed headers are added so
                    // the server receives the set that was signed. userToken and Authorization are
                    // added afterwards and are not part of that set.
                    Request.Builder requestBuilder = originalRequest
                            .newBuilder()
                            .method(originalRequest.method(), originalRequest.body());
                    if (headers!=null){
                        HttpUtils.addRequestHeader(requestBuilder,headers);
                    }
                    if(!TextUtils.isEmpty(token)){
                        requestBuilder.addHeader("userToken",token);
                    }
                    requestBuilder.addHeader("Authorization",authStr);
                    Request request = requestBuilder.build();
                    Headers headers2 = request.headers();
                    Set<String> names2 = headers2.names();
                    for(String k:names2){
                        List<String> stringList = headers2.values(k);
                        for (String value:stringList){
                        }
                    }
                    return chain.proceed(request);
                }

            };
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(200000, TimeUnit.MILLISECONDS)
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(200000,TimeUnit.MILLISECONDS)
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build();

            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(API_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return retrofit;
    }
    /**
     * signature and timestamp are captured when the client is built. They are sent unchanged on
     * every request until the client is rebuilt, which happens only on a change of base URL,
     * service type, signature or timestamp.
     */
    private static Retrofit getRetrofitOppo(String signature,String timestamp) {
        if (null == retrofit) {
            HttpLogInterceptor loggingInterceptor = new HttpLogInterceptor(new HttpLogInterceptor.Logger() {
                @Override
                public void log(String message) {

                }
            });
            // No userToken is sent in this mode. OkHttp's addHeader throws on a null value, so a
            // null signature or timestamp makes every request through this client fail.
            Interceptor headerInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    Request.Builder requestBuilder = originalRequest
                            .newBuilder().addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("signature", signature)
                            .addHeader("timestamp", timestamp)
                            .method(originalRequest.method(), originalRequest.body());
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }

                private String getFinalToken(Request originalRequest,String token) {
                    if (originalRequest != null && originalRequest.url() != null){
                        String path = originalRequest.url().encodedPath();
                        if (!TextUtils.isEmpty(path)){
                            if (path.contains("private")){
                            }
                        }
                    }
                    return token;
                }
            };
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(200000, TimeUnit.MILLISECONDS)
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(200000,TimeUnit.MILLISECONDS)
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .build();

            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(API_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return retrofit;
    }

    /**
     * Returns the cached proxy when it implements the class argument. The current host and the
     * service type matter only when a proxy is built.
     */
    public static <A> A getService(Class<A> service) {
        // isInstance is false for null, so the first call always builds a proxy.
        if (!service.isInstance(ESRetrofitUtil.service)) {
            ESRetrofitUtil.service = getRetrofit().create(service);
        }
        return (A) ESRetrofitUtil.service;
    }
    /**
     * An empty base_url skips the reset, so the current host and client are kept whatever mode
     * built them. Example: if the signing client is cached and this is called with the same URL,
     * service_type differs from the default mode, so both caches are cleared and a plain-token
     * client is built for that URL.
     */
    public static <A> A getService(Class<A> service,String base_url) {
        if (!TextUtils.isEmpty(base_url)){
            if (!base_url.equals(API_HOST)||service_type!=SERVICE_TYPE_DEFAULT){
                retrofit = null;
                ESRetrofitUtil.service = null;
                API_HOST = base_url;
            }
        }
        if (!service.isInstance(ESRetrofitUtil.service)) {
            ESRetrofitUtil.service = getRetrofit().create(service);
            // service_type changes only when a proxy is built; if the cached proxy already fits
            // the class, the recorded mode stays as it was.
            service_type = SERVICE_TYPE_DEFAULT;
        }
        return (A) ESRetrofitUtil.service;
    }
    /**
     * Works like the plain variant but resets whenever the cached mode is not the signing one,
     * then builds through getRetrofitEncryption.
     */
    public static <A> A getServiceEncryption(Class<A> service,String base_url) {
        if (!TextUtils.isEmpty(base_url)){
            if (!base_url.equals(API_HOST)||service_type!=SERVICE_TYPE_ENCRYPTION){
                retrofit = null;
                ESRetrofitUtil.service = null;
                API_HOST = base_url;
            }
        }
        if (!service.isInstance(ESRetrofitUtil.service)) {
            ESRetrofitUtil.service = getRetrofitEncryption().create(service);
            service_type = SERVICE_TYPE_ENCRYPTION;
        }
        return (A) ESRetrofitUtil.service;
    }
    public static <A> A getServiceOppo(Class<A> service,String base_url,String signature,String timestamp) {
        if (!TextUtils.isEmpty(base_url)){
            // Also rebuilds when signature or timestamp differ from the recorded ones.
            // TextUtils.equals treats two nulls as equal, so passing null both times keeps the
            // client.
            if (!base_url.equals(API_HOST)||service_type!=SERVICE_TYPE_OPPO
                    ||!TextUtils.equals(signature,oppo_signature)||!TextUtils.equals(timestamp,oppo_timestamp)){
                retrofit = null;
                ESRetrofitUtil.service = null;
                API_HOST = base_url;
            }
        }
        if (!service.isInstance(ESRetrofitUtil.service)) {
            ESRetrofitUtil.service = getRetrofitOppo(signature,timestamp).create(service);
            service_type = SERVICE_TYPE_OPPO;
            oppo_signature = signature;
            oppo_timestamp = timestamp;
        }
        return (A) ESRetrofitUtil.service;
    }
    public RequestBody createRequestBody(int type) {
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type));
    }
    public RequestBody createRequestBody(String type) {
        return RequestBody.create(MediaType.parse("text/plain"), type);
    }
    public RequestBody createRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }
    public RequestBody createRequestBody(long type) {
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(type));
    }
    /**
     * 处理线程切换
     */
    public ObservableTransformer applySchedulers() {
        return defaultTransformer;
    }

    /**
     * The Exception superclass is built without a message, so getMessage is overridden to return
     * msg; code is kept as a string beside it.
     */
    public static class APIException extends Exception {
        public String code;
        public String message;

        public APIException(String code, String msg) {
            this.code = code;
            this.message = msg;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
    /**
     * Unlike applySchedulers, each of these three methods returns a new transformer. They differ
     * only in whether the class, the Type or both are passed, with the missing argument set to
     * null.
     */
    public<T> ObservableTransformer applySchedulersEncryption(Class<T> clazz,Type type) {
        return new EncryptionObservableTransformer<T>(clazz,type);
    }
    public<T> ObservableTransformer applySchedulersEncryptionClass(Class<T> clazz) {
        return new EncryptionObservableTransformer<T>(clazz,null);
    }
    public<T> ObservableTransformer applySchedulersEncryptionList(Type type) {
        return new EncryptionObservableTransformer<T>(null,type);
    }

}
