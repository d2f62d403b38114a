/*
 * Singleton holder of SharedPreferences key names, extending BasePrefKeys so the inherited
 * constants are also reachable through this class. Most entries are plain string keys. A block of
 * short coded keys is aliased later by the SPLASH_* fields, and PRIVACY_AGREED and VERSION_PREFS
 * reuse earlier constants instead of new strings. Many fields are non-final statics, so code may
 * reassign them at runtime and every later reader then sees the new value.
 */
package com.common.android.library_common.fragment.utils;

import com.common.android.library_common.util.BasePrefKeys;

public class AppSettings extends BasePrefKeys {


    /**
     * Private so that instances come only from getInstance.
     */
    private AppSettings () {}

    private static AppSettings instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * keeps no instance state, so every key is read statically either way.
     */
    public static AppSettings getInstance () {
        if (instance == null) {
            synchronized (AppSettings.class) {
                instance = new AppSettings();
            }
        }
        return instance;
    }

    /**
     * versionKey also serves as a preference file name through VERSION_PREFS below.
     */
    public static final String versionKey = "VERSION";
    public static final String versionCodeKey = "versionCode";

    /**
     * The trailing _1 is part of the stored key string; changing it means values saved under the
     * old string are no longer found.
     */
    public static String currentHomeShow = "current_home_show_1";
    public static String currentVideoShow = "current_video_show_1";
    public static String currentCleanShow = "current_clean_show_1";
    public static String currentCleanRedpackageShow = "current_clean_redpackage_show_1";
    public static String currentCleanFileShow = "current_clean_file_show_1";
    public static String currentCleanSpeedShow = "current_clean_speed_show_1";
    public static String currentCleanFileListShow = "current_clean_file_list_show_1";
    public static String currentCleanSpeedListShow = "current_clean_speed_list_show_1";
    public static String currentCleanVideoListShow = "current_clean_video_list_show_1";
    public static String fromNotification = "fromNotification";
    /** 登陆账号 **/
    public static final String loginAccountKey = "LOGIN_ACCOUNT";

    /** 用户Token **/
    public static final String userTokenKey = "S_USER_TOKEN";
    /** 用户通行ID **/
    public static final String userPassportIdKey = "S_USER_PASSPORTID";
    /** 用户注册时间 **/
    public static final String createUserTimeKey = "CREATE_USER_TIME";

    /**********用户标签******************/
    /** 用户绑定的号码 **/
    public static final String mobileKey = "mobile";
    /** 是否登录 **/
    public static final String isLoginKey = "isLogin";
    /** 用户昵称 **/
    public static final String nicknameKey = "nickname";
    /** 用户IM ID **/
    public static final String imIdKey = "im_id";
    /** 用户头像 **/
    public static final String userImgKey = "USER_IMG";
    /** 用户身份 **/
    public static final String userIdentityKey = "USER_IDENTITY";
    /** 用户性别 **/
    public static final String userSexKey = "USER_SEX";
    /** 用户年龄 **/
    public static final String userAgeKey = "USER_AGE";
    /** 用户个性签名 **/
    public static final String userSignKey = "USER_SIGN";
    /** 用户兴趣爱好 **/
    public static final String userHobbyKey = "USER_HOBBY";
    /** 用户常出没地 **/
    public static final String userLocationKey = "USER_LOCATION";
    /**********用户标签 END***************/
    /** 密码 **/
    public static final String pwdKey = "pwd";
    /** H5混合开发参数 **/
    public static final String h5HybirdKey = "H5_HYBIRD";

    /**
     * Stored under exactly these short strings; o101Key through o106Key are copied into the
     * SPLASH_* names at the end of the class.
     */
    public static String o105Key = "o105";
    public static String o106Key = "o106";
    public static String o103Key = "o103";
    public static String o104Key = "o104";
    public static String fv101Key = "fv101";
    public static String l109Key = "l109";
    public static String l110Key = "l110";
    public static String l202Key = "l202";
    public static String o101Key = "o101";
    public static String o102Key = "o102";
    public static String t201Key = "t201";
    public static String fv201Key = "fv201";
    public static String l201Key = "l201";
    public static String t301Key = "t301";
    public static String fv301Key = "fv301";
    public static String l301Key = "l301";
    public static String l302Key = "l302";
    public static String t401Key = "t401";
    public static String fv401Key = "fv401";
    public static String l401Key = "l401";
    public static String t501Key = "t501";
    public static String fv501Key = "fv501";
    public static String l501Key = "l501";
    public static String t701Key = "t701";
    public static String fv701Key = "fv701";
    public static String l701Key = "l701";
    public static String t801Key = "t801";
    public static String fv801Key = "fv801";
    public static String l801Key = "l801";

    /**
     * Coded keys and clean-feature keys are interleaved here; each field is independent, so their
     * order only matters for the aliases at the end.
     */
    public static String t302Key = "t302";
    public static final String appConfigKey = "SP_APP_CONFIG_KEY"; //全局保存标识
    public static String fv302Key = "fv302";
    public static String cleanCompleteTimeKey = "CLEAN_COMPLETE_TIME";
    public static String t402Key = "t402";
    /**
     * Each value is the exact stored key, so its spelling must be kept as written for existing
     * saved data to be read back.
     */
    public static String cleanCompleteCountKey = "CLEAN_COMPLTE_COUNT";
    public static String fv402Key = "fv402";
    public static String cleanSpeedTimeKey = "CLEAN_SPEED_TIME";
    public static String t502Key = "t502";
    public static String cleanRedpackageTimeKey = "CLEAN_REDPACKAGE_TIME";
    public static String fv502Key = "fv502";
    public static String cleanVideoTimeKey = "CLEAM_VIDEO_TIME";
    public static String t702Key = "t702";
    public static String cleanSpeedTimeIntervalKey = "CLEAN_SPEED_TIME_INTERVAL";
    public static String fv702Key = "fv702";
    public static String cleanRedpackageTimeIntervalKey = "CLEAN_REDPACKAGE_TIME_INTERVAL";
    public static String t802Key = "t802";
    public static String cleanVideoTimeIntervalKey = "CLEAM_VIDEO_TIME_INTERVAL";
    public static String fv802Key = "fv802";
    public static String gromoreKey = "gromore";
    public static String t803Key = "t803";
    public static String suggestionTagsKey = "suggestionTags";
    public static String fv803Key = "fv803";
    public static String isNewUserLoadAdKey = "IS_NEW_USER_LOAD_AD";
    public static String t804Key = "t804";
    public static String adFileNameKey = "AD_FILE_NAME";
    public static String t503Key = "t503";
    /**
     * adFileNameKeyCopy holds the same string as adFileNameKey, so both address one preference
     * entry; adFileContentKey and adFileContentPrefs likewise share one.
     */
    public static String adFileNameKeyCopy = "AD_FILE_NAME";
    public static String fv503Key = "fv503";
    public static String adFileContentKey = "AD_FILE_CONTENT";
    public static String adFileContentPrefs = "AD_FILE_CONTENT";
    public static String t703Key = "t703";
    public static String fv703Key = "fv703";


    /** 第一次启动app的存储key **/
    public static String spFirstLaunch = "SP_FIRST_LAUNCH";
    public static String spKeyDoc = "SP_KEY_DOC";

    /** 上次启动时间及当日统计 **/
    public static final String LAST_LAUNCH_TIME = "LAST_LAUNCH_TIME";
    public static final String DAILY_COUNT = "DAILY_COUNT";
    public static final String DAILY_TIME_START = "DAILY_TIME_START";
    public static final String DAILY_TIME_END = "DAILY_TIME_END";
    public static final String DAILY_TIME_TOTAL = "DAILY_TIME_TOTAL";
    /**
     * PRIVACY_AGREED is the inherited privateAgreeFlagKey, so both names read and write the same
     * entry.
     */
    public static final String PRIVACY_AGREED = privateAgreeFlagKey;
    /** 版本信息的存储文件及key **/
    public static final String VERSION_PREFS = versionKey;
    public static final String VERSION_INFO = "VERSION_INFO";
    /**
     * Static fields initialize in textual order, so the key above already holds its string when
     * AD_APP_ID_MARK copies it; reassigning that key later does not change this field.
     */
    public static String AD_APP_ID_MARK = gromoreKey;
    /** 开屏广告位：首次启动、唤醒、常规，各有一个备用 **/
    public static String SPLASH_SLOT_ID = o101Key;
    public static String SPLASH_BACKUP_SLOT_ID = o102Key;
    public static String SPLASH_FIRST_SLOT_ID = o103Key;
    public static String SPLASH_FIRST_BACKUP_SLOT_ID = o104Key;
    public static String SPLASH_WAKE_SLOT_ID = o105Key;
    public static String SPLASH_WAKE_BACKUP_SLOT_ID = o106Key;

}
