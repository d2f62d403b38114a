/*
 * Holds the string event keys the app reports for analytics, as public static final constants with
 * no methods and no state. Each one is a literal, so Java treats it as a compile-time constant and
 * copies the value into every class that refers to it; a changed value only reaches callers once
 * they are recompiled. Most events come in per-screen groups (show, click back, delete dialog,
 * confirm delete, results page) or as _false/_true pairs. A reference yields only the string
 * value, and field names and values do not always spell the same words.
 */
package com.melnetec.superclean.utils;

/**
 * 描述:统计事件的汇总
 */
public class AnalyticsEvents {
    /** 一键加速打开 */
    public static final String homeClickOpen = "home_click_open";
    /** 一键加速 打开一键加速 */
    public static final String homeClickOpenAKeyTest = "home_click_open_a_key_test";
    /** 一键加速查看更多应用 */
    public static final String notificationBarViewMore = "notification_bar_view_more";
    /** 通知栏推送一键加速，点击推送 */
    public static final String notificationBarAKeyToCleanTrue = "notification_bar_a_key_to_clean_true";
    /** 通知栏推送一键加速，不点击推送 */
    public static final String notificationBarAKeyToCleanFalse = "notification_bar_a_key_to_clean_false";
    /** 通知推送显示点击（一键加速）*/
    public static final String notificationBarCleanClick = "notification_bar_clean_click";
    /** 首页显示  */
    public static final String homePageShow = "home_page_show";
    /** 一键加速卡片  */
    public static final String oneClickClearCard = "one_click_clear_card";
    /** 红包快抢卡片  */
    public static final String homeRedQuick = "home_red_quick";
    /** 引导页第一次出现  */
    public static final String viewpagerFirstStartUpShow = "viewpager_first_start_up_show";
    /** 一键加速卡片执行点击  */
    public static final String homePageOneClickClearFalse = "home_page_one_click_clear_false";
    /** 一键加速卡片点击进入动画  */
    public static final String homePageOneClickClearTrue = "home_page_one_click_clear_true";
    /** 引导页第一次出现点击 功能按钮 */
    public static final String viewpagerFirstStartUpClick = "viewpager_first_start_up_click";
    /** 引导页第一次出现点击 返回  */
    public static final String viewpagerFirstStartUpBack = "viewpager_first_start_up_back";
    /** 红包快抢卡片未执行点击  */
    public static final String homeRedQuickTrue = "home_red_quick_true";
    /** 首页安全检测点击  */
    public static final String homePageClickUserPositioning = "home_page_click_user_positioning";
    /** 首页安全检测用户点击定位授权  */
    public static final String userPositioningOk = "user_positioning_ok";
    /** 微信清理进入详情页面  */
    public static final String wechatDetailPageShow = "wechat_detail_page_show";
    /** 微信清理详情页面点击返回  */
    public static final String wechatDetailPageClickBack = "wechat_detail_page_click_back";
    /** 微信清理详情页面点击一键清理  */
    public static final String wechatDetailPageClickClean = "wechat_detail_page_click_clean";
    /** 微信清理结果页面点击返回  */
    public static final String wechatCleanResultsPageClickBack = "wechat_clean_results_page_click_back";
    /**
     * Back click on the WeChat video detail page. Its page-show key, wechatVidoDetailPageShow, is
     * declared further down with the other WeChat video detail events, so the Vido spelling has to
     * be matched exactly when searching for this group.
     */
    public static final String wechatVidoDetailPageShowClickBack = "wechat_vido_detail_page_show_click_back";
    /** 微信清理首页图片点击 */
    public static final String homePagePhotoFilesClick = "home_page_photo_files_click";
    /** 微信清理首页语音点击 */
    public static final String homePageAudioFileClick = "home_page_audio_file_click";
    /** 微信清理首页视频点击 */
    public static final String homePageVideoFilesClick = "home_page_video_files_click";
    /** 微信清理点击语音页面显示 */
    public static final String wechatVoiceDetailPageShow = "wechat_voice_detail_page_show";
    /** 微信清理点击语音页面点击返回 */
    public static final String wechatVoiceDetailPageShowClickBack = "wechat_voice_detail_page_show_click_back";
    /** 微信清理点击图片页面显示 */
    public static final String wechatImageDetailPageShow = "wechat_image_detail_page_show";
    /** 微信清理点击图片页面点击返回 */
    public static final String wechatImageDetailPageShowClickBack = "wechat_image_detail_page_show_click_back";
    /** 微信清理点击文件(聊天文件)页面显示 */
    public static final String wechatFileDetailPageShow = "wechat_file_detail_page_show";
    /** 微信清理点击文件(聊天文件)页面点击返回 */
    public static final String wechatFileDetailPageShowClickBack = "wechat_file_detail_page_show_click_back";
    /** 微信清理点击视频页面点击显示 */
    public static final String wechatVidoDetailPageShow = "wechat_vido_detail_page_show";
    /** 微信清理点击视频第页面胶片点击 */
    public static final String wechatVidoDetailPageFilmClick = "wechat_vido_detail_page_film_click";
    /** 微信清理点击视频第页面保存点击 */
    public static final String wechatVidoDetailPageSaveClick = "wechat_vido_detail_page_save_click";
    /** 微信清理点击视频第页面删除弹框 */
    public static final String wechatVidoDetailPageDeleteDialog = "wechat_vido_detail_page_delete_dialog";
    /** 微信清理点击视频第页面确认删除 */
    public static final String wechatVidoDetailPageOkDelete = "wechat_vido_detail_page_ok_delete";
    /** 微信清理点击图片共页面胶卷点击 */
    public static final String wechatImageDetailPageFilmClick = "wechat_image_detail_page_film_click";
    /** 微信清理点击图片共页面保存点击 */
    public static final String wechatImageDetailPageSaveClick = "wechat_image_detail_page_save_click";
    /** 微信清理点击图片删除弹框 */
    public static final String wechatImageDetailPageDeleteDialog = "wechat_image_detail_page_delete_dialog";
    /** 微信清理点击图片确认删除 */
    public static final String wechatImageDetailPageOkDelete = "wechat_image_detail_page_ok_delete";
    /** 【微信清理文件】删除弹框 */
    public static final String wechatFileDetailPageDeleteDialog = "wechat_file_detail_page_delete_dialog";
    /** 【微信清理文件】确认删除*/
    public static final String wechatFileDetailPageOkDelete = "wechat_file_detail_page_ok_delete";
    /** 【微信清理语音】删除弹框 */
    public static final String wechatVoiceDetailPageDeleteDialog = "wechat_voice_detail_page_delete_dialog";
    /** 【微信清理语音】确认删除*/
    public static final String wechatVoiceDetailPageOkDelete = "wechat_voice_detail_page_ok_delete";
    /** 【断网加速】界面点击一键清理*/
    public static final String homePageAKeyToCleanFalse = "home_page_a_key_to_clean_false";
    /** 【断网加速】界面添加白名单弹框*/
    public static final String homePageAKeyToCleanTrue = "home_page_a_key_to_clean_true";
    /** 【断网加速】结果页面点击返回*/
    public static final String networkSpeedUpResultsPageClickBack = "network_speed_up_results_page_click_back";
    /** 【断网加速】正在加速*/
    public static final String networkSpeedUpDuring = "network_speed_up_during";
    /** 【流量加速】界面点击一键清理*/
    public static final String homePangeNetworkSpeedUpFalse = "home_pange_network_speed_up_false";
    /** 【流量加速】界面添加白名单弹框*/
    public static final String homePangeNetworkSpeedUpTure = "home_pange_network_speed_up_ture";
    /**
     * The value is network_speed_up_results_page, while networkSpeedResultsPage further down holds
     * network_speed_results_page. These are two different strings, so using one field in some
     * places and the other elsewhere yields two separate keys for what reads like the same screen.
     */
    public static final String networkSpeedUpResultsPage = "network_speed_up_results_page";
    /** 【流量加速结果页】点击再次加速*/
    public static final String networkSpeedResultsClickAgainSpeed = "network_speed_results_click_again_speed";
    /** 【流量加速结果页】点击wifi加速*/
    public static final String networkSpeedResultsClickWifiSpeed = "network_speed_results_click_wifi_speed";
    /** 【流量加速结果页】点击短视频*/
    public static final String networkSpeedResultsClickVideo = "network_speed_results_click_video";
    /**【一键加速结果页】点击返回*/
    public static final String oneClickClearResultsPageClickBack = "one_click_clear_results_page_click_back";
    /**【一键加速结果页】点击新闻图标*/
    public static final String oneClickClearResultsPageClickNewsIcon = "one_click_clear_results_page_click_news_icon";
    /**【一键加速结果页】点击视频图标*/
    public static final String oneClickClearResultsPageClickVideoIcon = "one_click_clear_results_page_click_video_icon";
    /**【一键加速结果页】页面展示*/
    public static final String oneClickClearResultsPage = "one_click_clear_results_page";
    /**【安全检测页面】显示*/
    public static final String securityCheckShow = "security_check_show";
    /**【安全检测结果页】页面展示*/
    public static final String securityCheckResultsPageShow = "security_check_results_page_show";
    /**【安全检测结果页】点击新闻图标*/
    public static final String securityCheckResultsPageClickNewsIcon = "security_check_results_page_click_news_icon";
    /**【安全检测结果页】点击视频图标*/
    public static final String securityCheckResultsPageClickVideoIcon = "security_check_results_page_click_video_icon";

    /**通知送一键加速，点击推送*/
    public static final String notificationBarPushToPassTrue = "notification_bar_push_to_pass_true";
    /**
     * Counterpart of notificationBarPushToPassTrue above. The _false/_true suffix does not mean
     * the same thing across this class: for notificationBarAKeyToClean the comments give true as
     * the push being clicked, but for homePageOneClickClear they give false as the click and true
     * as entering the animation. Check each pair before reusing it.
     */
    public static final String notificationBarPushToPassFalse = "notification_bar_push_to_pass_false";
    /**【推送直达页面】页面展示*/
    public static final String pushToPassDetailPage = "push_to_pass_detail_page";
    /**【推送直达页面】检测动画进入*/
    public static final String pushToPassDetectionAnimation = "push_to_pass_detection_animation";
    /**【推送直达页面】点击去清理*/
    public static final String pushToPassDetailPageClickClean = "push_to_pass_detail_page_click_clean";
    /**【推送直达页面】点击退出*/
    public static final String pushToPassDetailPageQuit = "push_to_pass_detail_page_quit";
    /**【推送直达页面】点击退出确认*/
    public static final String pushToPassDetailPageConfirmQuit = "push_to_pass_detail_page_confirm_quit";
    /**【推送直达页面】点击前往清理*/
    public static final String pushToPassDetailPageGoClean = "push_to_pass_detail_page_go_clean";
    /**【推送直达页面】加速动画*/
    public static final String pushToPassDetailPageSpeedUpAnimation = "push_to_pass_detail_page_speed_up_animation";
    /**【推送直达页面】点击返回*/
    public static final String pushToPassDetailPageClickBack = "push_to_pass_detail_page_click_back";


    /**【省电卡片页面】点击进入动画*/
    public static final String phoneSaveElectricity = "phone_save_electricity";
    /**
     * Start-page loading key, declared among the card events rather than with startPageShow and
     * startPageExit further down. The three are distinct strings.
     */
    public static final String startPageLoading = "start_page_loading";
    /**【一键加速卡片页面】点击进入动画*/
    public static final String phoneToSpeedUp = "phone_to_speed_up";
    /**【红包快抢卡片页面】点击进入红包助手*/
    public static final String redQuickDuring = "red_quick_during";
    /**
     * Shares the phone_ prefix with phoneSaveElectricity, phoneToSpeedUp and phoneCooling, whose
     * comments describe a tap that leads into an animation.
     */
    public static final String phoneClean = "phone_clean";

    /**
     * Key for the end of the one-click-clear animation. oneClickClearAnimationProcess further down
     * holds a separate key, one_click_clear_animation_process, for the same animation.
     */
    public static final String oneClickClearAnimationEnd = "one_click_clear_animation_end";
    /**
     * Power-saving animation stages, during and scanning. Unlike the instant-cooling pair below,
     * both the field names and the values of this pair keep the word animation.
     */
    public static final String powerSavingAnimationDuring = "power_saving_animation_during";
    public static final String powerSavingAnimationScaning = "power_saving_animation_scaning";
    /** 进入动画阶段 */
    public static final String phoneCooling = "phone_cooling";
    /**
     * The field names say Animation but the values, instant_cooling_during and
     * instant_cooling_scaning, do not. A search for instant_cooling_animation therefore finds
     * neither key, even though the power-saving pair above does use the power_saving_animation_
     * prefix.
     */
    public static final String instantCoolingAnimationDuring = "instant_cooling_during";
    public static final String instantCoolingAnimationScaning = "instant_cooling_scaning";
    /** 深度清理页点击返回*/
    public static final String deepCleanResultsPageClickBack = "deep_clean_results_page_click_back";
    /** 深度清理页正在清理*/
    public static final String deepCleanDuring = "deep_clean_during";
    /** 【深度清理】深度清理详情页点击返回*/
    public static final String deepCleanDetailPageShowClickBack = "deep_clean_detail_page_show_click_back";
    /**【深度清理】深度清理详情页点击一键清理*/
    public static final String deepCleanDetailPageCleanClick = "deep_clean_detail_page_clean_click";
    /**【深度清理】确认删除*/
    public static final String deepCleanDetailPageOkDelete = "deep_clean_detail_page_ok_delete";
    /**【深度清理】深度清理点击删除弹框 */
    public static final String deepCleanDetailPageDeleteDialog = "deep_clean_detail_page_delete_dialog";
    /**【深度清理】深度清理详情页面显示 */
    public static final String deepCleanDetailPageShow = "deep_clean_detail_page_show";

    /**
     * Page-shown keys for the network and WiFi speedup results screens. The WiFi key sits beside
     * userWifiOk, the network-settings event of the same WiFi speedup flow.
     */
    public static final String networkSpeedResultsPage = "network_speed_results_page";
    public static final String wifiSpeedResultsPage = "wifi_speed_results_page";
    /** 【WiFi加速】网络设置*/
    public static final String userWifiOk = "user_wifi_ok";

    /** 【视频清理】点击返回*/
    public static final String videoFileDetailPageShowClickBack = "video_file_detail_page_show_click_back";
    /** 点击确定删除*/
    public static final String videoFileDetailPageOkDelete = "video_file_detail_page_ok_delete";
    /** 弹窗*/
    public static final String videoFileDetailPageDeleteDialog = "video_file_detail_page_delete_dialog";
    /**
     * Show key that completes the video-file detail group of back, confirm delete, delete dialog
     * and show. The photo and audio groups below use the same four suffixes in the same order.
     */
    public static final String videoFileDetailPageShow = "video_file_detail_page_show";
    /** 【图片清理】点击返回*/
    public static final String photoDetailPageShowClickBack = "photo_detail_page_show_click_back";
    /** 点击确定删除*/
    public static final String photoDetailPageOkDelete = "photo_detail_page_ok_delete";
    /** 弹窗*/
    public static final String photoDetailPageDeleteDialog = "photo_detail_page_delete_dialog";
    /** 显示*/
    public static final String photoDetailPageShow = "photo_detail_page_show";
    /** 【语音清理】点击返回*/
    public static final String audioDetailPageShowClickBack = "audio_detail_page_show_click_back";
    /** 点击确定删除*/
    public static final String audioDetailPageOkDelete = "audio_detail_page_ok_delete";
    /** 弹窗*/
    public static final String audioDetailPageDeleteDialog = "audio_detail_page_delete_dialog";
    /** 显示*/
    public static final String audioDetailPageShow = "audio_detail_page_show";
    /** 【一键加速】点击返回*/
    public static final String oneClickClearDetailPageClickBack = "one_click_clear_detail_page_click_back";
    /** 点击清理*/
    public static final String oneClickClearDetailPageClickClean = "one_click_clear_detail_page_click_clean";
    /** 点击退出*/
    public static final String oneClickClearDetailPageQuit = "one_click_clear_detail_page_quit";
    /** 点击退出确认*/
    public static final String oneClickClearDetailPageConfirmQuit = "one_click_clear_detail_page_confirm_quit";
    /** 点击进入动画*/
    public static final String oneClickClearDetailPageGoClean = "one_click_clear_detail_page_go_clean";
    /** 点击进入动画*/
    public static final String oneClickClearAnimationProcess = "one_click_clear_animation_process";
    /**
     * Page-shown key for the one-click-clear detail screen. The other members of the group extend
     * this value with click_back, click_clean, quit, confirm_quit and go_clean.
     */
    public static final String oneClickClearDetailPage = "one_click_clear_detail_page";
    /**
     * Page-shown key for the WeChat clean results screen. Its back-click partner,
     * wechatCleanResultsPageClickBack, is declared near the top of the class.
     */
    public static final String wechatCleanResultsPage = "wechat_clean_results_page";
    
	/**
     * 启动页显示
     */
    public static final String startPageShow = "start_page_show";
    /**
     * 启动页退出
     */
    public static final String startPageExit = "start_page_exit";
    /**
     * 启动页点击同意
     */
    public static final String startpageButtonAgree = "startpage_button_agree";
    /**
     * 启动页点击不同意
     */
    public static final String startpageButtonDisagree = "startpage_button_disagree";
    
    /**
     * 进入主界面点击“菜单”
     */
    public static final String menuClick = "menu_click";
    
    /**
     * 进入主界面点击“闪电清理”
     */
    public static final String homeClickWechat = "home_page_wechat_clean_click";
    
    /**
     * 进入主界面点击“深度清理”
     */
    public static final String homeClickDeepClean = "home_page_deep_clean_click";
    
    /**
     * 进入主界面点击“网络加速”卡片
     */
    public static final String homeClickNetwork = "home_page_network_speed_click";
    /**
     * 进入主界面点击“WIFI加速”卡片
     */
    public static final String homeClickWifi = "home_page_wifi_speed_click";
    /**
     * 进入主界面点击“WIFI加速”的更多
     */
    public static final String homeClickWifiMore = "home_page_wifi_more_click";
    
    /**
     * Home-page clean-RAM event with a _false suffix; its _true partner follows. The suffix is
     * literal text inside each key and is not a flag that this class interprets.
     */
    public static final String homePageCleanramFalse = "home_page_cleanram_false";
    
    public static final String homePageCleanramTrue = "home_page_cleanram_true";
    
    /**
     * 【WiFi加速】点击wifi状态显示/隐藏按钮
     */
    public static final String wifiListClick = "wifi_list_click";

    /**
     * tab pindao dianji
     */
    public static final String newsTabClick = "news_tab_click";

    /**
     * 新闻短视频
     */
    public static final String shortVideoClick = "short_video_click";


    /**
     * 新闻图标
     */
    public static final String powerSavingResultsPageClickNewsIcon = "power_saving_results_page_click_news_icon";

    /**
     *  视频图标
     */
    public static final String powerSavingResultsPageClickVideoIcon ="power_saving_results_page_click_video_icon";

    /**
     * 用户必要设置
     */
    public static final String successfullySetOk = "successfully_set_ok";
    /**
     * 用户必要设置取消
     */
    public static final String successfullySetNo = "successfully_set_no";

    /**
     * 纯净模式
     */
    public static final String blacklistIsOk = "blacklist_is_ok";



    /**
     * 隐私政策跳转
     */
    public static final String privacyPolicyView = "privacy_policy_view";
    /**
     * 隐私政策
     */
    public static final String privacyPolicyClick = "privacy_policy_click";

    /**
     * Forms a pair with privacyPolicyClick above. The on_earth key is a separate string from both
     * privacyPolicyClick and privacyPolicyView.
     */
    public static final String privacyPolicyOnEarth = "privacy_policy_on_earth";
    /**
     * 用户协议
     */
    public static final String userAgreementClick = "user_agreement_click";

    /**
     * Uses the same on_earth suffix as privacyPolicyOnEarth and forms a pair with
     * userAgreementClick.
     */
    public static final String userAgreementOnEarth = "user_agreement_on_earth";

    /**
     * Notification-bar events: the bar being shown, and taps on its news and short-video entries.
     * These are followed by _false/_true pairs for save electricity, instant cooling and deep
     * clean. The notificationBar constants earlier in the class cover the one-key-clean and
     * view-more entries.
     */
    public static final String notificationBarShow = "notification_bar_show";
    public static final String notificationBarClickNews = "notification_bar_click_news";
    public static final String notificationBarClickShortVideo = "notification_bar_click_short_video";
    public static final String notificationBarSaveElectricityFalse = "notification_bar_save_electricity_false";
    public static final String notificationBarSaveElectricityTrue = "notification_bar_save_electricity_true";
    public static final String notificationBarInstantCoolingFalse = "notification_bar_instant_cooling_false";
    public static final String notificationBarInstantCoolingTrue = "notification_bar_instant_cooling_true";
    public static final String notificationBarDeepCleanFalse = "notification_bar_deep_clean_false";
    public static final String notificationBarDeepCleanTrue = "notification_bar_deep_clean_true";

    /**
     * One _false/_true pair per home-page feature: push to pass, power saving, instant cooling,
     * storage clean, battery cooling and dump energy. Each pair is declared false first, then
     * true.
     */
    public static final String homePagePushToPassFalse = "home_page_push_to_pass_false";
    public static final String homePagePushToPassTrue = "home_page_push_to_pass_true";
    public static final String homePagePowerSavingFalse = "home_page_power_saving_false";
    public static final String homePagePowerSavingTrue = "home_page_power_saving_true";
    public static final String homePageInstantCoolingFalse = "home_page_instant_cooling_false";
    public static final String homePageInstantCoolingTrue = "home_page_instant_cooling_true";
    public static final String homePageStorageCleanFalse = "home_page_storage_clean_false";
    public static final String homePageStorageCleanTrue = "home_page_storage_clean_true";
    public static final String homePageBatteryCoolingFalse = "home_page_battery_cooling_false";
    public static final String homePageBatteryCoolingTrue = "home_page_battery_cooling_true";
    public static final String homePageDumpEnergyFalse = "home_page_dump_energy_false";
    public static final String homePageDumpEnergyTrue = "home_page_dump_energy_true";

    /**
     * Card keys for three more features. Together with oneClickClearCard near the top, their
     * values end in _card, but homeRedQuick's value, home_red_quick, does not.
     */
    public static final String pushToPassCard = "push_to_pass_card";
    public static final String powerSavingCard = "power_saving_card";
    public static final String instantCoolingCard = "instant_cooling_card";

    /**
     * Results-page keys for each feature. The bare ..._results_page key is for the page being
     * shown and ..._click_back is for leaving it; push to pass also has news-icon and video-icon
     * clicks.
     */
    public static final String pushToPassResultsPage = "push_to_pass_results_page";
    public static final String pushToPassResultsPageClickNewsIcon = "push_to_pass_results_page_click_news_icon";
    public static final String pushToPassResultsPageClickVideoIcon = "push_to_pass_results_page_click_video_icon";
    public static final String pushToPassResultsPageClickBack = "push_to_pass_results_page_click_back";
    /**
     * The power-saving news-icon and video-icon keys are declared earlier, next to newsTabClick
     * and shortVideoClick, rather than in this block.
     */
    public static final String powerSavingResultsPage = "power_saving_results_page";
    public static final String powerSavingResultsPageClickBack = "power_saving_results_page_click_back";
    public static final String instantCoolingResultsPage = "instant_cooling_results_page";
    public static final String instantCoolingResultsPageClickBack = "instant_cooling_results_page_click_back";
    public static final String redQuickResultsPage = "red_quick_results_page";
    public static final String redQuickResultsPageClickBack = "red_quick_results_page_click_back";
    /**
     * Page key for the deep-clean results screen. Its back-click key,
     * deepCleanResultsPageClickBack, sits with the other deep-clean constants above.
     */
    public static final String deepCleanResultsPage = "deep_clean_results_page";

}
