/*
 * Builds key strings for HTTP DNS setup by XORing embedded byte tables and the bytes of a bundled
 * asset with one marker byte and reading the results as UTF-8. getAppKey uses a key from
 * InitSettings when there is one and builds its own only when that is empty. loadKeyParts reads
 * the asset and returns three strings, the last two extended with the converted tables.
 */
package com.hihonor.adsdk.base.net.dns;

import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.adsdk.base.init.InitSettings;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class DevKeyLoader {
    private static final String assetName = "honor_adsdk_devs.png";

    /**
     * xorInPlace XORs every byte with this char's low byte, and XORing twice with it gives back
     * the input.
     */
    private static final char marker = 'H';

    private static final byte[] keyPartOneBytes = new byte[]{0, 0, 0, 0};

    private static final byte[] keyPartTwoBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    private static final byte[] appKeyBytes = new byte[]{0, 0, 0, 0, 0, 0, 0};

    private static final byte[] unionKey = new byte[]{0, 0, 0, 0, 0, 0};

    private DevKeyLoader() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getAppKey() {
        String key = InitSettings.getAppKey();
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        // Both arguments are the same literal, so this branch runs whenever InitSettings gave no
        // key.
        if (TextUtils.equals("env_prod_union", "env_prod_union")) {
            // Working on copies keeps xorInPlace from flipping the shared static tables, which
            // would make the result alternate between calls.
            byte[] temp0 = Arrays.copyOf(appKeyBytes, appKeyBytes.length);
            byte[] temp1 = Arrays.copyOf(unionKey, unionKey.length);

            xorInPlace(temp0);
            xorInPlace(temp1);
            key = new String(temp0, StandardCharsets.UTF_8) + new String(temp1, StandardCharsets.UTF_8);
        }
        return key;
    }

    public static String[] loadKeyParts(Resources resources) throws Exception {
        byte[] sourceKeyData = readAssetBytes(resources);
        byte[] part0 = Arrays.copyOf(keyPartOneBytes, keyPartOneBytes.length);
        byte[] part1 = Arrays.copyOf(keyPartTwoBytes, keyPartTwoBytes.length);

        xorInPlace(sourceKeyData);
        xorInPlace(part0);
        xorInPlace(part1);

        // String.split drops trailing empty pieces, so text like a,b, yields only two parts and is
        // rejected, while a,b,c yields three.
        String[] split = new String(sourceKeyData, StandardCharsets.UTF_8).split(",");
        if (split.length != 3) {
            throw new IllegalArgumentException("sourceKeyData.length!=3");
        }
        return new String[]{
            split[0], split[1] + new String(part0, StandardCharsets.UTF_8),
            split[2] + new String(part1, StandardCharsets.UTF_8),
        };
    }

    private static void xorInPlace(byte[] src) {
        Objects.requireNonNull(src, "src == null");
        for (int i = 0; i < src.length; i++) {
            src[i] ^= marker;
        }
    }

    /**
     * Reads the whole asset in 1024-byte chunks until read returns -1. A missing asset throws
     * IOException up through loadKeyParts, and both streams close on any exit.
     */
    private static byte[] readAssetBytes(Resources resources) throws IOException {
        try (InputStream inputStream = new BufferedInputStream(resources.getAssets().open(assetName));
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] bf = new byte[1024];
            int read;
            while ((read = inputStream.read(bf)) != -1) {
                outputStream.write(bf, 0, read);
            }
            return outputStream.toByteArray();
        }
    }
}
