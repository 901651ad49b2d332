/*
 * Callback that an ad helper uses to report that an ad closed or was clicked.
 */
package com.weltario.sheep.config;

public interface ADCallBack {
    public void onClose();

    public void onClick();
}
