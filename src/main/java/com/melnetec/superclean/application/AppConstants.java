package com.melnetec.superclean.application;

/**
 * Shared keys and codes. FLAG_1 to FLAG_5 are the only mutable state. Being static, each process
 * holds its own copy, set only where that process writes it.
 */
public class AppConstants {

    // 用于给结果Act传递参数的String
    public static final String RESULT_ACT = "result_act";
    public static final String RESULT_TITLE = "result_title";
    public static final String RESULT_DESC_TITLE = "result_desc_title";
    public static final String RESULT_DESC_CONTENT = "result_desc_content";

    // 请求码相关
    public static final int REQUEST_CODE_112 = 0x70;// 112
    /**
     * Codes run one by one from 0x70 to 0x7A (112 to 122). All stay within the lower 16 bits that
     * FragmentActivity accepts as request codes.
     */
    public static final int REQUEST_CODE_113 = 0x71;// 113
    public static final int REQUEST_CODE_114 = 0x72;// 114
    public static final int REQUEST_CODE_115 = 0x73;// 115
    public static final int REQUEST_CODE_116 = 0x74;// 116
    public static final int REQUEST_CODE_117 = 0x75;// 117
    public static final int REQUEST_CODE_118 = 0x76;// 118
    public static final int REQUEST_CODE_119 = 0x77;// 119
    public static final int REQUEST_CODE_120 = 0x78;// 120
    public static final int REQUEST_CODE_121 = 0x79;// 121
    public static final int REQUEST_CODE_122 = 0x7A;// 122

    // 清理时间记录
    public static final String CLEAN_TIME_TEMPERATURE = "clean_time_temperature";// 降温时间记录
    public static final String CLEAN_TIME_DEEP_CLEAN = "clean_time_deep_clean";// 加速时间记录
    public static final String CLEAN_TIME_RED_PACKET = "clean_time_red_packet";// 拆红包时间记录
    public static final String CLEAN_TIME_LONG_DEEP_CLEAN = "clean_time_long_deep_clean";// 深度清理时间记录
    public static final String CLEAN_TIME_NET_SPEED = "clean_time_net_speed";// 网络加速记录

    public static final String CLEAN_TIME_VIDEO_FILE = "clean_time_video_file";// 视频文件清理记录
    public static final String CLEAN_TIME_PICTURE_FILE = "clean_time_picture_file";// 图片文件清理记录
    public static final String CLEAN_TIME_AUDIO_FILE = "clean_time_audio_file";// 音频文件清理记录
    //节省了xxx
    public static final String SAVE_BATTERY_MORE_TIME = "save_battery_more_time";//节省的时间
    //为你降温xxx度
    public static final String SAVE_TEMPER_NUM = "save_temper_num";
    //本次真实降温
    public static final String SAVE_TEMPER_REAL = "save_temper_real";
    //本次降温时间
    public static final String SAVE_TEMPER_TIME = "save_temper_time";
    //清理了xxx个耗电软件
    public static final String SAVE_POWER_APP_NUM = "save_power_app_num";

    //为你节省了流量
    public static final String SAVE_RED_PACKET_SPEED_UP = "save_red_packet_speed_up";
    //为你节省了流量
    public static final String SAVE_NET_SPEED_UP = "save_net_speed_up";

    //本次为你节约了xx%耗电
    public static final String SAVE_PHONE_BOOST_PERCENT = "save_phone_boost_percent";
    //本次为你节约了xx垃圾文件
    public static final String SAVE_PHONE_SDCARD_JUNK = "save_phone_sdcard_junk";
    //newsfgAct 需要增加兴趣界面
    public static final String RESULT_FG_NEED_INTEREST = "result_fg_need_interest";
    //结果页面需要遮挡广告  平台展示广告
    public static final String RESULT_FG_NEED_PRE_LOAD_AD = "result_fg_need_pre_load_ad";
    public static final String NOTIFICATION_BOOST_PRESENT_GREEN = "notification_boost_present_green";
    public static final String NOTIFICATION_BOOST_PRESENT_RED = "notification_boost_present_red";

    /**
     * Holds the same string as NOTIFICATION_BOOST_PRESENT_RED, so both constants name one entry.
     * Reads and writes through either one meet.
     */
    public static final String NOTIFICATION_BOOST_PRESENT_RED_ALT = "notification_boost_present_red";
    //是否第一次启动app
    public static final String APP_IS_FIRST_LOAD = "app_is_first_load";
    //通知栏消息显示电量通知
    public static final String NOTIFICATION_BATTERY_LAST_SHOW_TIME = "notification_battery_last_show_time";
    //通知栏消息显示电量通知
    public static final String NOTIFICATION_BATTERY_SHOW_TIMES = "notification_battery_show_times";
    public static final String NOTIFICATION_TEMPERATURE_LAST_SHOW_TIME = "notification_temperature_last_show_time";
    public static final String NOTIFICATION_TEMPERATURE_SHOW_TIMES = "notification_temperature_show_times";
    public static final String NOTIFICATION_BOOST_LAST_SHOW_TIME = "notification_boost_last_show_time";
    public static final String NOTIFICATION_BOOST_SHOW_TIMES = "notification_boost_show_times";
    public static final String NOTIFICATION_WECHAT_LAST_SHOW_TIME = "notification_wechat_last_show_time";

    //接口请求需要增加的参数
    public static final long API_EXTRA_PARAM = 5885000007L;
    public static boolean FLAG_1;
    public static boolean FLAG_2;
    //为 true 时关闭 MonSDK
    public static boolean MON_SDK_DISABLED;
    public static boolean FLAG_4;
    public static boolean FLAG_5;

    /**
     * Read into MON_SDK_DISABLED at main-process start. True turns MonSDK off before any init runs.
     */
    public static final String OUTSIDE_APP_AD_CONFIG = "outside_app_ad_config";

    public static final String IS_SHOW_WALLPAPER_SETTING = "is_show_wallpaper_setting";

    public static final String DEEP_CLEAN_FILE_SIZE_KEY = "deep_clean_file_size_key";
    public static final String ENHANCE_SIGNAL_KEY = "enhance_signal_key";
}
