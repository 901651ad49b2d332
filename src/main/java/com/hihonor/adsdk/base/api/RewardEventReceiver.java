/*
 * Receives broadcasts that carry either a reward event or a detail-finish event for one ad and
 * forwards them to the RewardManager singleton. Each instance holds a random signature, which
 * generateRandomString can produce. A broadcast is acted on only when its extras carry that same
 * string under KEY_RANDOM_SIGNATURE. A detail-finish event also drops the ad reference, so later
 * reward broadcasts to this instance are logged and ignored.
 */
package com.hihonor.adsdk.base.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.adsdk.base.referrer.AdPackageUtils;
import com.hihonor.adsdk.common.log.Logger2;

import java.security.SecureRandom;

/**
 * 接受应用商详页的事件广播
 */
public class RewardEventReceiver extends BroadcastReceiver {
    private static final String TAG = "RewardEventReceiver";
    public static final String KEY_PACKAGE_NAME_ADSDK = "key_package_name_adsdk";
    public static final String ACTION_DOWNLOAD_REWARD = "com.hihonor.adsdk.download_reward";
    public static final String ACTION_DETAIL_FINISH = "com.hihonor.adsdk.detail_finish";
    public static final String KEY_REWARD_ACTION = "reward_action";
    public static final String KEY_RANDOM_SIGNATURE = "random_signature_verification";
    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private BaseAd baseAd;
    private final String randomSignature;

    public RewardEventReceiver(BaseAd baseAd,String randomSignature) {
        this.baseAd = baseAd;
        this.randomSignature = randomSignature;
    }

    /**
     * 生成一串指定长度的高安全随机字符串
     *
     * @param length 长度
     * @return 高安全随机字符串
     */
    public static String generateRandomString(int length) {
        // On API 26 and above it picks length characters from the 62-character alphabet with a
        // strong SecureRandom; for example, length 3 gives three independent picks from CHARS.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                SecureRandom secureRandom = SecureRandom.getInstanceStrong();
                StringBuilder stringBuilder = new StringBuilder(length);
                for (int index = 0; index < length; index++) {
                    stringBuilder.append(CHARS.charAt(secureRandom.nextInt(CHARS.length())));
                }
                return stringBuilder.toString();
            } catch (Exception e) {
                Logger2.w("RewardEventReceiver","generateSecureRandomString failed:"+e.getMessage());
            }
        }
        // Used when the strong generator fails or on older API levels; its length does not follow
        // the argument and it may start with a minus sign.
        return String.valueOf(new SecureRandom().nextInt());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.i(TAG,"onReceive");
        if (intent == null) {
            Logger2.e(TAG,"onReceive failed, intent==null");
            return;
        }
        final String action = intent.getAction();
        Logger2.i(TAG,"onReceive" + action);
        BaseBundle bundle = intent.getExtras();
        if (bundle == null) {
            Logger2.d(TAG, (Object) "onReceive failed, bundle=null");
            return;
        }
        String randomSignatureVerification = bundle.getString(KEY_RANDOM_SIGNATURE);
        // TextUtils.equals compares by content and counts two nulls as equal; on a mismatch the
        // broadcast is dropped before any action is handled.
        if (!TextUtils.equals(randomSignatureVerification,this.randomSignature)) {
            Logger2.e(TAG,"onReceive failed because of failing verification of randomSignatureVerification");
            return;
        }
        if (ACTION_DOWNLOAD_REWARD.equals(action)) {
            if (baseAd == null) {
                Logger2.e(TAG, "onReceive failed mBaseAd is null");
                return;
            }
            String packageName = AdPackageUtils.getPackageName(baseAd);
            // bundle.getInt returns 0 when the reward action key is missing.
            RewardManager.getInstance().onRewardReceived(packageName,bundle.getInt(KEY_REWARD_ACTION));
        }
        else if (ACTION_DETAIL_FINISH.equals(action)) {
            RewardManager.getInstance().onDetailFinish();
            baseAd = null;
        }
    }
}
