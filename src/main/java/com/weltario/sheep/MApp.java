package com.weltario.sheep;

import android.text.TextUtils;

import cn.valbefen.androidlib.MAppLib;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.config.GMAdManagerHolder;
import com.weltario.sheep.entity.ConfigureItem;
import com.weltario.sheep.entity.UserMemberInfo;

import java.util.ArrayList;

/**
 * The Application. Holds what the start brings in: the AES key and clock difference from `init`,
 * the server's configure items, the member info and the shown ads' eCPM values. The ad gates are
 * read from the configure items and the membership.
 */
public class MApp extends MAppLib {

    /**
     * WeChat app id, used both to create the API object and to register the app with WeChat.
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * settingMark of the configure item that switches ads on for Android.
     */
    public static final String MARK_AD = "ad";
    /**
     * settingMark of the item that lets a vendor channel fall back to the other ad networks.
     */
    public static final String MARK_H_AD = "hAd";
    /**
     * settingMark of the item whose version codes hold the eCPM thresholds for the uploads.
     */
    public static final String MARK_CUSTOMER = "customer";

    /**
     * Null until onCreate runs, so getInstance() must not be used before the Application is
     * created.
     */
    private static MApp mApp;

    private IWXAPI wxapi;
    private String aeskey;
    /**
     * Device clock minus server clock, in seconds.
     */
    private long diffTime = 0;
    private ArrayList<ConfigureItem> configureItems;
    private UserMemberInfo userMemberInfo;
    /**
     * eCPM of the shown ads. Stays 0 until a setter is called.
     */
    private int adECPM = 0;
    private int adECPM2 = 0;
    /**
     * Set before the SDK calls. A second call then returns at once, even when the first one threw
     * part-way.
     */
    private boolean isInitAllConfig = false;

    public static MApp getInstance() {
        return mApp;
    }

    @Override
    public void onCreate() {
        // Set first, so code run by the library's start (and SpManager) already finds the app.
        mApp = this;
        super.onCreate();
        // On later launches the agreement was already given, so the SDKs start with the app.
        if (!UserDataCacheManager.getInstance().isFirst()) {
            initAllConfig();
        }
    }

    /**
     * Starts the SDKs. Runs only after the user has agreed to the agreement, once per process.
     */
    public void initAllConfig() {
        if (isInitAllConfig) {
            return;
        }
        isInitAllConfig = true;
        // Creates and registers the WeChat API as part of the SDK start, not only on its first
        // use.
        getWxapi();
        GMAdManagerHolder.init(this);
    }

    public IWXAPI getWxapi() {
        if (wxapi == null) {
            // The third argument asks the SDK to check the app signature. registerApp runs once,
            // with the object's creation.
            wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
            wxapi.registerApp(WX_APP_ID);
        }
        return wxapi;
    }

    /**
     * The key from this launch's `init`; when `init` was skipped because the cached key is still
     * fresh, the cached key.
     */
    public String getAeskey() {
        // A null or "" key falls back to the cached key, which may itself be empty.
        if (TextUtils.isEmpty(aeskey)) {
            return UserDataCacheManager.getInstance().getTempAesKey();
        }
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public void setConfigureItems(ArrayList<ConfigureItem> configureItems) {
        // Also written to the cache, so a later launch can read the items before its own request
        // returns.
        this.configureItems = configureItems;
        UserDataCacheManager.getInstance().setInitConfig(configureItems);
    }

    public ArrayList<ConfigureItem> getConfigureItems() {
        // Loaded from the cache only while the field is null. If the cache has nothing, it is read
        // again on every call.
        if (configureItems == null) {
            configureItems = UserDataCacheManager.getInstance().getInitConfig();
        }
        return configureItems;
    }

    public ConfigureItem getConfigureItem(String mark) {
        ArrayList<ConfigureItem> items = getConfigureItems();
        if (items != null) {
            for (ConfigureItem item : items) {
                // mark must not be null. Null items are skipped, and with duplicate marks the
                // first one wins.
                if (item != null && mark.equals(item.settingMark)) {
                    return item;
                }
            }
        }
        return null;
    }

    public UserMemberInfo getUserMemberInfo() {
        return userMemberInfo;
    }

    public void setUserMemberInfo(UserMemberInfo userMemberInfo) {
        this.userMemberInfo = userMemberInfo;
    }

    /**
     * A logged-in user with a member tag, or one the app marks as rewarded.
     */
    public boolean isMember() {
        // A rewarded user counts as a member even when logged out or without member info.
        if (UserDataCacheManager.getInstance().isReward()) {
            return true;
        }
        return UserDataCacheManager.getInstance().isLogin() && userMemberInfo != null
                && !TextUtils.isEmpty(userMemberInfo.memberTag);
    }

    /**
     * A switch is on when the server's item for it is on for Android. Without the item (no
     * config yet) the switch stays on.
     */
    private boolean isSwitchOn(String mark) {
        ConfigureItem item = getConfigureItem(mark);
        if (item == null) {
            // A missing item leaves the switch on, so ads show before any config has arrived.
            return true;
        }
        return item.android;
    }

    /**
     * Whether ads (and the members-only gates) are in force. With checkMember a member gets false.
     */
    public boolean isCanAd(boolean checkMember) {
        // With checkMember false, only the server switch decides.
        if (checkMember && isMember()) {
            return false;
        }
        return isSwitchOn(MARK_AD);
    }

    /**
     * Whether a vendor channel's ad may fall back to the other ad networks. With checkMember a
     * member gets false.
     */
    public boolean isCanHAd(boolean checkMember) {
        if (checkMember && isMember()) {
            return false;
        }
        return isSwitchOn(MARK_H_AD);
    }

    /**
     * The eCPM threshold for the activation upload, from the customer item; "" without it.
     */
    public String getCustomerVersionCode() {
        ConfigureItem item = getConfigureItem(MARK_CUSTOMER);
        if (item == null) {
            return "";
        }
        // The Android version code field turned into text; the caller gets the number as a string.
        return String.valueOf(item.androidVersionCode);
    }

    /**
     * The eCPM threshold for the register and pay uploads, from the customer item; "" without it.
     */
    public String getCustomerMiniAppVersionCode() {
        ConfigureItem item = getConfigureItem(MARK_CUSTOMER);
        // A customer item with no mini app code gives "", the same as a missing item.
        if (item == null || item.miniAppVersionCode == null) {
            return "";
        }
        return item.miniAppVersionCode;
    }

    public int getAdECPM() {
        return adECPM;
    }

    public void setAdECPM(int adECPM) {
        this.adECPM = adECPM;
    }

    public int getAdECPM2() {
        return adECPM2;
    }

    public void setAdECPM2(int adECPM2) {
        this.adECPM2 = adECPM2;
    }
}
