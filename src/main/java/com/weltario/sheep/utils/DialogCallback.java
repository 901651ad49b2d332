/*
 * Single-method callback; implementations of toPlayAD may throw InterruptedException.
 */
package com.weltario.sheep.utils;

public interface DialogCallback {
    void toPlayAD() throws InterruptedException;
}
