/*
 * Base set of preference key names that AppSettings inherits. The final keys are fixed strings;
 * cachedAppValue and cachedUserKey are mutable statics with no initializer, so they are null until
 * some code assigns them.
 */
package com.common.android.library_common.util;

public class BasePrefKeys {


    public static final String deviceIdKey = "SP_DEVICE_ID_KEY";
    /**隐私政策是否同意 K-V**/
    public static final String privateAgreeFlagKey = "AGREE_PRIVATE_FLAG";
    /**广告服务是否同意 K-V**/
    public static final String loadAdAgreeKey = "AGREE_LOAD_AD_FLAG";
    /**缓存路径stamp**/
    public static final String cacheUrlStampKey = "CACHE_URL_STAMP";
    /**友盟渠道**/
    public static final String umengChannelKey = "UMENG_CHANNEL";
    /**app升级**/
    public static final String appUpdateKey = "APP_UPDATE";
    /**广告加载错误*/
    public static final String adLoadErrorKey = "AD_LOAD_ERROR";
    /**用户信息**/
    public static final String userInfoKey = "USER_INFO";
    /**sugarBean Key**/
    public static final String sugarBeanKey = "sugarBean";

    /**
     * Shared across the process; any assignment is seen by every reader.
     */
    public static String cachedAppValue;
    public static String cachedUserKey;
}
