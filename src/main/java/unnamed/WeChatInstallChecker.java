package unnamed;

import com.blankj.utilcode.util.AppUtils;

/**
 * Tells whether the WeChat app is installed on the device.
 */
public final class WeChatInstallChecker {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WeChatInstallChecker() {
    }

    public static boolean isInstalled() {
        // Checks by package name only; any app installed under that name counts.
        return AppUtils.isAppInstalled(WECHAT_PACKAGE);
    }

    /** Same as {@link #isInstalled()}. */
    public static boolean isWeChatInstalled() {
        return isInstalled();
    }
}
