/*
 * Wraps a material's jump URL as a type-1 target. create returns null instead of an instance when
 * that URL is empty, so callers must check for null.
 */
package com.ixtavio.mobad.cmn.func.adhandler.target;

import android.text.TextUtils;

import com.ixtavio.mobad.model.data.MaterialData;

public class PackageHandler implements HandlerTarget {

    public static PackageHandler create(MaterialData materialData) {
        if (TextUtils.isEmpty(materialData.getJumpUrl())) {
            return null;
        }
        return new PackageHandler(materialData);
    }

    public final String token;
    public final boolean isAppType;

    public PackageHandler(MaterialData materialData) {
        // True only when the material's jump type equals 3.
        this.isAppType = materialData.getJumpType() == 3;
        this.token = materialData.getJumpUrl();
    }

    @Override
    public int getType() {
        return 1;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(token);
    }
}
