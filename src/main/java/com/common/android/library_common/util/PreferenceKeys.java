/*
 * Constant names for preference files and the keys stored in them, grouped by area: app-wide
 * settings and message alerts, three push-registration file and ID pairs, user token and passport
 * ID, location details, and the sugarBean file. BasePresenter.loadUserInfo opens the sugarBean
 * file and reads the token and passport ID by the same literal strings as userToken and
 * userPassportId.
 */
package com.common.android.library_common.util;

public class PreferenceKeys {

    /**APP全局**/
    public static final String appCommon = "APP_COMMON";
    public static final String appCommonChannelName = "APP_COMMON_CHANNEL_NAME";
    public static final String newMessageRemind = "newMessage_remind"; //消息提醒
    public static final String newMessageVibration = "newMessage_vibration"; //消息震动
    public static final String newMessageSound = "newMessage_sound"; //消息声音
    public static final String newMessageExit = "newMessage_exit"; //消息退出

    /**
     * Each push service has a file-name key followed by the key for its registration ID.
     */
    public static final String jpushInfo = "jpushInfo";
    public static final String registrationId = "S_REGISTRATION_ID";

    public static final String mipushInfo = "mipushInfo";
    public static final String registrationIdMi = "S_REGISTRATION_ID_Mi";

    public static final String huaweiPushInfo = "huaweipushInfo";
    public static final String registrationIdHuawei = "S_REGISTRATION_ID_Huawei";

    /**
     * Same strings as AppSettings userTokenKey and userPassportIdKey, so either constant reaches
     * the same stored entry.
     */
    public static final String userToken = "S_USER_TOKEN";
    public static final String userPassportId = "S_USER_PASSPORTID";

    public static final String locationInfo = "location_info";
    public static final String locationLat = "location_lat";
    public static final String locationLng = "location_lng";
    public static final String locationCityPrefix = "location_city_prefix";
    public static final String locationDesc = "location_desc";
    public static final String locationCityName = "location_cityName";
    public static final String locationCityCode = "location_cityCode";
    public static final String locationProvince = "location_province";
    public static final String locationDistrict = "location_district";

    public static final String appConstant = "APP_CONSTANT";

    /**
     * Equal to BasePrefKeys.sugarBeanKey, so both name the same preferences file.
     */
    public static final String sugarBean = "sugarBean";
    public static final String serverTimeStamp = "server_time_stamp"; //请求服务器返回的时间戳

    public static final String spKeySuffixOne = "_#QZSP#_";
    public static final String spKeySuffixTwo = "_#QZJS#_";
}
