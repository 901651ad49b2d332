/*
 * Checks which of three fixed map app packages are installed and opens one of them with an
 * ACTION_VIEW intent. Each launcher builds a URI in that app's own scheme carrying the destination
 * held in an AmapBean. hasMap filters mapsList through isAvilible.
 */
package cn.valbefen.androidlib.utils.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringBuilderFactory;

public class SkipToMapUtils {

    public static List<String> hasMap(Context context) {
        List<String> packageNames = mapsList();
        List<String> maps = new ArrayList<>();
        for (int i = 0;i < packageNames.size();i++) {
            // isAvilible fetches the full installed-package list on every call, so this loop scans
            // the installed packages once per candidate.
            if (isAvilible(context,packageNames.get(i))) {
                maps.add(packageNames.get(i));
            }
        }
        return maps;
    }
    public static boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null){
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // Requires an exact match on the whole package name; a null list counts as nothing
        // installed.
        return pName.contains(packageName);
    }

    public static List<String> mapsList() {
        List<String> names = new ArrayList<>();
        names.add("com.baidu.BaiduMap");//百度地图
        names.add("com.autonavi.minimap");//高德地图
        names.add("com.tencent.map");//腾讯地图
        return names;
    }
    public static void toBaidu(Context context, AmapBean amapBean) {
        // The returned pair is written back into the bean, index 0 as latitude and index 1 as
        // longitude. The caller's AmapBean keeps the new values, and any later call with the same
        // bean starts from them.
        double[] bd09 = PositionConvert.gcj2BD09(amapBean.Latitude, amapBean.Longitude);
        amapBean.Latitude = bd09[0];
        amapBean.Longitude = bd09[1];
        context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(StringBuilderFactory.create("baidumap://map/geocoder?location=")
                        .append(amapBean.Latitude).append(",").append(amapBean.Longitude).toString())));
    }

    public static void toGaodeNavi(Context context, AmapBean amapBean) {
        // The start latitude and longitude are left empty and the start name is fixed, so only the
        // destination comes from the bean.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(StringBuilderFactory.create("androidamap://route?").
                        append("sourceApplication=appName").append("&slat=").append("&slon=").append("&sname=我的位置").append("&dlat=").append(amapBean.Latitude)
                        .append("&dlon=").append(amapBean.Longitude).append("&dname=").append(amapBean.aimAddress).append("&dev=0&t=2").toString())));
    }

    public static void toTencent(Context context, AmapBean amapBean) {
        // Both the address text and the coordinates, as latitude,longitude, go into the URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StringBuilderFactory.create("qqmap://map/routeplan?")
                .append("type=drive&from=&fromcoord=&to=").append(amapBean.aimAddress).append("&tocoord=")
                .append(amapBean.Latitude).append(",").append(amapBean.Longitude).append("&policy=0&referer=appName").toString())));

    }

}
