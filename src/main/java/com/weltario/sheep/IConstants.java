/*
 * Declares string constants that other code reads through this interface; as interface fields,
 * each is implicitly public, static and final.
 */
package com.weltario.sheep;

public interface IConstants {

    String APPID = "YOUR_APP_ID";
    String USER_INFO = "USERINFO";
    String USER_ID = "USERID";
    String LOGIN_TYPE = "LOGINTYPE";
    String STEP_NEW_RECORD = "STEPNEWRECORD";

    String GDTSplashID = "YOUR_SPLASH_AD_ID";
    String MUSIC_UNLOCK_AD_ID = "YOUR_MUSIC_UNLOCK_AD_ID";
    String UserSearchRecord = "SEARCHRECORD";
    String User_WeightNum = "USER_WEIGHNUM";

    String jpushId = "JPUSHID";

}
