/*
 * Keeps the app's user and device state in a key-value store reached through SpManager, and sleep
 * records through SleepRecordDao, behind one shared instance. Most methods are setter and getter
 * pairs over one string key: primitives are stored directly, while lists and objects are stored as
 * JSON text and decoded again on each read. Several values depend on each other. The login flag,
 * token and user info are written and cleared as a group, isReward reads the ad-removal time, and
 * saveMessage raises the new-message flag. Day-scoped values store today's date next to a count or
 * flag and compare it with the current date on every read.
 */
package com.weltario.sheep.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.valbefen.androidlib.utils.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltario.sheep.MApp;
import com.weltario.sheep.activity.SplashActivity;
import com.weltario.sheep.activity.user.LoginActivity;
import com.weltario.sheep.db.SleepRecordDao;
import com.weltario.sheep.entity.ConfigureItem;
import com.weltario.sheep.entity.IPLocation;
import com.weltario.sheep.entity.MessageItem;
import com.weltario.sheep.entity.UserInfo;
import com.weltario.sheep.entity.getup.SheepTipsTimeInfo;
import com.weltario.sheep.entity.sleep.SleepRecord;
import com.weltario.sheep.net.resp.LoginResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserDataCacheManager {

    /**
     * Holder class: the instance is created when this nested class is first initialized, which the
     * JVM does once and thread-safely, so no locking is needed in getInstance.
     */
    public static class CacheHolder {
        private static final UserDataCacheManager mInstance = new UserDataCacheManager();

        public static UserDataCacheManager getInstance() {
            return mInstance;
        }

    }


    /**
     * Delegates to the holder, so every caller shares the one instance and its view of the store.
     */
    public static UserDataCacheManager getInstance() {
        return CacheHolder.getInstance();
    }

    /**
     * Private, so the holder's field is the only instance.
     */
    private UserDataCacheManager() {
    }

    public void setCurFootTotalDistance(float distance) {
        SpManager.getInstance().put("KEY_FOOT_CUR_TOTAL_DISTANCE", distance);
    }

    public float getCurFootTotalDistance() {
        return SpManager.getInstance().get("KEY_FOOT_CUR_TOTAL_DISTANCE", 0.0f);
    }

    public void setCurFootTotalTime(String time) {
        SpManager.getInstance().put("KEY_FOOT_CUR_TOTAL_TIME", time);
    }

    public String getCurFootTotalTime() {
        // The default is the text "00:00", because this value is kept as a formatted string rather
        // than a number.
        return SpManager.getInstance().get("KEY_FOOT_CUR_TOTAL_TIME", "00:00");
    }


    public void setOaid(String oaid) {
        SpManager.getInstance().put("KEY_OAID", oaid);
    }

    public String getOaid() {
        return SpManager.getInstance().get("KEY_OAID", "");
    }



    public void setInstallDate(String time) {
        SpManager.getInstance().put("KEY_INSTALL_DATE", time);
    }

    public String getInstallDate() {
        return SpManager.getInstance().get("KEY_INSTALL_DATE", "");
    }


    public void setInstallTime(long time) {
        SpManager.getInstance().put("KEY_INSTALL_TIME", time);
    }
    public long getInstallTime() {
        return SpManager.getInstance().get("KEY_INSTALL_TIME", 0L);
    }


    /**
     * One-way flag: it reads true until setFirst writes false, and no method here writes true
     * back.
     */
    public boolean isFirst() {
        return SpManager.getInstance().get("KEY_IS_FIRST", true);
    }

    /**
     * 是否是第一次启动app
     */
    public boolean isFirstStart() {
        SpManager.getInstance().get("KEY_IS_FIRST_START", true);
        return false;
    }

    public void setFirstStart() {
        SpManager.getInstance().put("KEY_IS_FIRST_START", false);
    }

    public void setFirst() {
        SpManager.getInstance().put("KEY_IS_FIRST", false);
    }

    /**
     * The caller chooses the key, and it shares the store with every fixed key in this class. It
     * must therefore differ from keys such as "KEY_TOKEN", or it would overwrite them.
     */
    public void setUserInfoListDes(String key, String des) {
        SpManager.getInstance().put(key, des);
    }

    public String getUserInfoListDes(String key) {
        return SpManager.getInstance().get(key, "");
    }


    /**
     * Returns a new empty mutable list when nothing is stored. The anonymous TypeToken subclass
     * keeps the generic element type, so Gson builds ConfigureItem objects rather than generic
     * maps.
     */
    public ArrayList<ConfigureItem> getInitConfig() {
        ArrayList<ConfigureItem> tempList = new ArrayList<>();
        String jsonStr = SpManager.getInstance().get("KEY_INIT_CONFIG", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            tempList = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<ConfigureItem>>() {
            }.getType());
        }
        return tempList;
    }

    public void setInitConfig(ArrayList<ConfigureItem> requestData) {
        // A null list is ignored and the stored config stays. An empty list is stored as a JSON
        // empty array.
        if (null != requestData) {
            SpManager.getInstance().put("KEY_INIT_CONFIG", JsonUtils.toJsonString(requestData));
        }
    }

    //    登陆保存用户信息
    public void saveLoginInfo(LoginResp loginRespN) {
        // Stores the whole response as the user info, the token under its own key, and the login
        // flag. getUserInfo later decodes this same key as a UserInfo, so the value written here
        // is read back through that type.
        if (loginRespN != null) {
            SpManager.getInstance().put("KEY_USER_INFO", JsonUtils.toJsonString(loginRespN));
            SpManager.getInstance().put("KEY_TOKEN", loginRespN.token);
            SpManager.getInstance().put("KEY_USER_IS_lOGIN", true);
        }
    }

    //    保存用户信息
    public void saveUserInfo(UserInfo userinfo) {
        // Replaces only the user info. The token and the login flag are left as they are.
        if (userinfo != null) {
            SpManager.getInstance().put("KEY_USER_INFO", JsonUtils.toJsonString(userinfo));
        }
    }

    /**
     * Does not touch the login flag, so isLogin can stay true with an empty token, or false with a
     * token set.
     */
    public void setToken(String token) {
        SpManager.getInstance().put("KEY_TOKEN", token);
    }

    public String getToken() {
        return SpManager.getInstance().get("KEY_TOKEN", "");
    }

    /**
     * Becomes true only through saveLoginInfo with a non-null response, and false again through
     * logoutAndClearUserInfo.
     */
    public boolean isLogin() {
        return SpManager.getInstance().get("KEY_USER_IS_lOGIN", false);
    }

    public UserInfo getUserInfo() {
        String userInfoString = (SpManager.getInstance().get("KEY_USER_INFO", ""));
        // An empty string, whether never saved or cleared by logout, yields null, so callers must
        // check for null.
        if (!TextUtils.isEmpty(userInfoString)) {
            return JsonUtils.gsonToBean(userInfoString, UserInfo.class);
        } else {
            return null;
        }
    }

    //    隐私协议
    public void setKeyYinSi(boolean isFirst) {
        SpManager.getInstance().put("KEY_CLICK_YINSI", isFirst);
    }

    public boolean getKeyYinSi() {
        return SpManager.getInstance().get("KEY_CLICK_YINSI", false);
    }



    public void setReward(boolean isReward) {
        SpManager.getInstance().put("KEY_IS_REWARD", isReward);
    }

    /**
     * True if the reward flag is set, or if an ad-removal time was recorded within the last
     * 86,400,000 ms (24 hours). For example, a removal 23 hours ago gives 82,800,000, which is
     * below the limit, so the result is true; at 25 hours it is false.
     */
    public boolean isReward() {
        boolean isreward=SpManager.getInstance().get("KEY_IS_REWARD", false);
        if (isreward) {
            return true;
        } else {
            long t=getRemoveAdTime();
            // The check t > 0 excludes the default 0, which means no removal time was ever
            // recorded.
            if ((t > 0)&&((System.currentTimeMillis() - t)<86400000)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isShowhaop() {
        return SpManager.getInstance().get("KEY_IS_SHOW_GOOD", true);
    }

    public void setShowhaop(boolean isHaop) {
        SpManager.getInstance().put("KEY_IS_SHOW_GOOD", isHaop);
    }



    /**
     * Clears the login group, the messages and the reward flag by writing false or empty values.
     * KEY_REMOVE_AD_TIME is not cleared, so isReward can still return true within 24 hours of a
     * recorded removal, even after logout.
     */
    public void logoutAndClearUserInfo() {
        SpManager.getInstance().put("KEY_USER_IS_lOGIN", false);
        SpManager.getInstance().put("KEY_TOKEN", "");
        SpManager.getInstance().put("KEY_USER_INFO", "");
        SpManager.getInstance().put("KEY_MESSAGES", "");
        SpManager.getInstance().put("KEY_IS_REWARD", false);

    }

    /**
     * Decodes the same way as getInitConfig. The returned list is mutable, which saveMessage
     * relies on to append.
     */
    public List<MessageItem> getMessages() {
        List<MessageItem> items = new ArrayList<>();
        String jsonStr = SpManager.getInstance().get("KEY_MESSAGES", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            items = new Gson().fromJson(jsonStr, new TypeToken<List<MessageItem>>() {
            }.getType());
        }
        return items;
    }

    /**
     * Read-modify-write of the whole list. The new item goes at the end, so the stored order is
     * the arrival order, and duplicates are not checked. The new-message flag is set before the
     * list is written back.
     */
    public void saveMessage(MessageItem item) {
        if (item != null) {
            List<MessageItem> messageItems = getMessages();
            messageItems.add(item);
            setIsNewMessge(true);
            SpManager.getInstance().put("KEY_MESSAGES", JsonUtils.toJsonString(messageItems));
        }
    }



//    获取全部睡眠记录
public List<SleepRecord> getSleepRecordList() {
    // Any Throwable from the DAO turns into an empty list, so a caller cannot tell a failed query
    // from having no records.
    try {
        List<SleepRecord> list = SleepRecordDao.getInstance(MApp.getInstance()).queryAll();
        return list != null ? list : new ArrayList<SleepRecord>();
    } catch (Throwable e) {
        return new ArrayList<>();
    }
}

    /**
     * The range is passed straight to the DAO, with the same fallback to an empty list on null or
     * on any error.
     */
    public List<SleepRecord> getSleepRecordListByRange(long startMs, long endMs) {
        try {
            List<SleepRecord> list = SleepRecordDao.getInstance(MApp.getInstance())
                    .queryByRange(startMs, endMs);
            return list != null ? list : new ArrayList<SleepRecord>();
        } catch (Throwable e) {
            return new ArrayList<>();
        }
    }

    public void setIsNewMessge(boolean isNew) {
        SpManager.getInstance().put("KEY_IS_NEW_MESSAGE", isNew);
    }

    public boolean isNewMessge() {
        return SpManager.getInstance().get("KEY_IS_NEW_MESSAGE", false);
    }


    /**
     * The date key is the year, the Calendar.MONTH value (January is 0) and the day of the month,
     * appended with no separators. Any stored value that differs, including the empty default when
     * nothing was ever set, gives true.
     */
    public boolean isDiffPushDate() {
        Calendar c = Calendar.getInstance();
        StringBuffer b = new StringBuffer();
        b.append(c.get(Calendar.YEAR)).append(c.get(Calendar.MONTH)).append(c.get(Calendar.DAY_OF_MONTH));
        String date = SpManager.getInstance().get("KEY_PUSH_DATE", "");
        if (!b.toString().equals(date)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes the key in exactly the format isDiffPushDate builds, so that method returns false for
     * the rest of the same day.
     */
    public void setPushDate() {
        Calendar c = Calendar.getInstance();
        StringBuffer b = new StringBuffer();
        b.append(c.get(Calendar.YEAR)).append(c.get(Calendar.MONTH)).append(c.get(Calendar.DAY_OF_MONTH));
        SpManager.getInstance().put("KEY_PUSH_DATE", b.toString());
    }

    public String getPushDate() {
        return SpManager.getInstance().get("KEY_PUSH_DATE", "");
    }



    /**
     * Blanks both weather entries with empty strings rather than removing the keys.
     */
    public void clearWeatherCache() {
        SpManager.getInstance().put("KEY_WEATHER_NOW", "");
        SpManager.getInstance().put("KEY_WEATHER_FUTRUE_15", "");
    }



    /**
     * Like getUserInfo, this returns null when the stored text is empty.
     */
    public IPLocation getLocationIP() {
        String ipStr = SpManager.getInstance().get("KEY_LOCATION_IP", "");
        if (!TextUtils.isEmpty(ipStr)) {
            return JsonUtils.gsonToBean(ipStr, IPLocation.class);
        } else {
            return null;
        }
    }

    public void setLocationIP(IPLocation location) {
        if (location != null) {
            SpManager.getInstance().put("KEY_LOCATION_IP", JsonUtils.toJsonString(location));
        }
    }

    /**
     * 跳转到启动页
     */
    public void reStart(Context ctx) {

        // If today's play number is above 1, the process exits. Otherwise the method records a
        // play time of 1 for today and reopens the splash screen. getTodayPlayNumber returns 0
        // when its stored date is not today, which lets a new day take the restart branch.
        if (getTodayPlayNumber() > 1) {
            System.exit(0);
        } else {
            setTodayPlayTime(1);
            Intent intent = new Intent(ctx, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the current task, so the splash screen
            // becomes its root. NO_HISTORY drops the splash screen from the stack once the user
            // leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The finish call right after this casts ctx to Activity, so reStart must be given an
            // Activity, or that cast throws ClassCastException.
            ctx.startActivity(intent);
            ((Activity) ctx).finish();
        }

    }

    /**
     * Clears the login state before opening the splash screen, so the splash screen already sees
     * isLogin as false. Like reStart, it casts ctx to Activity to finish it.
     */
    public void logout(Context ctx) {
        logoutAndClearUserInfo();
        Intent intent = new Intent(ctx, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
        ((Activity) ctx).finish();
    }

    /**
     * Clears the login state and opens the login screen in a new task. It never finishes or casts
     * ctx, so any Context can be passed, and the NEW_TASK flag allows starting from a non-Activity
     * context.
     */
    public void tokenInvalidTip(Context ctx) {
        logoutAndClearUserInfo();
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Holds this instance's lock while reading. It returns a new empty list when nothing is
     * stored.
     */
    public synchronized List<String> getRouteList() {
        List<String> list = new ArrayList<>();
        String strList = SpManager.getInstance().get("KEY_ROUTE_LIST", "");
        if (!TextUtils.isEmpty(strList)) {
            list = new Gson().fromJson(strList, new TypeToken<List<String>>() {
            }.getType());
        }
        return list;
    }

    public void saveRouteList(List<String> list) {
        if (list != null) {
            SpManager.getInstance().put("KEY_ROUTE_LIST", JsonUtils.toJsonString(list));
        }
    }


    /**
     * The stored form is "yyyy-MM-dd|n". If the date part equals today's formatted date, n is
     * returned; any other date, or an empty value, gives 0. For example, an entry written
     * yesterday with 3 reads as 0 today.
     */
    public int getTodayPlayTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int time = 0;
        Date day = new Date();
        String todayNumber = SpManager.getInstance().get("KEY_TODAY_TIME", "");
        if (!TextUtils.isEmpty(todayNumber)) {
            String[] numbers = todayNumber.split("\\|");
            // The split on "|" needs the pipe escaped, because split takes a regular expression.
            // The parseInt call relies on the second part being the integer written by
            // setTodayPlayTime.
            if (numbers[0].equals(sdf.format(day))) {
                time = Integer.parseInt(numbers[1]);
            }
        }
        return time;
    }

    /**
     * Both branches produce the same value: today's date joined to time, which replaces any entry
     * from an earlier day.
     */
    public void setTodayPlayTime(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        String todayNumber = SpManager.getInstance().get("KEY_TODAY_TIME", "");
        if (!TextUtils.isEmpty(todayNumber)) {
            todayNumber = sdf.format(today) + "|" + time;
        } else {
            todayNumber = sdf.format(today) + "|" + time;
        }
        SpManager.getInstance().put("KEY_TODAY_TIME", todayNumber);
    }

    /**
     * Same "yyyy-MM-dd|n" format and rule as getTodayPlayTime, under its own key. No method here
     * increments it; callers read, add and write back.
     */
    public int getTodayPlayNumber() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int number = 0;
        Date today = new Date();
        String todayNumber = SpManager.getInstance().get("KEY_TODAY_NUMBER", "");
        if (!TextUtils.isEmpty(todayNumber)) {
            String[] numbers = todayNumber.split("\\|");
            if (numbers[0].equals(sdf.format(today))) {
                number = Integer.parseInt(numbers[1]);
            }
        }
        return number;
    }

    /**
     * Always writes today's date with count, so a count written on an earlier day is replaced
     * rather than added to.
     */
    public void setTodayPlayNumber(int count) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String numberDate;
        Date today = new Date();
        String todayNumber = SpManager.getInstance().get("KEY_TODAY_NUMBER", "");
        if (TextUtils.isEmpty(todayNumber)) {
            numberDate = sdf.format(today) + "|" + count;
        } else {
            numberDate = sdf.format(today) + "|" + count;
        }
        SpManager.getInstance().put("KEY_TODAY_NUMBER", numberDate);
    }

    /**
     * One-way: it only writes false, and the getter reads true until then.
     */
    public void setShowStepWidget() {
        SpManager.getInstance().put("KEY_IS_SHOW_STEP_WIDGET", false);
    }

    public boolean isShowStepWidget() {
        return SpManager.getInstance().get("KEY_IS_SHOW_STEP_WIDGET", true);
    }

    /**
     * When nothing is stored, three default reminders at 20:00, 21:00 and 22:00 are built and
     * saved at once. Later reads then return the stored list, including any changes the caller
     * saved through setTipsSheepList.
     */
    public List<SheepTipsTimeInfo> getSheepTipsList() {
        List<SheepTipsTimeInfo> list = new ArrayList<>();
        String strSheepTips = SpManager.getInstance().get("KEY_SHEEP_TIPS_LIST", "");
        if (!TextUtils.isEmpty(strSheepTips)) {
            list = JsonUtils.jsonToList(strSheepTips, SheepTipsTimeInfo.class);
        }else {
            list.add(new SheepTipsTimeInfo("20:00",2,"com.weltario.sheep_20:00"));
            list.add(new SheepTipsTimeInfo("21:00",2,"com.weltario.sheep_21:00"));
            list.add(new SheepTipsTimeInfo("22:00",2,"com.weltario.sheep_22:00"));
            setTipsSheepList(list);
        }
        return list;
    }

    public void setTipsSheepList(List<SheepTipsTimeInfo> list) {
        if (list != null) {
            SpManager.getInstance().put("KEY_SHEEP_TIPS_LIST", JsonUtils.toJsonString(list));
        }
    }


//    获取上次播放的音乐id
    public int getLastZhuMianMusicId(){
        // Id 1 is used when no music id has been saved.
        return SpManager.getInstance().get("KEY_LAST_ZHUMIAN_MUSIC_ID",1);
    }

//    设置上次播放的音乐id
    public void setLastZhuMianMusicId(int id){
        SpManager.getInstance().put("KEY_LAST_ZHUMIAN_MUSIC_ID",id);
    }


//去广告时间记录
public void setRemoveAdTime(long time){
    SpManager.getInstance().put("KEY_REMOVE_AD_TIME",time);
}
    public long getRemoveAdTime(){
        return SpManager.getInstance().get("KEY_REMOVE_AD_TIME",0L);
    }

    /**
     * A recorded removal counts for 7 days. The long cast is applied before multiplying, and the
     * product, 604,800,000 ms, fits in an int anyway. For example, a removal 6 days ago gives
     * true. A value of 0 or less means no removal was recorded.
     */
    public boolean isRemoveAd(){
        long t=getRemoveAdTime();
        if(t<=0){
            return false;
        }
        long removeTime=System.currentTimeMillis()-t;

//        7天
       if(removeTime<(long)7*24*60*60*1000){
           return true;
       }
        return false;
    }

//关闭广告时间记录
public void setTwoHourCloseAdTime(long timeS){
    // Stored as a string, unlike the other timestamps here, so isCloseAd parses it back with
    // Long.parseLong.
    SpManager.getInstance().put("KEY_TWO_HOUR_CLOSE_AD",String.valueOf(timeS));
}
//两小时内是否关闭过广告
public boolean isCloseAd(){
    // With the default "0", the elapsed time is the full current epoch time, far above 2 hours, so
    // the result is false until a time is set. A time set in the future gives a negative
    // difference and therefore true.
    long clickTime=Long.parseLong(SpManager.getInstance().get("KEY_TWO_HOUR_CLOSE_AD","0"));
    long removeTime=System.currentTimeMillis()-clickTime;
//        2小时
    if(removeTime<(long)2*60*60*1000){
        return true;
    }
    return false;
}
//目标步数设置
public void setFootTarget(int target){
    SpManager.getInstance().put("KEY_FOOT_TARGET",target);
}
    public int getFootTarget(){
       // 0 means no target has been set; the caller decides what to show in that case.
       return SpManager.getInstance().get("KEY_FOOT_TARGET",0);
    }
//插屏展示时间
public void setChaPingShowTime(long time){
    SpManager.getInstance().put("KEY_CHAPING_SHOW_TIME",time);
}
    public long getChaPingShowTime(){
        return SpManager.getInstance().get("KEY_CHAPING_SHOW_TIME",0L);
    }
//设置退出两次
public void setSettingExitTwo(boolean isOpen){
    SpManager.getInstance().put("KEY_SETTING_EXIT_TWO_SWITCH",isOpen);
}
    public boolean getSettingExitTwo(){
      return SpManager.getInstance().get("KEY_SETTING_EXIT_TWO_SWITCH",false);
    }


    public boolean isGetBySysStep() {
        return SpManager.getInstance().get("KEY_GET_BY_SYS_STEP", false);
    }
    public void setGetBySysStep(boolean flag) {
        SpManager.getInstance().put("KEY_GET_BY_SYS_STEP", flag);
    }

    public int getSysStep() {
        return SpManager.getInstance().get("KEY_SYS_STEP", 0);
    }
    public void setSysStep(int step) {
        SpManager.getInstance().put("KEY_SYS_STEP", step);
    }

    /**
     * This flag and the upload flags that follow are one-way: each setter only writes true, and
     * none of them is reset in this class.
     */
    public boolean isUploadOppo() {
        return SpManager.getInstance().get("KEY_IS_UPLOAD", false);
    }
    public void setUploadOppo() {
        SpManager.getInstance().put("KEY_IS_UPLOAD", true);
    }

    public boolean isUploadOppoNextDay() {
        return SpManager.getInstance().get("KEY_IS_UPLOAD_NEXT_DAY", false);
    }
    public void setUploadOppoNextDay() {
        SpManager.getInstance().put("KEY_IS_UPLOAD_NEXT_DAY", true);
    }

    public boolean isUploadOppoRegister() {
        return SpManager.getInstance().get("KEY_IS_UPLOAD_REGISTER", false);
    }
    public void setUploadOppoRegister() {
        SpManager.getInstance().put("KEY_IS_UPLOAD_REGISTER", true);
    }

    public boolean isUploadOppoPay() {
        return SpManager.getInstance().get("KEY_IS_UPLOAD_PAY", false);
    }
    public void setUploadOppoPay() {
        SpManager.getInstance().put("KEY_IS_UPLOAD_PAY", true);
    }


    public boolean isUploadMi() {
        return SpManager.getInstance().get("KEY_IS_UPLOAD_MI", false);
    }
    public void setUploadMi() {
        SpManager.getInstance().put("KEY_IS_UPLOAD_MI", true);
    }

    /**
     * Uses the same separator-free date key as isDiffPushDate, under its own key, so it returns
     * true once per day until setFullVedioRed is called.
     */
    public boolean isSHowFullVedioRed(){
        Calendar c = Calendar.getInstance();
        StringBuffer b = new StringBuffer();
        b.append(c.get(Calendar.YEAR)).append(c.get(Calendar.MONTH)).append(c.get(Calendar.DAY_OF_MONTH));
        String date = SpManager.getInstance().get("KEY_FULLVEDIO_RED", "");
        if (!b.toString().equals(date)) {
            return true;
        } else {
            return false;
        }
    }
    public void setFullVedioRed(){
        Calendar c = Calendar.getInstance();
        StringBuffer b = new StringBuffer();
        b.append(c.get(Calendar.YEAR)).append(c.get(Calendar.MONTH)).append(c.get(Calendar.DAY_OF_MONTH));
        SpManager.getInstance().put("KEY_FULLVEDIO_RED", b.toString());
    }



    public String getFirstInstallDay(){
        return SpManager.getInstance().get("KEY_SHOW_FIRST_UPLOAD_DATE","");
    }

    public void setFirstInstallDay(String day){
        SpManager.getInstance().put("KEY_SHOW_FIRST_UPLOAD_DATE", day);
    }


    public void setOpenMiniDay(String day){
        SpManager.getInstance().put("KEY_SHOW_MINI", day);
    }
    public String getOpenMiniDay(){
        return SpManager.getInstance().get("KEY_SHOW_MINI","");
    }


    /**
     * A counter with default 0. Nothing here increments it; callers read it, add and write back
     * through setShowMineNumber.
     */
    public int getShowMineNumber(){
        return SpManager.getInstance().get("KEY_SHOW_MINE_NUMBER",0);
    }
    public void setShowMineNumber(int count){
        SpManager.getInstance().put("KEY_SHOW_MINE_NUMBER", count);
    }

//    保存睡眠记录
    public void saveSleepRecord(SleepRecord record){
        // A null record is ignored. Any error from the insert is swallowed, so the caller gets no
        // sign that a record was not saved.
        if(record==null) return;
        try {
            SleepRecordDao.getInstance(MApp.getInstance()).insert(record);
        } catch (Throwable e) {}
    }



//    获取最近一条睡眠记录
    public SleepRecord getLastSleepRecord() {
        // Any error from the DAO gives null, so callers must handle null both for a failure and
        // for whatever the DAO returns when there are no records.
        try {
            return SleepRecordDao.getInstance(MApp.getInstance()).queryLast();
        } catch (Throwable e) {
            return null;
        }
    }


//    记录当前睡眠开始时间
public void setSleepCurrentStartTime(long time){
    SpManager.getInstance().put("KEY_SLEEP_CURRENT_START_TIME", time);
}
    //    获取当前睡眠开始时间
    public long getSleepCurrentStartTime() {
       // Returns 0 when no start time was ever written.
       return  SpManager.getInstance().get("KEY_SLEEP_CURRENT_START_TIME",0L);
    }



//aesKey 过期时间
    public void setAesKeyTimeExpiresInTime(long time){
        SpManager.getInstance().put("KEY_AESKEY_TIME_EXPIRESINTIME",time);
    }

    public long getAesKeyTimeExpiresInTime(){
        return SpManager.getInstance().get("KEY_AESKEY_TIME_EXPIRESINTIME", 0L);
    }

//    aesKey 时间
    public void setAesKeyTime(long time){
        SpManager.getInstance().put("KEY_AESKEY_TIME",time);
    }

    public long getAesKeyTime(){
        return SpManager.getInstance().get("KEY_AESKEY_TIME", 0L);
    }


//    临时 aesKey
    public void setTempAesKey(String time){
        SpManager.getInstance().put("KEY_TEMP_AESKEY",time);
    }

    public String getTempAesKey(){
        return SpManager.getInstance().get("KEY_TEMP_AESKEY", "");
    }




//    视频记录日期
    public  String getVideoRecordDate(){
        return SpManager.getInstance().get("KEY_VIDEO_RECORD_DATE","");
    }
    public  void setVideoRecordDate(String date){
        SpManager.getInstance().put("KEY_VIDEO_RECORD_DATE",date);
    }




    public boolean isPhoneLogin(){
        return SpManager.getInstance().get("KEY_IS_PHONE_LOGIN",false);
    }
    public void setPhone(boolean isPhone){
        SpManager.getInstance().put("KEY_IS_PHONE_LOGIN",isPhone);
    }

    /**
     * Returns a new empty list when nothing is stored; otherwise JsonUtils decodes the stored JSON
     * array into strings.
     */
    public List<String> getAlbumHistory() {
        List<String> list = new ArrayList<>();
        String strList = SpManager.getInstance().get("KEY_ALBUM_HISTORY_LIST", "");
        if (!TextUtils.isEmpty(strList)) {
            list = JsonUtils.jsonToList(strList,String.class);
        }
        return list;
    }

    /**
     * Adds albumId only if no stored id equals it, which keeps insertion order with no duplicates.
     * The loop does not stop at the first match, and the list is written back even when nothing
     * changed.
     */
    public void saveAlbumHistory(String albumId) {
        List<String> list =getAlbumHistory();
        boolean isSave=false;
        for(String id:list){
            if(id.equals(albumId)){
                isSave=true;
            }
        }
        if(!isSave){
            list.add(albumId);
        }
        SpManager.getInstance().put("KEY_ALBUM_HISTORY_LIST", JsonUtils.toJsonString(list));

    }

    public List<String> getFitnessCourseUnlock() {
        List<String> list = new ArrayList<>();
        String strList = SpManager.getInstance().get("KEY_FITNESS_COURSE_UNLOCK", "");
        if (!TextUtils.isEmpty(strList)) {
            list = JsonUtils.jsonToList(strList,String.class);
        }
        return list;
    }

    /**
     * Same add-if-absent rule as saveAlbumHistory, applied to the unlocked course ids under their
     * own key.
     */
    public void saveFitnessCourseUnlock(String courseId) {
        List<String> list =getFitnessCourseUnlock();
        boolean isSave=false;
        for(String id:list){
            if(id.equals(courseId)){
                isSave=true;
            }
        }
        if(!isSave){
            list.add(courseId);
        }
        SpManager.getInstance().put("KEY_FITNESS_COURSE_UNLOCK", JsonUtils.toJsonString(list));

    }


//运动健身音效开关
    public boolean getFitnessAudioSwitch(){
        // Defaults to off, unlike the breathing, memory and tapping sound switches below, which
        // default to on.
        return SpManager.getInstance().get("KEY_FITNESS_AUDIO_SWITCH",false);
    }
    public void setFitnessAudioSwitch(boolean isOpen){
        SpManager.getInstance().put("KEY_FITNESS_AUDIO_SWITCH",isOpen);
    }

//呼吸训练 声音开关
    public boolean getHuXiActionAudioSwitch(){
        return SpManager.getInstance().get("KEY_HUXI_ACTION_AUDIO_SWITCH",true);
    }
    public void setHuXiActionAudioSwitch(boolean isOpen){
        SpManager.getInstance().put("KEY_HUXI_ACTION_AUDIO_SWITCH",isOpen);
    }


//呼吸训练 震动开关
    public boolean getHuXiActionZhenDongSwitch(){
        return SpManager.getInstance().get("KEY_HUXI_ACTION_ZHENDONG_SWITCH",true);
    }
    public void setHuXiActionZhenDongSwitch(boolean isOpen){
        SpManager.getInstance().put("KEY_HUXI_ACTION_ZHENDONG_SWITCH",isOpen);
    }

//记忆力训练 音效开关
    public boolean getJiYiLiActionAudioSwitch(){
        return SpManager.getInstance().get("KEY_JIYILI_ACTION_AUDIO_SWITCH",true);
    }
    public void setJiYiLiActionAudioSwitch(boolean isOpen){
        SpManager.getInstance().put("KEY_JIYILI_ACTION_AUDIO_SWITCH",isOpen);
    }


    //轻拍 音效开关
    public boolean getQingPaiActionAudioSwitch(){
        return SpManager.getInstance().get("KEY_QINGPAI_ACTION_AUDIO_SWITCH",true);
    }
    public void setQingPaiActionAudioSwitch(boolean isOpen){
        SpManager.getInstance().put("KEY_QINGPAI_ACTION_AUDIO_SWITCH",isOpen);
    }

    //轻拍 睡眠监测开关
    public boolean getQingPaiSleepMonitor(){
        return SpManager.getInstance().get("KEY_QINGPAI_SLEEP_MONITOR_SWITCH",false);
    }
    public void setQingPaiSleepMonitor(boolean isOpen){
        SpManager.getInstance().put("KEY_QINGPAI_SLEEP_MONITOR_SWITCH",isOpen);
    }

    public boolean getQingPaiAutoSwitch(){
        return SpManager.getInstance().get("KEY_QINGPAI_ACTION_AUTO_SWITCH",false);
    }
    public void setQingPaiAutoSwitch(boolean isOpen){
        SpManager.getInstance().put("KEY_QINGPAI_ACTION_AUTO_SWITCH",isOpen);
    }

    /** 读取自定义睡眠目标时长（小时），默认 8。 */
    public int getSleepTargetHours() {
        // A stored value of 0 or less falls back to 8, so setSleepTargetHours(0) restores the
        // default. For example, a stored 7 returns 7, and a stored -1 returns 8.
        int v = SpManager.getInstance().get("KEY_SLEEP_TARGET_HOURS", 0);
        return v <= 0 ? 8 : v;
    }

    public void setSleepTargetHours(int hours) {
        SpManager.getInstance().put("KEY_SLEEP_TARGET_HOURS", hours);
    }

    /** 读取睡眠监测音乐时长，默认 30。 */
    public int getSleepMonitorMusicDuration() {
        // Returns 30 when no duration has been saved. Unlike getSleepTargetHours, a stored 0 or
        // negative value is returned as it is.
        return SpManager.getInstance().get("KEY_SLEEP_MONITOR_MUSIC_DURATION", 30);
    }

    public void setSleepMonitorMusicDuration(int seconds) {
        SpManager.getInstance().put("KEY_SLEEP_MONITOR_MUSIC_DURATION", seconds);
    }
}
