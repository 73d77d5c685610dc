/*
 * Serves as the app-wide hub of a video-download app. At start-up it records install and
 * launch-day analytics, resets daily ad counters, sets up language switching and the Sugar
 * database, and fetches a remote config whose raw JSON is kept in SPTool. Most state lives under
 * SPTool keys, read back through getters that fall back to built-in default JSON when nothing is
 * stored, plus public fields that other code reaches through the static application instance. Ad
 * work is gated by isEffectiveSubscription: initAdsSdk fills the ad ID arrays and starts
 * AdManager, the preload methods attach listeners and request ads, and showInterstitial records
 * each shown interstitial so that isShowAppAds can throttle later ones. showInterstitial and both
 * interstitial preload methods each clear and then set the listener on the same interstitial
 * manager obtained from AdManager.
 */
package com.huawei.hms.videoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beautycamera.videoeditor.R;
import com.hjq.language.MultiLanguages;
import com.hjq.language.OnLanguageListener;
import com.huawei.hms.videoeditor.api.InsHttpApi;
import com.huawei.hms.videoeditor.bean.AppConfigInfo;
import com.huawei.hms.videoeditor.bean.CurrentRunningForegroundEvent;
import com.huawei.hms.videoeditor.bean.NewNwVideoInfo;
import com.huawei.hms.videoeditor.bean.NwVideoInfo;
import com.huawei.hms.videoeditor.bean.PaySkuListInfo;
import com.huawei.hms.videoeditor.bean.VcutAppConfig;
import com.huawei.hms.videoeditor.bean.VideoDownloadFileInfo;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.http.NewOkHttp;
import com.huawei.hms.videoeditor.http.RequestType;
import com.huawei.hms.videoeditor.http.ResDataListener;
import com.huawei.hms.videoeditor.manager.AudioManagerHelper;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.videoeditor.utils.AppFrontBackHelper;
import com.huawei.hms.videoeditor.utils.AppTool;
import com.huawei.hms.videoeditor.utils.DateTool;
import com.huawei.hms.videoeditor.utils.ExceptionTool;
import com.huawei.hms.videoeditor.utils.LogFirebaseManager;
import com.huawei.hms.videoeditor.utils.LogTool;
import com.huawei.hms.videoeditor.utils.SPTool;
import com.huawei.hms.videoeditor.utils.ValueUtils;
import com.huawei.hms.videoeditor.view.HowToDownloadDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orm.SugarContext;
import com.shuangji.library.ads.admob.config.AdType;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppAdNativeAdManager;
import com.shuangji.library.ads.admob.manager.AppInterstitialAdManager;
import com.shuangji.library.ads.admob.manager.AppRewardedAdManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyApplication extends Application {
    /**
     * Ad app ID handed to AdManager.initAll; it stays empty until initAdsSdk runs for a user
     * without a subscription.
     */
    public static String TTADAPPID = "";
    /**
     * Assigned in onCreate, so getApplication returns null for any caller that runs before that.
     */
    public static MyApplication application;
    /**
     * Used as the log tag in several calls and as the prefix passed to
     * LogFirebaseManager.initFirebase.
     */
    private static String _prefix = "vc_" ;
    /**
     * Created lazily by showHowToDownloadDialog and set back to null whenever one of its buttons
     * dismisses it, so the next call builds a fresh dialog for the activity it is given.
     */
    private HowToDownloadDialog howToDownloadDialog;
    public NwVideoInfo nwVideoInfo;
    public NewNwVideoInfo newNwVideoInfo;
    private AudioManagerHelper audioManagerHelper;
    /**
     * Each ad ID array gets three entries in initAdsSdk and stays null for subscribers, because
     * that method skips the whole setup for them.
     */
    public String[] openAdId;
    public String[] bannerAdId;
    public String[] mrecAdId;
    public String[] rewardedAdId;
    public String[] inRewardedAdId;
    public String[] interstitialAdId;
    public String[] nativeAdIdHome;
    public String[] nativeAdIdDownloaded;
    public String[] nativeAdIdMain;
    public String[] nativeAdVideoList;
    /**
     * False until AdManager calls back onAppLovinSdInitialized after initAdsSdk; each initAdsSdk
     * run resets it to false first.
     */
    public boolean initAdMobSdkSuccess;
    public boolean openAdsShowing = false;
    public boolean isShareLink = false;
    public int adsLoadTime = 10;
    public boolean isDownloading = false; //是否下载中
    public boolean isShowLinkAnalysisResult = false; //是否显示视频地址解析结果对话框
    /**
     * Starts true and is kept current by the front/back listener registered in attachBaseContext.
     */
    public boolean isCurrentRunningForeground = true;
    public long startAppTime;//应用启动开始的时间
    /**
     * Holds the last non-empty link passed to ShareLink; an empty link clears isShareLink but
     * leaves this value unchanged.
     */
    public String shareLink = "";
    /**
     * Each start-up step runs in its own try block, so a failure in one does not skip the rest;
     * the launch-day bookkeeping in initFist runs before Firebase is initialised.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigns the static field, which makes getApplication usable for any code that runs after
        // this line.
        this.application = this;

        startAppTime = new Date().getTime();
        try {
            initFist(false);
        } catch (Throwable throwable){}

        initFirebase(application);

        try {
            initMultiLanguages();
        }catch (Throwable throwable){}

        try {
            initSql(application);
        }catch (Throwable throwable){}

        try {
            getVctAppConfig(application);
        }catch (Throwable throwable){}

    }
    /**
     * Cache for the parse configuration. It is filled the first time getParseAuthority reads it
     * from SPTool and is returned directly after that.
     */
    public AppConfigInfo mAppConfigInfo;
    /**
     * @Description 从服务器端获取应用配置并保存
     */
    private void getVctAppConfig(Context context) throws Throwable {
        // The response arrives through the listener below, not as a return value. Only a non-empty
        // body is written to SPTool, so a failed, errored or empty response leaves the previously
        // stored config, or the built-in default, in effect.
        long current = new Date().getTime();
        try {
            NewOkHttp newOkHttp = NewOkHttp.getOkHttp(context);
            newOkHttp.request(
                    RequestType.GET,
                    InsHttpApi.getVctAppConfigApi(),
                    new ResDataListener() {
                        @Override
                        public void onStart(long qrsCode) {
                            LogTool.d("getVctAppConfig =======qrsCode  " + qrsCode + " onStart ");
                        }

                        @Override
                        public void onSuccess(String json, int duration, long qrsCode) {
                            LogTool.d("getVctAppConfig =======response  " + json + " onSuccess ");
                            if (ValueUtils.isStrNotEmpty(json)) {
                                try {
                                    // Stores the whole response text as it is; getVcutAppConfig
                                    // parses it into VcutAppConfig when it is read.
                                    setVcutAppConfig(json);
                                } catch (Throwable throwable){}
                            }
                        }

                        @Override
                        public void onFailure(Message msg, int duration, long qrsCode) {
                            LogTool.d("getVctAppConfig =======qrsCode  " + qrsCode + " onFailure ");
                        }

                        @Override
                        public void onError(String json, int duration, long qrsCode) {
                            LogTool.d("getVctAppConfig =======qrsCode  " + qrsCode + " onError ");
                        }

                    },
                    null,
                    false,
                    current
            );
        } catch (Throwable throwable){}

    }
    public void setVcutAppConfig(String value) throws Throwable {
        // Stores the raw string without checking it, so malformed JSON only shows up as a parse
        // error in getVcutAppConfig.
        SPTool.getInstance().set(Constants.SP_VCUT_APP_CONFIG, value);
    }
    public VcutAppConfig getVcutAppConfig() throws Throwable {
        // Falls back to the built-in JSON when nothing is stored, so callers get a parsed object
        // even before the first successful fetch. Stored text that is not valid JSON makes this
        // throw, which is why isShowAppAds wraps the call in try.
        return JSON.parseObject(SPTool.getInstance().get(Constants.SP_VCUT_APP_CONFIG,"{\"code\":0,\"detail\":\"success\",\"data\":{\"hasUpdate\":2,\"isForceUpdate\":0,\"isUseClientParse\":2,\"parseRetries\":1,\"unShowAdsAppVersionCode\":\"1.0.9\",\"updateUrl\":\"https://shouji.baidu.com/detail/5000042194\"}}"), VcutAppConfig.class);
    }
    // 设置正在下载的文件的信息
    public VideoDownloadFileInfo videoDownloadFileInfo;
    /**
     * Returns whatever the last setDownloadFileInfo call stored, or null if there was none; the
     * value is kept only in memory, not in SPTool.
     */
    public VideoDownloadFileInfo getDownloadFileInfo() {
        return this.videoDownloadFileInfo;
    }
    public void setDownloadFileInfo(VideoDownloadFileInfo videoDownloadFileInfo) {
        this.videoDownloadFileInfo = videoDownloadFileInfo;
    }

    private void initSql(Application context) throws Throwable {
        // Sugar must be initialised before the NwVideoInfo queries below can run.
        SugarContext.init(context);
    }

    private void initMultiLanguages() throws Throwable {
        // 框架初始化
        MultiLanguages.init(this);
        // 设置监听器
        MultiLanguages.setOnLanguageListener(new OnLanguageListener() {

            /**
             * 当前应用语言发生了改变
             */
            @Override
            public void onAppLocaleChange(Locale oldLocale, Locale newLocale) {
                LogTool.d("MultiLanguages监听到应用切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale);
            }

            /**
             * 当前系统语言发生了改变
             */
            @Override
            public void onSystemLocaleChange(Locale oldLocale, Locale newLocale) {
                LogTool.d("MultiLanguages监听到系统切换了语种，旧语种：" + oldLocale + "，新语种：" + newLocale + "，是否跟随系统：" + MultiLanguages.isSystemLanguage());
            }
        });
    }
    private void initFirebase(Context context) {
        try {
            // The true flag and _prefix are passed straight to LogFirebaseManager; any failure is
            // swallowed so start-up continues.
            LogFirebaseManager.getInstance().initFirebase(context, true, _prefix);
        }catch (Throwable throwable){}

    }

    public static MyApplication getApplication() {
        return application;
    }
    public void showHowToDownloadDialog(final Activity activity, int fromCode) throws Throwable {
        // Reuses a dialog that is still held. The listeners below are reattached on every call, so
        // they always capture the current activity and fromCode.
        if (ValueUtils.isEmpty(howToDownloadDialog)) {
            howToDownloadDialog = new HowToDownloadDialog(activity);
        }
        howToDownloadDialog.setTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    howToDownloadDialog.dismiss();
                    // Dropping the reference makes the next showHowToDownloadDialog call build a
                    // new dialog.
                    howToDownloadDialog = null;
                } catch (Throwable throwable){

                }
                // Subscribers close the dialog without seeing an interstitial.
                if(!MyApplication.getApplication().isEffectiveSubscription()) {
                    try{
                        showInterstitial(activity);
                    }catch (Throwable throwable) {
                        LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                    }
                }
            }
        }).setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    howToDownloadDialog.dismiss();
                    howToDownloadDialog = null;
                    try {
                        // A fromCode of 3 finishes the calling activity before the other app is
                        // opened; any other value leaves the activity open.
                        if(fromCode == 3){
                            activity.finish();
                        }
                    } catch (Throwable throwable) {

                    }
                    openTtApp(activity);
                } catch (Throwable throwable){

                }
            }
        }).setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as the left button: dismiss, finish the activity when fromCode is
                // 3, then open the other app.
                try {
                    howToDownloadDialog.dismiss();
                    howToDownloadDialog = null;
                    try {
                        if(fromCode == 3){
                            activity.finish();
                        }
                    } catch (Throwable throwable) {}
                    openTtApp(activity);
                } catch (Throwable throwable){}
            }
        }).htmlFont();
        // Shows the dialog only for a live activity and only if it is not already visible, so a
        // repeat call while it is open just refreshes its listeners.
        if (isShowDialog(activity) && !howToDownloadDialog.isShowing()) {
            howToDownloadDialog.show();
        }
    }
    public boolean isShowDialog(Activity activity) {
        // A null or finishing activity yields false, which keeps a dialog from being shown over an
        // activity that is going away.
        if (activity == null || activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    public void openTtApp(Activity activity) throws Throwable {
        // Checks three package names in a fixed order and launches the first one that is
        // installed; each found case logs the same analytics event.
        if (AppTool.checkAppInstalled(activity, "com.ss.android.ugc.trill")) {
            MyApplication.getApplication().updateFirebaseEvent("Click_Index_tt", "tv_right_open_tt", "Open TT", MyApplication.class.getName(), 1, "Open TT");
            Intent packageLauncher = getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.trill");
            // The launch goes through the Application context, not the activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK to start an activity that way.
            packageLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(packageLauncher);

        } else if (AppTool.checkAppInstalled(activity, "com.zhiliaoapp.musically")) {
            MyApplication.getApplication().updateFirebaseEvent("Click_Index_tt", "tv_right_open_tt", "Open TT", MyApplication.class.getName(), 1, "Open TT");
            Intent packageLauncher = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");
            packageLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(packageLauncher);

        } else if (AppTool.checkAppInstalled(activity, "com.zhiliaoapp.musically.go")) {
            MyApplication.getApplication().updateFirebaseEvent("Click_Index_tt", "tv_right_open_tt", "Open TT", MyApplication.class.getName(), 1, "Open TT");
            Intent packageLauncher = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically.go");
            packageLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(packageLauncher);
        } else {
            // Reached only when none of the three packages is installed.
            ToastUtils.getInstance().showToast(activity, getString(R.string.not_installed_app), Toast.LENGTH_SHORT);
        }
    }


    public List<NwVideoInfo> getNwVideoInfoList() {
        // Returns rows whose download_success is below 2, newest create_time first; the threshold
        // is bound as a query argument.
        String sql = "SELECT *  FROM NW_VIDEO_INFO WHERE download_success < ?  ORDER BY create_time  desc";
        return NwVideoInfo.findWithQuery(NwVideoInfo.class, sql, "2");
    }

    /**
     * 判断是否已经下载过视频
     */
    public NwVideoInfo isVideoDownloaded(String videoUrl) {
        // A null or empty URL returns null without touching the database.
        if (ValueUtils.isStrEmpty(videoUrl)) {
            return null;
        }
        try {
            // Matches the exact URL with download_success of at most 1. If several rows match, the
            // first one returned is used; a query error is swallowed and gives null.
            List<NwVideoInfo> nwVideoInfoList = NwVideoInfo.find(NwVideoInfo.class, "url = ? AND download_success <= ?", videoUrl, "1");
            if (ValueUtils.isListNotEmpty(nwVideoInfoList)) {
                return nwVideoInfoList.get(0);
            }
        } catch (Throwable throwable){

        }

        return null;
    }

    public AudioManagerHelper getAudioManagerHelper() {
        // Created on first use with the application context and reused after that.
        if (ValueUtils.isEmpty(audioManagerHelper)) {
            audioManagerHelper = new AudioManagerHelper(application);
        }
        return audioManagerHelper;
    }

    public int getCurrentVolume() {
        // Gives 20 when no volume has been saved yet.
        return SPTool.getInstance().get("current_volume", 20);
    }

    public void setCurrentVolume(int value) {
        SPTool.getInstance().set("current_volume", value);
    }

    //取正则最后一次匹配到的内容
    public String getTtVideoItemId(String text, String regx) {
        String itemId = null;
        // The pattern is compiled on every call, and an invalid pattern throws
        // PatternSyntaxException to the caller.
        Pattern r = Pattern.compile(regx);

        Matcher m = r.matcher(text);
        // Overwrites itemId on each find, so the last match wins. For text "a1 b22" and pattern
        // \d+ the result is "22"; with no match the method returns null.
        while (m.find()) {
            itemId = m.group();
        }
        return itemId;
    }

    //接收分享的链接
    public void ShareLink(String shareLink) {
        LogTool.d(_prefix, "接收分享链接 " + shareLink);
        // An empty link only clears isShareLink; the shareLink field keeps its previous value.
        if (ValueUtils.isStrNotEmpty(shareLink)) {
            isShareLink = true;
            this.shareLink = shareLink;
        } else {
            isShareLink = false;
        }
    }

    //设置升级弹窗不在显示
    public void setCancelUpdateApp(boolean value) {
        SPTool.getInstance().set(Constants.SP_CANCEL_UPDATE_APP, value);
    }

    //获取升级app弹窗是否显示过
    public boolean isCancelUpdateApp() {
        return SPTool.getInstance().get(Constants.SP_CANCEL_UPDATE_APP, false);
    }

    //设置广告显示次数
    public void setShowAppAdsNum(String adType, int value) {
        // Adds value to the stored count instead of replacing it, so a count of 1 with value 1
        // becomes 2. The key is the shared prefix plus adType, which gives each ad type its own
        // counter.
        int num = getShowAppAdsNum(adType) + value;
        SPTool.getInstance().set(Constants.SP_APP_ADS_SHOW_SUCCESS + adType, num);
    }
    /**
     * 设置广告显示最新的时间戳
     *
     */
    public void setShowAppAdsTime(String adType) {
        // Stores the current epoch milliseconds; isShowAppAds measures the gap since the last show
        // from this value.
        SPTool.getInstance().set(Constants.SP_APP_ADS_SHOW_SUCCESS_TIME + adType, new Date().getTime());
    }
    /**
     * 得到广告显示最新的时间戳
     *
     */
    public long getShowAppAdsTime(String adType) {
        // When nothing is stored, the default is the current time, so an ad type that has never
        // been shown reads as shown just now.
        return SPTool.getInstance().get(Constants.SP_APP_ADS_SHOW_SUCCESS_TIME + adType, new Date().getTime());
    }
    /**
     * 初始化广告显示次数
     */
    public void initShowAppAdsNum(String adType) {
        // initFist calls this on a new launch day to put the counters for interstitial, open and
        // rewarded ads back to zero.
        SPTool.getInstance().set(Constants.SP_APP_ADS_SHOW_SUCCESS + adType, 0);
    }
    /**
     * 获得广告显示次数
     */
    public int getShowAppAdsNum(String adType) {
        return SPTool.getInstance().get(Constants.SP_APP_ADS_SHOW_SUCCESS + adType, 0);
    }
    /**
     * 是否显示广告
     */
    public boolean isShowAppAds(String adType) {
        // Decides from the stored show count, the seconds since the last stored show and the
        // remote config whether an ad of this type may be shown now.
        long currentTimestamp =  new Date().getTime();
        int num = getShowAppAdsNum(adType);
        long showTimestamp =  getShowAppAdsTime(adType);

        boolean showAdsForVersion = true;
        try {
            // If the installed version name equals the config's unShowAdsAppVersionCode, rewarded
            // and interstitial ads are turned off; a config parse error leaves them on.
            VcutAppConfig vcutAppConfig = getVcutAppConfig();
            String appVersion = AppTool.getAppVersionName();
            if (ValueUtils.isNotEmpty(vcutAppConfig) && appVersion.equals(vcutAppConfig.getUnShowAdsAppVersionCode())) {
                showAdsForVersion = false;
            }
        }catch (Throwable throwable){}
        // Whole seconds since the last recorded show. With no stored time this is about 0, because
        // the getter defaults to now.
        long betTime = (currentTimestamp - showTimestamp) / 1000;

        // Types are matched by suffix. A rewarded ad is allowed while the count is 0, and after
        // that only once 600 s have passed since the last show. Example: with num 1, a last show
        // 300 s ago gives false and one 600 s ago gives true.
        if (adType.endsWith(AdType.REWARDED.adType)) {
            if ((num < 1 || betTime >= 600) && showAdsForVersion) {
                return true;
            } else {
                return false;
            }
        } else if (adType.endsWith(AdType.OPEN.adType)) {
            // Open ads allow two shows before the 600 s gap applies, and they ignore the version
            // check held in showAdsForVersion.
            if (num < 2 || betTime >= 600) {
                return true;
            } else {
                return false;
            }
        } else if (adType.endsWith(AdType.INTERSTITIAL.adType)) {
            // Interstitials follow the same rule as rewarded ads, including the version check.
            if ((num < 1 || betTime >= 600) && showAdsForVersion) {
                return true;
            } else {
                return false;
            }
        } else {
            // Ad types that match none of the suffixes are never throttled here.
            return true;
        }
    }

    /**
     * @Description 记录安装与启动统计，隔天启动时重置广告显示次数
     */
    public void initFist(boolean flag) throws Throwable {
        // today is computed once and written as the new launch day in each branch that updates
        // SP_APP_LANCH_TIME.
        String today = DateTool.transForDate(new Date().getTime());
        // 标记新安装
        String firstTime = SPTool.getInstance().get(Constants.SP_FIRST_INSTALLATION, "");
        // An empty stored value marks the first run. The key is then written with its own name as
        // a non-empty marker, so the install event is sent only once.
        if (ValueUtils.isStrEmpty(firstTime)) {
            updateFirebaseEvent("first_installation", "initFist", "新安装   ", MyApplication.class.getName(), 1, "新安装");
            SPTool.getInstance().set(Constants.SP_FIRST_INSTALLATION, Constants.SP_FIRST_INSTALLATION);
        }
        // Both the stored day string and the current one are parsed with this pattern; if either
        // fails to parse, all the day checks below are skipped.
        SimpleDateFormat mSimpleDataFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Read as UTC days, which have no daylight saving shift, so days are 24 hours apart.
        mSimpleDataFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String mTime = DateTool.transForDate(new Date().getTime());
        String lastTime = SPTool.getInstance().get(Constants.SP_APP_LANCH_TIME, "");
        if (ValueUtils.isStrNotEmpty(lastTime)) {
            Date last = null;
            Date current = null;
            try {
                 last = mSimpleDataFormat.parse(lastTime);
                 current = mSimpleDataFormat.parse(mTime);
            }catch (Throwable throwable){}
            if (ValueUtils.isNotEmpty(last) && ValueUtils.isNotEmpty(current)) {
                // Milliseconds between the last counted launch day and today, both at midnight
                // UTC. The next day gives 86,400,000, six days later gives 518,400,000, and the
                // same day gives 0.
                long l = current.getTime() - last.getTime();
                // Exactly one day after the last counted day, the launch day moves forward and the
                // two-day event is sent, at most once thanks to SP_TWO_DAY_STARTUP.
                if(l == ( 24* 3600000))
                {
                    SPTool.getInstance().set(Constants.SP_APP_LANCH_TIME, today);
                    // 是第二天启动
                    boolean flayTwoDay = SPTool.getInstance().get(Constants.SP_TWO_DAY_STARTUP, false);
                    if (!flayTwoDay) {
                        updateFirebaseEvent("two_day_startup", "two_day_startup", " 第二天启动", MyApplication.class.getName(), 1, " 第二天启动  time " + DateTool.getYearSeconds(new Date().getTime()));
                        SPTool.getInstance().set(Constants.SP_TWO_DAY_STARTUP, true);

                    }
                    LogTool.d("wdd== " +"initEveryDayDownloadNum towDay "+flayTwoDay);
                }
                // 是第七天启动
                boolean flaySevenDay = SPTool.getInstance().get(Constants.SP_SEVEN_DAY_STARTUP, false);
                // Fires only for a gap of exactly six days, and only once. Every launch a day or
                // more later moves the stored day forward, so this means six days with no launch
                // in between.
                if (!flaySevenDay && l == (6 * 24* 3600000)) {
                    SPTool.getInstance().set(Constants.SP_SEVEN_DAY_STARTUP, true);
                    updateFirebaseEvent("seven_day_startup", "seven_day_startup", " 第七天启动", MyApplication.class.getName(), 1, " 第七天启动  time " + DateTool.getYearSeconds(new Date().getTime()));

                }
                // 是否老用户启动
                boolean flayOldUser = SPTool.getInstance().get(Constants.SP_OLD_USER_STARTUP, false);
                // Any launch a full day or more after the last counted day marks the user as
                // returning; the event is sent once.
                if (!flayOldUser && l >= (24* 3600000)) {
                    SPTool.getInstance().set(Constants.SP_OLD_USER_STARTUP, true);
                    updateFirebaseEvent("old_user_startup", "old_user_startup", " 老用户启动", MyApplication.class.getName(), 1, " 老用户启动");

                }
                // 第二天以后启动
                if( l >= 24* 3600000)
                {
                    // On a later day, users without a subscription get their ad counters and the
                    // download-dialog flag reset, and the stored launch day moves to today for
                    // everyone. Launches on the same day change nothing here.
                    long nowDateTime = new Date().getTime();
                    long dateKey = nowDateTime / (86400000) * 86400000; // 取当天0点(UTC)的时间戳
                    // dateKey is only logged: for example 90,000,000 ms floors to 86,400,000.
                    LogTool.d("setStartTimestamp dateKey " + dateKey);
                    LogTool.d("第二天以后启动 ");
                    if(!getApplication().isEffectiveSubscription()) {

                        initShowAppAdsNum(AdType.INTERSTITIAL.adType);
                        initShowAppAdsNum(AdType.OPEN.adType);
                        initShowAppAdsNum(AdType.REWARDED.adType);

                        // 重置下载对话框显示
                        SPTool.getInstance().set(Constants.SP_SHOW_DOWNLOADVIDEODIALOG, true);
                    }
                    SPTool.getInstance().set(Constants.SP_APP_LANCH_TIME, today);
                }
            }
        } else {
            // With no stored launch day yet, today becomes the first counted day.
            SPTool.getInstance().set(Constants.SP_APP_LANCH_TIME, today);
        }
    }


    /**
     * Returns the cached config when one exists. Otherwise it parses the stored JSON, or the
     * built-in default when nothing is stored, and caches the result; malformed stored JSON makes
     * it throw.
     */
    public AppConfigInfo getParseAuthority() throws Throwable {
        AppConfigInfo appConfigInfo = null;
        if (ValueUtils.isNotEmpty(mAppConfigInfo)) {
            appConfigInfo = mAppConfigInfo;
        } else {
            // The default is non-empty, so the else branch below runs only when an empty string
            // was stored; it then returns the cache as it stands.
            String value = SPTool.getInstance().get(Constants.SP_PARSE_AUTHORITY, "{\"defaultCheckLink\":\"https://www.tiktok.com/@sampleuser/video/7000343521429425435\",\"hasUpdate\":2,\"isForceUpdate\":0,\"isUseClientParse\":2,\"parseRetries\":1,\"tikAssistDownloadUrl\":\"https://assist.example/downloadFile\",\"tikIndexDomain\":\"https://www.tiktok.com\",\"tikItemIdRegExp\":\"https?://(\\\\w+\\\\.)?(tiktok|douyin|iesdouyin)\\\\.com/(share/video|i18n/share/video|embed|v|@(\\\\w|_|\\\\.)+/video)/(\\\\d+)*\",\"tikLinkRegExp\":\"^https://(t|www|v[a-z]{1})+\\\\.tiktok\\\\.com/(\\\\w*[.]*\\\\w.+|@(\\\\w*[.]*\\\\w.+)/video/(\\\\d+))\",\"tikMainDomain\":\"tiktok.com\",\"tikParseUrl\":\"https://api-h2.tiktokv.com/aweme/v1/aweme/detail/?\",\"tikSearchPageUrl\":\"https://www.tiktok.com/discover\",\"updateUrl\":\"https://play.google.com/store/apps/details?id=com.beautycamera.videoeditor\"}");
            if (ValueUtils.isStrNotEmpty(value)) {
                appConfigInfo = JSON.parseObject(value, AppConfigInfo.class);
                mAppConfigInfo = appConfigInfo;
            } else {
                appConfigInfo = mAppConfigInfo;
            }
        }
        if (ValueUtils.isNotEmpty(appConfigInfo)) {
            LogTool.d("t3== " +"getParseAuthority  获取解析配置信息 ");
        }
       return appConfigInfo;
    }
    // 获取语言名称
    public String getLanguageName() {
        // Reads a string resource through the application context, so it follows the locale
        // applied by MultiLanguages.attach.
        return getApplication().getString(R.string.current_language_str);
    }
    /**
     * MultiLanguages.attach wraps the base context before super stores it, so resources resolve in
     * the chosen language from the start.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // 绑定语种
        super.attachBaseContext(MultiLanguages.attach(base));
        AppFrontBackHelper appFrontBackHelper = new AppFrontBackHelper();
        // Every switch to the foreground or background updates isCurrentRunningForeground and
        // posts the new value on a LiveEventBus channel for observers.
        appFrontBackHelper.register(MyApplication.this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                isCurrentRunningForeground = true;
                LogTool.e(">>>>>>>>>>>>>>>>>>>应用切到前台处理 " + new Date().getTime());
                LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_RUNNING_FOREGROUND).post(new CurrentRunningForegroundEvent(isCurrentRunningForeground));
            }
            @Override
            public void onBack() {
                isCurrentRunningForeground = false;
                LogTool.e(_prefix, ">>>>>>>>>>>>>>>>>>>应用切到后台处理 " + new Date().getTime());
                LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_RUNNING_FOREGROUND).post(new CurrentRunningForegroundEvent(isCurrentRunningForeground));

            }
        });
    }

    public void initSkuListConfig(String response){
        try{
        // Stores the response text only when it is non-empty; errors are logged, not thrown.
        if (ValueUtils.isStrNotEmpty(response)) {
            SPTool.getInstance().set(Constants.SP_SKU_LIST_CONFIG, response);
            LogTool.d("initSkuListConfig " +"初始化订阅配置信息");
        }
        }catch (Throwable e){
            LogTool.e("Pai_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
    }
    public PaySkuListInfo getPaySkuListInfo(){
        PaySkuListInfo paySkuListInfo = null;
        try{
            // Falls back to the built-in SKU JSON when nothing is stored. A parse failure is
            // logged and null is returned.
            String response = SPTool.getInstance().get(Constants.SP_SKU_LIST_CONFIG, "{\"firstOpenApp\":1,\"tooExpensive\":6,\"newUserDiscount\":6,\"discountForCanceledUser\":7,\"skuListData\":[{\"skuList\":1,\"subscriptionOfferDetails\":[{\"productId\":\"tapgapstudio_vc_year\",\"basicTags\":[\"vct-year\"],\"discountTags\":[],\"freeTrialDays\":0,\"billingPeriod\":\"P1Y\"},{\"productId\":\"tapgapstudio_vc_moth\",\"basicTags\":[\"vct-month\"],\"discountTags\":[],\"freeTrialDays\":0,\"billingPeriod\":\"P1M\"}],\"adSloganType\":\"comment\",\"countDown\":0}]}");
            if (ValueUtils.isStrNotEmpty(response)) {
                paySkuListInfo =  JSON.parseObject(response, PaySkuListInfo.class);
                LogTool.d("getPaySkuListInfo " +"获取订阅配置信息");
            }
     }catch (Throwable e) {
      LogTool.e("Vct_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        return  paySkuListInfo;
    }
    public void setPaySkuListInfo(PaySkuListInfo paySkuListInfo) {
        try {
            // Serialises the object back to JSON and replaces the stored SKU config, so
            // getPaySkuListInfo returns it on the next call.
            String response = JSON.toJSONString(paySkuListInfo);
            if (ValueUtils.isStrNotEmpty(response)) {
                SPTool.getInstance().set(Constants.SP_SKU_LIST_CONFIG, response);
                LogTool.d("setPaySkuListInfo " + "更新订阅配置信息");
            }
        } catch (Throwable e) {
            LogTool.e("Vct_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
    }
    public MyApplication updateFirebaseEvent(String eventName, String itemId, String itemName, String clazz, int type, String tip) {
        try {
            // Only eventName, itemId, itemName and clazz reach LogFirebaseManager; returning this
            // lets callers chain calls.
            LogFirebaseManager.getInstance().updateFirebaseEvent(eventName, itemId, itemName, clazz);
        } catch (Throwable throwable){

        }
        return this;
    }

    public void initAdsSdk(Activity activity, AdManager.AdManagerListener adManagerListener) throws Throwable {

        // Subscribers skip ad setup entirely, which leaves the ad ID arrays and TTADAPPID as they
        // were.
        if(!getApplication().isEffectiveSubscription())
        {
            initAdMobSdkSuccess = false;
            LogTool.d("vc_","初始广告sdk");
            TTADAPPID = "YOUR_TT_AD_APP_ID";

            // Each ad slot gets three IDs. The arrays passed to initAll below are the open,
            // interstitial, banner, MREC, rewarded and in-rewarded ones.
            openAdId = new String[]{"YOUR_OPEN_AD_ID", "YOUR_OPEN_AD_ID", "YOUR_OPEN_AD_ID"};
            bannerAdId = new String[]{"YOUR_BANNER_AD_ID", "YOUR_BANNER_AD_ID_2", "YOUR_BANNER_AD_ID"};
            mrecAdId = new String[]{"YOUR_MREC_AD_ID", "YOUR_MREC_AD_ID", "YOUR_MREC_AD_ID"};
            rewardedAdId = new String[]{"YOUR_REWARDED_AD_ID", "YOUR_REWARDED_AD_ID", "YOUR_REWARDED_AD_ID"};
            inRewardedAdId = new String[]{"", "", ""};
            interstitialAdId = new String[]{"YOUR_INTERSTITIAL_AD_ID", "YOUR_INTERSTITIAL_AD_ID", "YOUR_INTERSTITIAL_AD_ID"};
            nativeAdIdHome = new String[]{"", "", ""};
            nativeAdIdDownloaded = new String[]{"YOUR_NATIVE_DOWNLOADED_AD_ID", "YOUR_NATIVE_DOWNLOADED_AD_ID", "YOUR_NATIVE_DOWNLOADED_AD_ID"};
            nativeAdIdMain = new String[]{"YOUR_NATIVE_MAIN_AD_ID", "YOUR_NATIVE_MAIN_AD_ID", "YOUR_NATIVE_MAIN_AD_ID"};
            nativeAdVideoList = new String[]{"YOUR_NATIVE_VIDEO_LIST_AD_ID", "YOUR_NATIVE_VIDEO_LIST_AD_ID", "YOUR_NATIVE_VIDEO_LIST_AD_ID"};


            try {
                // The caller's listener is told only once AdManager reports success, and
                // initAdMobSdkSuccess is set first so it already reads true inside that callback.
                // Exceptions from initAll are swallowed.
                AdManager.getInstance().initAll(MyApplication.application, activity, false, MyApplication.TTADAPPID, MyApplication.this.openAdId, MyApplication.this.interstitialAdId, MyApplication.this.bannerAdId,
                        MyApplication.this.mrecAdId, MyApplication.this.rewardedAdId, MyApplication.this.inRewardedAdId).setAdManagerListener(new AdManager.AdManagerListener() {
                    @Override
                    public void onAppLovinSdInitialized(final String userInfo) {
                        LogTool.d(_prefix,"init admob success");
                        initAdMobSdkSuccess = true;
                        if(ValueUtils.isNotEmpty(adManagerListener)){
                            adManagerListener.onAppLovinSdInitialized(userInfo);
                        }
                    }
                });
                LogTool.d(_prefix,"icon== init admob ==== ");
            } catch (Throwable throwable){}
        }
    }

    public boolean isEffectiveSubscription() {
        // Defaults to false, so ads stay enabled until the subscription flag has been stored as
        // true.
        boolean effectiveSubscription = SPTool.getInstance().get(Constants.SP_FREE_EFFECTIVE_SUBSCRIPTION,false);
        LogTool.d("t3== " + "effectiveSubscription 订阅状态=== "+effectiveSubscription);
        return  effectiveSubscription;
    }
    /**
     * @Description 显示插页
     */
    public void showInterstitial( Activity activity) throws Throwable {
        // Clears and then replaces the listener on the interstitial manager from AdManager; the
        // preload methods below set their own listeners on the same manager.
        AppInterstitialAdManager interstitialAdManager = AdManager.getInstance().getInterstitialAdManager();
        interstitialAdManager.setInterstitialAdListener(null);
        interstitialAdManager.setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
            @Override
            public void fetchAdSuccess(String adId, boolean isAdMob, boolean isPreloaded, String sp) {

            }

            @Override
            public void fetchAdError(String adId, String sp, boolean isAdMob, String error) {

            }

            @Override
            public void showAdMobSuccess(String adId, String sp) {
                // Each successful show adds 1 to the interstitial count and stamps the time;
                // isShowAppAds reads both to throttle the next interstitial.
                MyApplication.getApplication().setShowAppAdsNum(AdType.INTERSTITIAL.adType, 1);
                MyApplication.getApplication().setShowAppAdsTime(AdType.INTERSTITIAL.adType);
            }

            @Override
            public void showAdMobError(String s, String sp) {

            }

            @Override
            public void onPaidEvent(String code, String title, Bundle bundle, boolean isAdMob, String sp) {

            }

            @Override
            public void onAdClicked(String adId, String adCloseActivityName) {

            }

            @Override
            public void closeAd(String adId, String adCloseActivityName) {
                try{
                    LogTool.d("==Preloading== "+"为视频播放返回自己，预加载插页   ");
                } catch (Throwable throwable){
                    LogTool.e("MyApplication_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));

                }
            }
        });

        if(ValueUtils.isNotEmpty(interstitialAdManager)) {
            interstitialAdManager.showInterstitial(activity);
        }
    }
    /**
     * @Description 预加载激励广告
     */
    public void preloadingRewardedAd(final String code) {
        // The listener set here only reports preload success and failure to Firebase, passing code
        // as the class name; show, reward and close callbacks do nothing.
        boolean preloading = true;
        try {
            if(preloading){
                try{
                    AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(null);
                }catch (Throwable throwable){}
                AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(new AppRewardedAdManager.AppRewardedAdListener() {
                    @Override
                    public void showAdMobSuccess(String adId, boolean isAdMob, String sp) {
                    }
                    @Override
                    public void showAdMobError(String adId, boolean isAdMob, String errorMag) {

                    }
                    @Override public void fetchAdSuccess(String adId, boolean isAdMob, boolean isPreloaded, String sp) {
                        try {
                            // Only fetches flagged as preloaded count as a preload success.
                            if(isPreloaded){
                                updateFirebaseEvent("preload_rewarded_success", "preload_rewarded_success", "激励视频-预加载激励视频成功  ", code, 1, "激励视频-预加载激励视频成功  ");
                            }
                        } catch (Throwable throwable){

                        }
                    }
                    @Override public void fetchAdError(String adId, String sp, boolean isAdMob, String error) {
                        try {
                            if(isAdMob) {
                                updateFirebaseEvent("preload_rewarded_fail", "preload_rewarded_fail", "激励视频-预加载激励视频失败  ", code, 1, "激励视频-预加载激励视频失败  ");
                            }
                        } catch (Throwable throwable){

                        }  }
                    @Override
                    public void onRewardedVideoStarted(String adId, boolean isAdMob, String sp) {


                    }
                    @Override
                    public void onRewardedVideoCompleted(String adId, boolean isAdMob, String sp) {
                    }

                    @Override
                    public void onUserEarnedReward(String adId, String sp, boolean isAdMob, String isAdComplete) {


                    }
                    @Override public void onPaidEvent(String code, String title, Bundle bundle, boolean isAdMob, String sp) {}
                    @Override public void onAdClicked(String adId, boolean isAdMob, String sp) {}
                    @Override
                    public void closeAd(String adId, boolean isAdMob, String sp) {


                    }
                });

                // Any exception from the listener setup or the preload request is swallowed by the
                // outer catch.
                AdManager.getInstance().preloadingRewardedAd(PriceType.H, 2, true);
            }
        } catch (Throwable throwable){}
    }
    /**
     * @Description 预加载插页广告
     */
    public void preloadingInterstitialAd() {
        // Logs a start event, replaces the interstitial listener with one that only logs preload
        // results, then asks AdManager to preload.
        boolean preloading = true;
        try {
            if(preloading){
                LogFirebaseManager.getInstance().updateFirebaseEvent("preload_interstitial_start", "preload_interstitial_start", "插页-开始预加载", MyApplication.class.getName());
                try{
                    AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                }catch (Throwable throwable){}
                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
                    @Override
                    public void fetchAdSuccess(String adId, boolean isAdMob, boolean isPreloaded, String sp) {
                        //当前插屏广告准备就绪，可以展示
                        if(isPreloaded){
                            LogTool.d(_prefix,adId +" 预加载成功");
                            LogFirebaseManager.getInstance().updateFirebaseEvent("preload_interstitial_success", "preload_interstitial_success", "预加载插页成功", MyApplication.class.getName());
                        }
                    }
                    @Override
                    public void fetchAdError(String adId, String sp, boolean isAdMob, String error) {
                        //当前插屏广告加载失败
                        if(isAdMob) {
                            LogTool.d(_prefix,adId +"预加载失败");
                            LogFirebaseManager.getInstance().updateFirebaseEvent("preload_interstitial_fail", "preload_interstitial_fail", "预加载插页失败", MyApplication.class.getName());
                        }
                    }
                    @Override public void showAdMobSuccess( String adId, String sp) { }
                    @Override public void showAdMobError(String adId, String sp) {}
                    @Override public void closeAd(String adId, String sp) {  }
                    @Override public void onPaidEvent(String code, String title, Bundle bundle, boolean isAdMob, String sp) {}
                    @Override public void onAdClicked(String adId, String sp) {}
                });
                LogTool.d(_prefix,"t3== " + "InterstitialAd  预加载插页广告");
                LogFirebaseManager.getInstance().updateFirebaseEvent(AdType.INTERSTITIAL + "_ad_load_start", "loadRewardedAd", "用户开始拉取广告    ", MyApplication.class.getName());
                AdManager.getInstance().preloadingInterstitialAd(PriceType.H, 2, true);
            }
        } catch (Throwable throwable){ }
    }
    /**
     * @Description 预加载插页广告，并把加载结果转发给传入的监听
     */
    public void preloadingInterstitialAd(final AppInterstitialAdManager.AppInterstitialAdListener appInterstitialAdListener) {
        // Works like the overload above, but the caller's listener receives fetchAdSuccess and
        // fetchAdError before the Firebase logging runs, and a null listener is skipped. Show,
        // click, close and paid events are not forwarded.
        boolean preloading = true;
        try {
            if(preloading){
                LogFirebaseManager.getInstance().updateFirebaseEvent("preload_interstitial_start", "preload_interstitial_start", "插页-开始预加载", MyApplication.class.getName());
                try{
                    AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                }catch (Throwable throwable){}
                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
                    @Override
                    public void fetchAdSuccess(String adId, boolean isAdMob, boolean isPreloaded, String sp) {
                        //当前插屏广告准备就绪，可以展示
                        if(ValueUtils.isNotEmpty(appInterstitialAdListener)) {
                            appInterstitialAdListener.fetchAdSuccess(adId, isAdMob, isPreloaded,sp);
                        }
                        if(isPreloaded){
                            LogTool.d(_prefix, adId + " 预加载成功");
                            LogFirebaseManager.getInstance().updateFirebaseEvent("preload_interstitial_success", "preload_interstitial_success", "预加载插页成功", MyApplication.class.getName());
                        }
                    }
                    @Override
                    public void fetchAdError(String adId, String sp, boolean isAdMob, String error) {
                        //当前插屏广告加载失败
                        if(ValueUtils.isNotEmpty(appInterstitialAdListener)) {
                            appInterstitialAdListener.fetchAdError(adId, sp, isAdMob, error);
                        }
                        if(isAdMob) {
                            LogTool.d(_prefix, adId + "预加载失败");
                            LogFirebaseManager.getInstance().updateFirebaseEvent("preload_interstitial_fail", "preload_interstitial_fail", "预加载插页失败", MyApplication.class.getName());
                        }
                    }
                    @Override public void showAdMobSuccess( String adId, String sp) { }
                    @Override public void showAdMobError(String adId, String sp) {}
                    @Override public void closeAd(String adId, String sp) {  }
                    @Override public void onPaidEvent(String code, String title, Bundle bundle, boolean isAdMob, String sp) {}
                    @Override public void onAdClicked(String adId, String sp) {}
                });
                LogTool.d(_prefix,"t3== " + "InterstitialAd  预加载插页广告");
                LogFirebaseManager.getInstance().updateFirebaseEvent(AdType.INTERSTITIAL + "_ad_load_start", "loadRewardedAd", "用户开始拉取广告    ", MyApplication.class.getName());
                AdManager.getInstance().preloadingInterstitialAd(PriceType.H, 2, true);
            }
        } catch (Throwable throwable){ }
    }
    /**
     * @Description 预加载原生广告
     */
    public void preloadingNativeAd(final String code, final String[] NativeAdId,  final Activity activity, final int NUM){
        // Reuses the native manager registered under code, or creates one for the activity. It
        // then configures that manager for preloading, loads NUM ads from NativeAdId and registers
        // it under code again.
        boolean preloading = true;
        try{
            if(preloading){
                LogFirebaseManager.getInstance().updateFirebaseEvent("preload_native_start", "preload_native_start", "原生-开始预加载", MyApplication.class.getName());

                AppAdNativeAdManager appAdNativeAdManager = AdManager.getInstance().getNativeAdManagerByKek(code);
                if(ValueUtils.isEmpty(appAdNativeAdManager)) {
                    appAdNativeAdManager = AdManager.getInstance().getNewNativeAdManager(activity);
                }
                // These setters also run on a reused manager, so they overwrite whatever settings
                // it had under this code.
                appAdNativeAdManager.setAutoReUpdate(false);
                appAdNativeAdManager.setmIsPreloading(true);
                appAdNativeAdManager.setUpDAteNativeAd(false);
                appAdNativeAdManager.setLoadAdsNum(NUM);
                appAdNativeAdManager.setAppNativeAdListener(null);

                appAdNativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
                    @Override
                    public void fetchAdSuccess( String adId, String sp, boolean isAdMob) {
                        if(isAdMob) {
                            LogTool.d(_prefix,"原生广告预加载成功 " + code);
                        }
                    }

                    @Override
                    public void fetchAdError(String adId, String sp, String error) {
                    }
                    @Override
                    public void showAdMobError(String adId, String sp) {
                    }

                    @Override
                    public void showAdMobSuccess(String adId, String sp) {


                    }

                    @Override
                    public void onPaidEvent(String code, String title, Bundle bundle, String sp) {

                    }
                    @Override
                    public void userOnClickAd(String adId, String sp) {

                    }

                    @Override
                    public void closeAd(String adId, String sp) {

                    }
                });
                // The manager is registered under code only after loadAd returns, so an exception
                // thrown by loadAd leaves it unregistered.
                appAdNativeAdManager.loadAd(NativeAdId, 0, activity, PriceType.H, NUM);
                AdManager.getInstance().setNativeAdManagerByKek(code, appAdNativeAdManager);
            }
        }catch (Throwable throwable){}
    }
//    显示下载对话框 cb
    public void updateDownloadVideoDialogShowCheckBox(boolean flag){
        // Saves whether the checkbox in the download dialog is ticked;
        // isDownloadVideoDialogShowCheckBox reads it back.
        SPTool.getInstance().set(Constants.SP_SHOW_DOWNLOADVIDEODIALOG_CB, flag);
    }
    //    显示下载对话框
    public void updateDownloadVideoDialogShow(boolean flag){
        // initFist sets this back to true on a new launch day for users without a subscription.
        SPTool.getInstance().set(Constants.SP_SHOW_DOWNLOADVIDEODIALOG, flag);
    }
    //    显示下载对话框
    public boolean isDownloadVideoDialogShowCheckBox(){
        // Defaults to true, so the checkbox counts as ticked until a value is saved.
        return SPTool.getInstance().get(Constants.SP_SHOW_DOWNLOADVIDEODIALOG_CB, true);
    }
    //    显示下载对话框
    public boolean isDownloadVideoDialogShow(){
        // Defaults to true, so the download dialog counts as enabled until a value is saved.
        return SPTool.getInstance().get(Constants.SP_SHOW_DOWNLOADVIDEODIALOG, true);
    }
    private void displayWelcomeMessage() {
    }

    public void getFirebaseRemoteConfig(Activity activity) {
    }
}
