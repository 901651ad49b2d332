/*
 * Reports whether a call comes within one second of the previous one, using one static timestamp
 * that every caller shares and every call updates.
 */
package com.weltario.sheep.utils;

public class NoFastClickUtils {

    private static long lastClickTime;
    private static int spaceTime = 1000;// 间隔时间(ms)
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();// 当前系统时间
        boolean fastClick;// 是否为快速点击
        if (currentTime - lastClickTime <= spaceTime) {
            fastClick = true;
        } else {
            fastClick = false;
        }
        // This is updated even on a fast click, so taps at 0, 800 and 1600 ms all count as fast.
        lastClickTime = currentTime;
        return fastClick;
    }
}
