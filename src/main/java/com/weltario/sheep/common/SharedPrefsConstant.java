/*
 * Holds string keys whose values each equal their own field name, grouped under comments for user
 * data and weather data. Java rejects two fields with one name in a class, so the values are all
 * distinct and no key can shadow another. Only a key's text is matched, so renaming a field while
 * keeping its string changes nothing stored, but editing a string means data saved under the old
 * text is no longer reached through that constant.
 */
package com.weltario.sheep.common;

public class SharedPrefsConstant {
    /**
     * 用户
     */
    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    /**
     * Further user-scoped keys follow up to the weather block; blank lines only group related keys
     * and carry no meaning.
     */
    public static final String KEY_LOCATION_IP = "KEY_LOCATION_IP";
    public static final String KEY_OAID = "KEY_OAID";

    public static final String KEY_TOKEN = "KEY_TOKEN";
    /**
     * Both the name and the value contain a lowercase l; lookups match text exactly, so correcting
     * the spelling in the value alone would miss entries saved under the current text.
     */
    public static final String KEY_USER_IS_lOGIN = "KEY_USER_IS_lOGIN";
    public static final String KEY_IS_REWARD = "KEY_IS_REWARD";
    /**
     * KEY_AESKEY_TIME is a prefix of KEY_AESKEY_TIME_EXPIRESINTIME below, but exact string
     * matching keeps the two keys separate.
     */
    public static final String KEY_AESKEY_TIME = "KEY_AESKEY_TIME";
    public static final String KEY_REMOVE_AD_TIME = "KEY_REMOVE_AD_TIME";
    public static final String KEY_CHAPING_SHOW_TIME = "KEY_CHAPING_SHOW_TIME";



    public static final String KEY_TEMP_AESKEY = "KEY_TEMP_AESKEY";
    public static final String KEY_AESKEY_TIME_EXPIRESINTIME = "KEY_AESKEY_TIME_EXPIRESINTIME";

    public static final String KEY_MESSAGES = "KEY_MESSAGES";
    public static final String KEY_IS_NEW_MESSAGE = "KEY_IS_NEW_MESSAGE";
    public static final String KEY_GET_BY_SYS_STEP = "KEY_GET_BY_SYS_STEP";


    public static final String KEY_IS_SHOW_STEP_WIDGET = "KEY_IS_SHOW_STEP_WIDGET";


    /**
     * One key for the current sleep start time and one for the record list, so each is written and
     * read on its own.
     */
    public static final String KEY_SLEEP_CURRENT_START_TIME = "KEY_SLEEP_CURRENT_START_TIME";
    public static final String KEY_SLEEP_RECORD_LIST = "KEY_SLEEP_RECORD_LIST";

    public static final String KEY_QINGPAI_ACTION_AUDIO_SWITCH = "KEY_QINGPAI_ACTION_AUDIO_SWITCH";
    public static final String KEY_HUXI_ACTION_AUDIO_SWITCH = "KEY_HUXI_ACTION_AUDIO_SWITCH";
    public static final String KEY_HUXI_ACTION_ZHENDONG_SWITCH = "KEY_HUXI_ACTION_ZHENDONG_SWITCH";
    public static final String KEY_JIYILI_ACTION_AUDIO_SWITCH = "KEY_JIYILI_ACTION_AUDIO_SWITCH";
    public static final String KEY_QINGPAI_ACTION_AUTO_SWITCH = "KEY_QINGPAI_ACTION_AUTO_SWITCH";

    public static final String KEY_SETTING_EXIT_TWO_SWITCH = "KEY_SETTING_EXIT_TWO_SWITCH";

    public static final String KEY_QINGPAI_SLEEP_MONITOR_SWITCH = "KEY_QINGPAI_SLEEP_MONITOR_SWITCH";


    public static final String KEY_FITNESS_AUDIO_SWITCH = "KEY_FITNESS_AUDIO_SWITCH";
    public static final String KEY_SHOW_FIRST_UPLOAD_DATE = "KEY_SHOW_FIRST_UPLOAD_DATE";
    public static final String KEY_FOOT_TARGET = "KEY_FOOT_TARGET";


    /**
     * Distance, time and last-record keys are separate entries, so updating one leaves the others
     * unchanged.
     */
    public static final String KEY_FOOT_CUR_TOTAL_DISTANCE = "KEY_FOOT_CUR_TOTAL_DISTANCE";

    public static final String KEY_FOOT_CUR_TOTAL_TIME = "KEY_FOOT_CUR_TOTAL_TIME";

    public static final String KEY_FOOT_LAST_RECORD = "KEY_FOOT_LAST_RECORD";


    public static final String KEY_ROUTE_LIST = "KEY_ROUTE_LIST";//路线任务
    public static final String KEY_ALBUM_HISTORY_LIST = "KEY_ALBUM_HISTORY_LIST";//专辑视频历史
    public static final String KEY_VIDEO_RECORD_DATE = "KEY_VIDEO_RECORD_DATE";

    public static final String KEY_INIT_CONFIG = "KEY_INIT_CONFIG";


    public static final String KEY_TODAY_NUMBER = "KEY_TODAY_NUMBER";
    public static final String KEY_TODAY_TIME = "KEY_TODAY_TIME";
    public static final String KEY_SYS_STEP = "KEY_SYS_STEP";

    /**
     * The KEY_IS_UPLOAD family (plain, _PAY, _REGISTER, _MI, _NEXT_DAY) shares a prefix yet each
     * value is a distinct string, so every flag is stored and read independently.
     */
    public static final String KEY_IS_UPLOAD = "KEY_IS_UPLOAD";

    public static final String KEY_IS_UPLOAD_PAY = "KEY_IS_UPLOAD_PAY";

    public static final String KEY_IS_UPLOAD_REGISTER = "KEY_IS_UPLOAD_REGISTER";
    public static final String KEY_IS_FIRST = "KEY_IS_FIRST";

    public static final String KEY_IS_FIRST_START = "KEY_IS_FIRST_START";

    public static final String KEY_IS_PHONE_LOGIN = "KEY_IS_PHONE_LOGIN";


    public static final String KEY_IS_UPLOAD_MI = "KEY_IS_UPLOAD_MI";
    public static final String KEY_IS_UPLOAD_NEXT_DAY = "KEY_IS_UPLOAD_NEXT_DAY";
    public static final String KEY_PUSH_DATE = "KEY_PUSH_DATE";
    public static final String KEY_LAST_ZHUMIAN_MUSIC_ID = "KEY_LAST_ZHUMIAN_MUSIC_ID";

    /**
     * KEY_INSTALL_DATE and KEY_INSTALL_TIME are separate keys; neither value is derived from the
     * other in this class.
     */
    public static final String KEY_INSTALL_DATE = "KEY_INSTALL_DATE";

    public static final String KEY_INSTALL_TIME = "KEY_INSTALL_TIME";

    public static final String KEY_SHOW_MINI = "KEY_SHOW_MINI";

    public static final String KEY_DRING_WATER_TIPS_LIST = "KEY_DRING_WATER_TIPS_LIST";


    public static final String KEY_TWO_HOUR_CLOSE_AD = "KEY_TWO_HOUR_CLOSE_AD";


    public static final String KEY_SLEEP_TARGET_HOURS="KEY_SLEEP_TARGET_HOURS";
    public static final String KEY_SLEEP_MONITOR_MUSIC_DURATION="KEY_SLEEP_MONITOR_MUSIC_DURATION";




    /**
     * 天气
     */
    public static final String KEY_WEATHER_NOW = "KEY_WEATHER_NOW";
    public static final String KEY_WEATHER_AIR_NOW = "KEY_WEATHER_AIR_NOW";
    public static final String KEY_WEATHER_LIVE_1 = "KEY_WEATHER_LIVE_1";
    /**
     * The 15 in these two names is only part of the key text; nothing in this class limits what is
     * stored under them.
     */
    public static final String KEY_WEATHER_FUTRUE_15 = "KEY_WEATHER_FUTRUE_15";
    public static final String KEY_WEATHER_FUTRUE_AIR_15 = "KEY_WEATHER_FUTRUE_AIR_15";
    public static final String KEY_WEATHER_CITY_LIST = "KEY_WEATHER_CITY_LIST";//保存的行政区域编码和名字
    public static final String KEY_SHOW_MINE_NUMBER = "KEY_SHOW_MINE_NUMBER";
    public static final String KEY_CLICK_YINSI = "KEY_CLICK_YINSI";

    public static final String KEY_FULLVEDIO_RED = "KEY_FULLVEDIO_RED";//小红点状态值


    public static final String KEY_IS_SHOW_GOOD = "KEY_IS_SHOW_GOOD";



    public static final String KEY_SHEEP_TIPS_LIST="KEY_SHEEP_TIPS_LIST";


    /**
     * New keys follow the same scheme, with a value equal to the field name, which keeps every key
     * unique without further checks.
     */
    public static final String KEY_FITNESS_COURSE_UNLOCK="KEY_FITNESS_COURSE_UNLOCK";

}
