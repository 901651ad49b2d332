package com.hihonor.adsdk.common.util;

import androidx.annotation.NonNull;

/**
 * ObjectUtils
 */
public final class ObjectUtils {
    /**
     * ifPresent
     *
     * @param presentValue  presentValue
     * @param valueConsumer valueConsumer
     * @param <T>           T
     */
    public static <T> void ifPresent(T presentValue, @NonNull Consumer2<T> valueConsumer) {
        // The consumer runs only for a non-null value. Null is silently ignored.
        if (presentValue != null) {
            valueConsumer.accept(presentValue);
        }
    }

    /**
     * ifPresentOrElse
     *
     * @param presentValue     presentValue
     * @param valueConsumer    valueConsumer
     * @param emptyActionRun   emptyActionRun
     * @param <T>              T
     */
    public static <T> void ifPresentOrElse(T presentValue, @NonNull Consumer2<T> valueConsumer, @NonNull Runnable emptyActionRun) {
        // Exactly one of the two callbacks runs, picked by whether the value is null.
        if (presentValue != null) {
            valueConsumer.accept(presentValue);
        } else {
            emptyActionRun.run();
        }
    }

    private ObjectUtils() {
        // Utility class, no public constructor
    }
}
