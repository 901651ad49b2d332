/*
 * Launches one of five configured WeChat mini programs through the app's WeChat API, at most once
 * in every three calls to openAd2. It records the launch day so that isCanOpenMini can report
 * whether a launch already happened today. The shared static counter number drives the
 * one-in-three cadence.
 */
package com.weltario.sheep.config;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.weltario.sheep.MApp;
import com.weltario.sheep.common.UserDataCacheManager;
import com.weltario.sheep.utils.CalcUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.WeChatInstallChecker;

public class AdUtils {
    /**
     * Cycles through 1, 2 and 3, and a launch is attempted only while it is 1.
     */
    public static int number = 1;
    public static String ONE = "YOUR_MINI_PROGRAM_ID_1";
    public static String TWO = "YOUR_MINI_PROGRAM_ID_2";
    public static String THREE = "YOUR_MINI_PROGRAM_ID_3";
    public static String FOUR = "YOUR_MINI_PROGRAM_ID_4";
    public static String FIVE = "YOUR_MINI_PROGRAM_ID_5";

    public static boolean isCanOpenMini() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        // True when the stored day string differs from today's yyyy-MM-dd text, so it turns false
        // once openAd2 has stored today's date.
        return !UserDataCacheManager.getInstance().getOpenMiniDay().equals(sDateFormat.format(date));
    }

    public static void openAd2() {
        if (number == 1 && WeChatInstallChecker.isInstalled()) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            UserDataCacheManager.getInstance().setOpenMiniDay(sDateFormat.format(date));
            String userName = "";
            // The remainder picks one of the five ids, and any value other than 0 to 3, a negative
            // remainder included, falls through to FIVE.
            int random = CalcUtils.getRandom(10) % 5;
            if (random == 0) {
                userName = ONE;
            } else if (random == 1) {
                userName = TWO;
            } else if (random == 2) {
                userName = THREE;
            } else if (random == 3) {
                userName = FOUR;
            } else {
                userName = FIVE;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id

            req.path = ""; //拉起小程序页面的可带参路径，不填默认拉起小程序首页

            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            MApp.getInstance().getWxapi().sendReq(req);
        }
        // Runs on every call, even when nothing was launched: call 1 launches, calls 2 and 3 skip,
        // and on call 3 the counter reaches 4 and wraps to 1 so call 4 launches again.
        number += 1;
        if (number > 3) {
            number = 1;
        }
    }
}
