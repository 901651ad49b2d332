/*
 * Provides one shared instance that forwards encryption, decryption, hashing, signing and
 * verification to CryptoUtils and SignUtils. It also builds cipher settings from a key/value pair
 * through CipherSpec, whose getters each query ConfigProvider with that same pair. It hands out a
 * pair of IDs as well, creating new ones and storing them in the global config whenever either
 * stored ID is empty.
 */
package com.hihonor.hianalytics.hnha;

import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.hianalytics.util.IdUtils;
import com.hihonor.hianalytics.util.ValueProcessor;

public class EncryptionFacade {
    private static final EncryptionFacade INSTANCE = new EncryptionFacade();

    public static EncryptionFacade getInstance() {
        return INSTANCE;
    }

    public String encrypt(String data, String key) {
        return CryptoUtils.encrypt(data, key);
    }

    public String decrypt(String data, String key) {
        return CryptoUtils.decrypt(data, key);
    }

    public String hashData(String data, String key) {
        return SignUtils.hash(data, key);
    }

    public String signData(String data, String key) {
        return SignUtils.sign(data, key);
    }

    public String verifyData(String data, String key) {
        return SignUtils.verify(data, key);
    }

    public CipherSettings buildCipher(String key, String value) {
        return new CipherSpec(key, value).build();
    }

    /**
     * Returns two empty strings when ConfigProvider disables IDs for this key and value; in that
     * case nothing is read from or written to the config.
     */
    public Pair<String, String> getIdPair(String key, String value) {
        if (!ConfigProvider.isIdPairEnabled(key, value)) {
            return new Pair<>("", "");
        }
        String firstId = GlobalContext.getInstance().getConfig().getFirstId();
        String secondId = GlobalContext.getInstance().getConfig().getSecondId();
        // The pair is regenerated if either ID is empty, so a half-filled config has both values
        // overwritten rather than keeping the one that existed.
        if (TextUtils.isEmpty(firstId) || TextUtils.isEmpty(secondId)) {
            // Generate a new pair and store it for later calls
            Pair<String, String> pair = IdUtils.generateIdPair();
            GlobalContext.getInstance().getConfig().setFirstId(pair.first);
            GlobalContext.getInstance().getConfig().setSecondId(pair.second);
            return pair;
        }
        return new Pair<>(firstId, secondId);
    }

    public static class CipherSpec extends CipherSettingsBuilder {
        public String key;
        public String value;

        public CipherSpec(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return ConfigProvider.getKey(this.key, this.value);
        }

        @Override
        public String process(String input) {
            return ValueProcessor.process(input);
        }

        @Override
        public String getSecret() {
            return ConfigProvider.getSecret(this.key, this.value);
        }

        @Override
        public String getIv() {
            return ConfigProvider.getIv(this.key, this.value);
        }

        @Override
        public int getFlags() {
            // Builds a bit mask from three ConfigProvider switches. For example, 4 and 1 enabled
            // with 2 disabled gives 4 | 1 = 5. The middle | 0 adds nothing.
            return (ConfigProvider.isFlag4Enabled(this.key, this.value) ? 4 : 0) | 0
                    | (ConfigProvider.isFlag2Enabled(this.key, this.value) ? 2 : 0)
                    | (ConfigProvider.isFlag1Enabled(this.key, this.value) ? 1 : 0);
        }
    }
}
