/*
 * Holds app-wide compile-time constants: string tags, most of whose values repeat their field
 * names, two int defaults, and identifier strings grouped by ad slot and app registration. Every
 * field is public static final and initialised with a literal, so javac inlines the values into
 * each class that reads them, and changing one means recompiling those classes, not just this one.
 */
package com.weltario.sheep.common;

public class Constants {

    /**
     * The tag strings carry no payload of their own; two tags match only when their text is
     * identical, so each value must stay unique among the tags.
     */
    public static final String USER_DATA_UPDATE = "USER_DATA_UPDATE";
    public static final String ADD_ROUTE_ACTIVE = "ADD_ROUTE_ACTIVE";
    /**
     * Plain int defaults of 0 and 1000; no unit is fixed in this class, so the code reading them
     * decides how they are interpreted.
     */
    public static final int DEFAUT_DISTANCE_TARGET = 0;
    public static final int DEFAUT_TODAY_TARGET = 1000;

    public static final String USER_MONEY_DATA_UPDATE = "USER_MONEY_DATA_UPDATE";


    /**
     * Unlike the neighbouring tags, this value is lowercase, and String comparison is case
     * sensitive, so the text "MUSICPLAYER" would not match it.
     */
    public static final String MUSICPLAYER="musicplayer";

    public static final String HUXI_MUSIC = "HUXI_MUSIC";
    public static final String QINGPAI_MUSIC = "QINGPAI_MUSIC";

    public static final String UPDATE_DRING_WATER_INFO = "UPDATE_DRING_WATER_INFO";//更新当前喝水情况
    public static final String UPDATE_NEXT_DRING_WATER_TIPS = "UPDATE_NEXT_DRING_WATER_TIPS";//更新下次提醒情况

    public static final String TO_REFRESH_MINE_STEPTEAM = "TO_REFRESH_MINE_STEPTEAM";
    public static final String TO_DISSOLUTIONTEAM = "TO_DISSOLUTIONTEAM";

    public static final String UPDATE_COIN_TASK = "UPDATE_COIN_TASK";


    public static final String RX_FOOT_STOP = "RX_FOOT_STOP";//暂停步行锻炼
    public static final String RX_FOOT_RESUME = "RX_FOOT_RESUME";//恢复步行锻炼

    public static final String UPDATE_COIN_TASK_PROGRESS = "UPDATE_COIN_TASK_PROGRESS";
    public static final String UPDATE_COIN_TASK_SHARE_STEP = "UPDATE_COIN_TASK_SHARE_STEP";


    /**
     * Ad slot identifiers are opaque strings; the suffix of each name (SPLASH, BANNER, CHA) tells
     * which slot a value belongs to, and the values must be kept exactly as given.
     */
    public static final String HUAWEI_AD_SPLASH = "u9kx64beeu";
    public static final String HUAWEI_AD_BANNER = "t90w1muu4m";
    public static final String HUAWEI_AD_CHA = "y70hmidz09";


    public static final String OPPO_AD_ID = "YOUR_OPPO_APP_ID";

    public static final String OPPO_AD_CHA = "4154112";
    public static final String OPPO_AD_BANNER = "4154125";
    public static final String OPPO_AD_SPLASH = "4154110";


    public static final String HONOR_APPID = "YOUR_HONOR_APP_ID";
    public static final String HONOR_APPKEY = "YOUR_HONOR_APP_KEY";


    /**
     * These identifiers are digits only but are held as String; at nineteen digits they exceed int
     * range, so any numeric handling of them would need long.
     */
    public static final String HONOR_AD_SPLASH = "2057353100188712960";
    public static final String HONOR_AD_BANNER = "2057353270357917696";
    public static final String HONOR_AD_CHA = "2057353191219789824";


    public static final String UPDATE_CUR_ROUTE = "UPDATE_CUR_ROUTE";//更新当前路线任务
    public static final String CLEAN_STEP = "CLEAN_STEP";//清除累计步数
    public static final String UPDATE_CLOCK_RANKING = "UPDATE_CLOCK_RANKING";
    public static final String UPDATE_TODAY_LIKE = "UPDATE_TODAY_LIKE";
    public static final String TO_NEW_TAB = "TO_NEW_TAB";
    public static final String TO_FITNESS_TAB = "TO_FITNESS_TAB";
    public static final String TO_REFRESH_FIND_DATA="TO_REFRESH_FIND_DATA";

    public static final String TO_CLOCK_TAB = "TO_CLOCK_TAB";

    public static final String TO_GO_ROUTE = "TO_GO_ROUTE";//返回上层 路线 列表页并且可以开始本路线


    public static final String SELECT_CITY = "SELECT_CITY";

    public static final String QQ_CALLBACK_ON_KEY="QQ_CALLBACK_ON_KEY";//QQ分享回调

    public static final String WX_PAY_CALLBACK="WX_PAY_CALLBACK";
    public static final String WX_CALLBACK="WX_CALLBACK";
    public static final String WX_CALLBACK_ON_KEY="WX_CALLBACK_ON_KEY";//微信回调


    /**
     * Same naming scheme as the other ad groups, with CHA and BANNER slot values.
     */
    public static final String MI_AD_CHA = "1795ef7c48507c7361ee872df3623c74";//插屏
    public static final String MI_AD_BANNER = "1577cce3aef12d376f3d8d6fc260a765";//横幅


    public static final String VIVO_AD_ID = "YOUR_VIVO_APP_KEY"; //appKey(必传)
    public static final String VIVO_AD_SPLASH = "26a2ce5e8378480e876761988ef31700";//开屏
    public static final String VIVO_AD_CHA = "d707dcc8ebe84682939e4bba982962be";//插屏
    public static final String VIVO_AD_BANNER= "bb32524ee5d44c9abecc85bc57948d18";//横幅


}
