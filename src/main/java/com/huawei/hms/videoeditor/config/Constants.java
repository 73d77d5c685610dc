/*
 * Plain string keys, shared between the code that stores settings and the code that posts or
 * observes LiveEventBus events. The class holds no logic. The store and the bus match on a key's
 * string value, so renaming a constant does no harm. Changing its string, though, loses settings
 * saved under the old value, or splits the senders on a channel from its receivers.
 */
package com.huawei.hms.videoeditor.config;

/**
 * Keys of the stored settings (SP_...) and of the LiveEventBus channels (SP_VAPP_DATA__EVENT_...).
 */
public class Constants {
    public static final String SP_APP_ADS_SHOW_SUCCESS = "sp_app_ads_show_success_";
    public static final String SP_APP_ADS_SHOW_SUCCESS_TIME = "sp_app_ads_show_success_time_";
    public static final String SP_APP_LANCH_TIME = "sp_app_lanch_time";
    public static final String SP_CANCEL_UPDATE_APP = "sp_cancel_update_app";
    public static final String SP_FIRST_INSTALLATION = "sp_first_installation";
    public static final String SP_FIRST_USE = "sp_first_use";
    public static final String SP_FREE_EFFECTIVE_SUBSCRIPTION = "sp_free_effective_subscription";
    public static final String SP_OLD_USER_STARTUP = "sp_old_user_startup";
    public static final String SP_PARSE_AUTHORITY = "sp_parse_authority";
    public static final String SP_SEVEN_DAY_STARTUP = "sp_seven_day_startup";
    public static final String SP_SHOW_DOWNLOADVIDEODIALOG = "sp_show_downloadvideodialog";
    public static final String SP_SHOW_DOWNLOADVIDEODIALOG_CB = "sp_show_downloadvideodialog_cb";
    public static final String SP_SKU_LIST_CONFIG = "sp_sku_list_config";
    public static final String SP_TWO_DAY_STARTUP = "sp_two_day_startup";
    public static final String SP_VCUT_APP_CONFIG = "sp_vcut_app_config";

    /**
     * Channel names for LiveEventBus.get; a sender and its receivers meet only when they use the
     * same string.
     */
    public static final String SP_VAPP_DATA__EVENT_APP_PRO = "sp_vapp_data__event_app_pro";
    public static final String SP_VAPP_DATA__EVENT_APP_UPDATE = "sp_vapp_data__event_app_update";
    /**
     * VideoDownloadHistoryAdapter posts GetMp3Event on this channel, so a receiver must observe
     * this same key to get it.
     */
    public static final String SP_VAPP_DATA__EVENT_AUTO_GET_MP3 = "sp_vapp_data__event_auto_get_mp3";
    public static final String SP_VAPP_DATA__EVENT_AUTO_SHARE = "sp_vapp_data__event_auto_share";
    public static final String SP_VAPP_DATA__EVENT_CODE_AUTO_CHECKLIN = "sp_vapp_data__event_code_auto_checklin";
    public static final String SP_VAPP_DATA__EVENT_DOWNLOAD_AGAIN = "sp_vapp_data__event_download_again";
    public static final String SP_VAPP_DATA__EVENT_HIDE_LOADING = "sp_vapp_data__event_hide_loading";
    public static final String SP_VAPP_DATA__EVENT_RUNNING_FOREGROUND = "sp_vapp_data__event_running_foreground";
    public static final String SP_VAPP_DATA__EVENT_SKU = "sp_vapp_data__event_sku";
    public static final String SP_VAPP_DATA__EVENT_UPDATE_APP_PRO = "sp_vapp_data__event_update_app_pro";
    public static final String SP_VAPP_DATA__EVENT_UPDATE_NATIVE = "sp_vapp_data__event_update_native";
}
