/*
 * Turns an RxJava stream of encrypted server envelopes into a stream of decoded payload objects.
 * Subscription runs on the io scheduler and items are delivered on the main thread. Each envelope
 * then goes through flatMap: on code 200 it RSA-decrypts the wrapped AES key, AES-decrypts the
 * data with it, verifies the signature and parses the JSON with Gson. On 401 or 404 it shows the
 * token-invalid tip and completes empty; any other code becomes an APIException. A final error
 * handler turns an "HTTP 401 Unauthorized" failure into the same tip plus empty completion and
 * passes every other error on.
 */
package com.weltario.sheep.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.net.resp.EncryptionBaseResponse;
import com.weltario.sheep.utils.http.AESUtils;
import com.weltario.sheep.utils.http.Base64;
import com.weltario.sheep.utils.http.RSAUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

/**
 * T is the decoded payload type; callers pass tClass, type or both, and when both are non-null the
 * type parse runs last and wins.
 */
public class EncryptionObservableTransformer<T> implements ObservableTransformer<EncryptionBaseResponse<T>, T> {

    private Class<T> tClass;

    /**
     * Full generic Type, for payloads such as lists that a plain Class cannot describe.
     */
    private Type type;

    public EncryptionObservableTransformer(Class<T> tClass, Type type) {
        this.tClass = tClass;
        this.type = type;
    }

    /**
     * The upstream is declared raw, and the flatMap below treats each of its items as
     * EncryptionBaseResponse<T>.
     */
    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<EncryptionBaseResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(EncryptionBaseResponse<T> tBaseReponse) throws Exception {
                        // Success means code == 200, as defined in
                        // EncryptionBaseResponse.isSuccess.
                        if (tBaseReponse.isSuccess()) {
                            Object t = null;
                            Type listType =
                                    new TypeToken<List<T>>() {
                                    }.getType();

                            boolean byteEqual = true;
                            // When data or aesKey is empty nothing is parsed, so t stays null and
                            // the envelope completes without an item.
                            if (!TextUtils.isEmpty(tBaseReponse.data) && !TextUtils.isEmpty(tBaseReponse.aesKey)) {
                                // The AES key arrives RSA-encrypted; decrypt it, then decrypt the payload with it
                                String AES_key_base64 = tBaseReponse.aesKey;
                                // The key comes from the sheep.backend.publicKey system property
                                // when set, otherwise from the embedded Base64 default.
                                String RSA_key_pub = System.getProperty("sheep.backend.publicKey", "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlUXYwQv7miP2kmdwMu4wnEuu+GfGCMLUHXegSnEg2O349DdwRuEA+lATZ6MKBIcrYenYnoYm8QnaajPcQBKch9O//JEh+7sTqtdniCa7Mub6CcNWHNZtMaubsksIlfpU0pTIKxmQHBVKi+CdZZ9h8rF5afgHEiDF0zPQYoFF6+HCvNqPOVrseoLQkPCWCPWEZ3VN43BZK9VHUiyMYOiIArFpbTH6f9jKzdD1EcoVGv+dmbSATnNNQy98lD1h/7NBpAocX4oFVf1jK0tLC9PcC369vGByBw8jd9rRoEUPsRdNBfpH6qVISg1SuejpFFb0Xfcbn5EUz+VjldqUJI2hdwIDAQAB");
                                byte[] AES_key = Base64.decode(AES_key_base64);
                                // The Base64-decoded aesKey is RSA-decrypted with the public key;
                                // those bytes, read as a string in the platform charset, serve as
                                // the AES key.
                                byte[] AES_KEY_byte = RSAUtils.decryptByPublicKey(AES_key, RSA_key_pub);
                                String AES_key_pem = new String(AES_KEY_byte);
                                String targetStr = tBaseReponse.data;
                                String resultContent = AESUtils.decrypt(targetStr, AES_key_pem);
                                // The signature is checked over the decrypted key bytes, not over
                                // the payload; a false result suppresses the item at the check
                                // below.
                                byteEqual = RSAUtils.verify(AES_KEY_byte, RSA_key_pub, tBaseReponse.sign);
                                if (tClass != null) {
                                    t = new Gson().fromJson(resultContent, tClass);
                                }
                                // Both branches may run, and this parse replaces whatever the
                                // tClass parse produced.
                                if (type != null) {
                                    t = new Gson().fromJson(resultContent, type);
                                }
                            }
                            // Exactly one item is emitted only when verification passed and Gson
                            // returned a non-null object; otherwise the stream completes with no
                            // item.
                            if (byteEqual && t != null) {
                                return Observable.just((T) t);
                            } else {
                                return Observable.empty();
                            }
                        } else if (tBaseReponse.code == 401 || tBaseReponse.code == 404) {
                            UserDataCacheManager.getInstance().tokenInvalidTip(MApp.getInstance());
                            return Observable.empty();
                        } else {
                            // The numeric code is passed as a string together with the server
                            // message.
                            return Observable.error(new ESRetrofitUtil.APIException(tBaseReponse.code + "", tBaseReponse.msg));
                        }
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) throws Exception {
                        // A transport error whose message is exactly "HTTP 401 Unauthorized" shows
                        // the token tip and ends as empty completion; any other throwable is
                        // re-emitted unchanged.
                        if ("HTTP 401 Unauthorized".equals(throwable.getMessage())) {
                            UserDataCacheManager.getInstance().tokenInvalidTip(MApp.getInstance());
                        }
                        if ("HTTP 401 Unauthorized".equals(throwable.getMessage())) {
                            return Observable.empty();
                        }
                        return Observable.error(throwable);
                    }
                });
    }
}
