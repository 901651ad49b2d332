/*
 * Callback with a single no-argument void method, so a lambda can implement it.
 */
package com.weltario.sheep.common;

public interface UploadStepCallBack {
    void  toNext();
}
