/*
 * Detects shopping and search apps by checking whether each package's data directory exists, and
 * opens a GoodItem's Taobao link, preferring the app URI when Taobao is detected and falling back
 * to the web URL. Intents are started from the given Context with no extra flags, so it should be
 * one that can start activities directly.
 */
package com.weltario.sheep.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weltario.sheep.entity.good.GoodItem;

import unnamed.ViewUtils;

public class GoodUtils {

    /**
     * Public mutable static shared by every caller; starts at 1.
     */
    public static int number = 1;

    public static boolean isShow = false;

    /**
     * 是否安装淘宝
     */
    public static boolean isInstallTB(){
        return ViewUtils.fileExists("/data/data/com.taobao.taobao");
    }

    /**
     * 是否安装京东
     */
    public static boolean isInstallJD(){
        return ViewUtils.fileExists("/data/data/com.jingdong.app.mall");
    }

    /**
     * 是否安装拼多多
     */
    public static boolean isInstallPDD(){
        return ViewUtils.fileExists("/data/data/com.xunmeng.pinduoduo");
    }

    /**
     * 是否安装百度搜索
     */
    public static boolean isInstallBD(){
        return ViewUtils.fileExists("/data/data/com.baidu.searchbox");
    }

    public static void toGood(Context context, GoodItem goodItem){
        // If both taobaoUri and taobaoWeb are empty, nothing is started.
        if (GoodUtils.isInstallTB()){
            if (!TextUtils.isEmpty(goodItem.taobaoUri)){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goodItem.taobaoUri));
                context.startActivity(intent);
            }else if (!TextUtils.isEmpty(goodItem.taobaoWeb)){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goodItem.taobaoWeb));
                context.startActivity(intent);
            }
        }else {
            if (!TextUtils.isEmpty(goodItem.taobaoWeb)){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goodItem.taobaoWeb));
                context.startActivity(intent);
            }
        }
    }
}
