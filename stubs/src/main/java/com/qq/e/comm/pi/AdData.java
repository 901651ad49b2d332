/* Stand-in for the Tencent GDT (YLH) ad SDK (not served here): only the members this app calls; loads end in the SDK's onNoAD callback. */
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
