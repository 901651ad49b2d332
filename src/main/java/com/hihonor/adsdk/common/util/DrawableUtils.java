/*
 * Loads a drawable resource through AppCompatResources. Any exception thrown during the lookup
 * becomes an error log entry and a null result instead of a crash.
 */
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.adsdk.common.log.Logger2;
import unnamed.ExceptionMessages;
import unnamed.StringBuilderFactory;

/**
 * DrawableUtils
 */
public class DrawableUtils {
    private static final String TAG = "DrawableUtils";

    /**
     * getDrawable.
     *
     * @param resId resId
     * @return getDrawable
     */
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        // Stays null when the lookup throws, so callers must handle a null return.
        Drawable drawable = null;
        try {
            drawable = AppCompatResources.getDrawable(context, resId);
        } catch (Exception e) {
            Logger2.error(TAG, ExceptionMessages.appendMessage(e, StringBuilderFactory.newBuilder("getDrawable: ")));
        }
        return drawable;
    }
}
