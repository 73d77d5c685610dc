/*
 * Runs the launch screen. It records startup analytics events, shows a privacy-consent dialog on
 * first use, then either loads a splash ad (for users without an effective subscription) or goes
 * straight to MainActivity. loadSplashAds leads to loadSplashAd, whose SDK callbacks show the ad
 * or give up. Every exit path, whether load failure, render failure, ad close, card close or
 * handler message, ends in goNetFunction, which logs timing, marks first use, starts MainActivity
 * and finishes this activity. The flags isLoadOpenAds, privacy and isTimerOnFinish are shared
 * between the countdown timer, the main-thread Handler and the ad callbacks to decide who
 * navigates.
 */
package com.huawei.hms.videoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.beautycamera.videoeditor.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.manager.ActivityOperateManager;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.utils.ActivityContainer;
import com.huawei.hms.videoeditor.ui.mediaexport.utils.InfoStateUtil;
import com.huawei.hms.videoeditor.utils.LogTool;
import com.huawei.hms.videoeditor.utils.SPTool;
import com.huawei.hms.videoeditor.utils.ValueUtils;
import com.huawei.hms.videoeditor.view.CommDialog;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.util.SplashCardManager;
import com.shuangji.library.ads.admob.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

public class LoadingActivity extends BaseActivity {
    /**
     * Passed to loadSplashAd as the SDK load timeout, in milliseconds.
     */
    private static final int AD_TIME_OUT = 5000;
    private String TAG = LoadingActivity.class.getSimpleName();
    CountDownTimer countDownTimer;
    /**
     * Countdown length in seconds; loadOpenAd overwrites it with 6 before the timer is started.
     */
    private long countdownSeconds = 5;
    private boolean isShowAds = true;
    boolean isGoMainByAd = false;
    int tryAgain = 0;
    private FrameLayout mSplashContainer;
    /**
     * Stays empty until IsFastUseApp stores the first-use key, so an empty value marks a first
     * launch.
     */
    private String first = null; // 查询是否第一次进入app关键词
    /*
     * 是否为首次启动 app，首次为 true 反之 false
     * */
    public boolean isFirstLoad = false;

    private boolean mIsSplashActivity = false;

    private boolean isTimerOnFinish = false;
    /**
     * Set only when a splash ad renders; handler message 19 then leaves navigation to the ad's
     * close callbacks.
     */
    public boolean isLoadOpenAds = false;
    /**
     * Read once at startup and not refreshed after the user agrees, so for the rest of this
     * session the timer's onFinish will not post message 19.
     */
    private boolean privacy = false;
    private CommDialog dialog;
    private CSJSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarColor = R.color.pure_black;
        navigationBarColor = R.color.pure_black;
        super.onCreate(savedInstanceState);
        InfoStateUtil.getInstance().checkInfoState(LoadingActivity.this);
        VideoEditorApplication.getInstance().setContext(this);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(R.style.SplashTheme);
        setContentView(R.layout.activity_loading);
        initView();
        initData();
    }

    private void initData() {

        // setData stamps startAppTime again, so the elapsed times logged in IsFastUseApp count
        // from that later stamp.
        MyApplication.getApplication().startAppTime = new Date().getTime();
        // The same values are re-read in setData; the privacy flag defaults to true when never
        // written, which triggers the dialog.
        first = SPTool.getInstance().get(Constants.SP_FIRST_USE,""); // 查询是否第一次进入app关键词
        privacy = SPTool.getInstance().get("first_privacy",true); // 查询是否需要弹出电子协议框
        mIsSplashActivity = true; // 开屏启动为 true
        isTimerOnFinish = false; // 默认倒计时未完成

        // Failures here are swallowed so startup still reaches goMainPage.
        try {
            MyApplication.getApplication().getFirebaseRemoteConfig(mContext);
        }catch (Throwable throwable){}

        try{
            setData();
        }catch (Throwable throwable){ }
        // setData finishes a launcher start that is not the task root; that launch goes no further.
        if (isFinishing()) {
            return;
        }
        // Passes the stored privacy flag. When it is true the dialog is shown first, and ads load
        // only after the user agrees.
        goMainPage(privacy);

    }

    /**
     * 初始化开屏广告
     * */
    private void loadSplashAds() {
        // 用户没有购买
        if(!MyApplication.getApplication().isEffectiveSubscription()){
            // The splash load starts only from the SDK initialization callback. Until that
            // callback fires, no timer or handler message moves this screen on.
            try {
                MyApplication.getApplication().initAdsSdk(mContext, new AdManager.AdManagerListener() {
                    @Override
                    public void onAppLovinSdInitialized(String initializationInfo) {
                        MyApplication.getApplication().updateFirebaseEvent("key_google_admob_sdk_init_success",
                                "key_google_admob_sdk_init_success","Google Admob SDK 初始化成功",
                                LoadingActivity.class.getName(),1,"Google Admob SDK 初始化成功");

                        // Only the first configured open-ad id is used.
                        loadSplashAd(MyApplication.getApplication().openAdId[0]); // 进行加载广告
                    }
                });
            }catch (Throwable throwable){}
        }else{
            LogTool.d(TAG +"show open app ==== ");
            MyApplication.getApplication().updateFirebaseEvent("App_Lanch_Pro",
                    "App_Lanch_Pro","付费用户启动APP  ",
                    LoadingActivity.class.getName(),1,"付费用户启动APP");
            // Subscribers skip all ad work and go straight to the main page.
            goNetFunction();
        }
    }

    /**
     * Shows the consent dialog when isFirstShowPrivacy is true. Agreeing continues to
     * loadSplashAds, and rejecting closes every tracked activity without continuing.
     */
    private void goMainPage(boolean isFirstShowPrivacy){

        // 是否是第一次弹出电子协议框  是的话弹出 电子协议对话框 否则 按原来的逻辑
        if(isFirstShowPrivacy){
            SpannableStringBuilder builder = new SpannableStringBuilder("微视剪辑是新一代影片剪辑工具，我们非常重视您的隐私以及个人信息保护。在使用微视剪辑前，请认真阅读《用户协议》与《隐私政策》以确保您知晓相关政策。只有当您同意并全部接受条款后才可使用微视剪辑的全部功能。");
            // The span ranges are fixed character offsets into the text above (end exclusive), so
            // any edit to that text must move them too. Each link range gets both a colour span
            // and a click span.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cFF2500)),5,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c0095FF)),48,54,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c0095FF)),55,61,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new OnPrivacyClick("https://docs.example/doc/user-agreement"),48,54,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new OnPrivacyClick("https://docs.example/doc/privacy-policy"),55,61,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog = new CommDialog(this);
            dialog.setTitle("欢迎来到微视剪辑");
            dialog.setContentSpanne(builder);
            dialog.setSureText("同意");
            dialog.setCancleText("拒绝");
            dialog.setSureListener(v -> {
                dialog.dismiss();
                // The flag is persisted before ads start loading, so a later launch skips the
                // dialog even if this one fails to reach the main page.
                SPTool.getInstance().set("first_privacy",false);
                loadSplashAds();
            });
            dialog.setCancleListener(v -> {
                dialog.dismiss();
                // Nothing is persisted on rejection, so the dialog appears again on the next
                // launch.
                ActivityContainer.getInstance().clearAllActivity();
            });
            dialog.show();
        }else{
            loadSplashAds();
        }
    }

    /**
     * Opens its URL with an ACTION_VIEW intent and draws the link in the link colour with no
     * underline.
     */
    private class OnPrivacyClick extends ClickableSpan {
        String url;
        public OnPrivacyClick(String url){
            this.url = url;
        }
        @Override
        public void onClick(View widget) {
            // If no activity can handle the URL, the exception from startActivity is swallowed and
            // the dialog stays open.
            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }catch (Throwable throwable){}
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link styling; the colour matches the ForegroundColorSpan set
            // on the same range.
            ds.setColor(getResources().getColor(R.color.c0095FF));
            //无下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * 记录启动埋点，区分是否第一次进入app
     */
    private void setData() throws Throwable {
        // Logs the launch event, then a first-install or repeat-launch event chosen by whether the
        // first-use key is stored.
        MyApplication.getApplication().updateFirebaseEvent("App_Lanch",
                "App_Lanch","启动APP ",
                LoadingActivity.class.getName(),1,"启动APP");
        MyApplication.getApplication().startAppTime = new Date().getTime();
        first = SPTool.getInstance().get(Constants.SP_FIRST_USE,""); // 查询是否第一次进入app关键词
        // 为空 表示第一次进入app
        if (ValueUtils.isStrEmpty(first)){
            isFirstLoad = true;
            MyApplication.getApplication().updateFirebaseEvent("App_Lanch_First",
                    "App_Lanch_First","第一次安装启动  ",
                    LoadingActivity.class.getName(),1,"第一次安装启动");
        }else{
            isFirstLoad = false;
            MyApplication.getApplication().updateFirebaseEvent("App_Lanch_order",
                    "App_Lanch_order","非第一次安装启动  ",
                    LoadingActivity.class.getName(),1,"非第一次安装启动");
        }
        tryAgain = 0;
        // Finish when launched from the launcher while not being the task root
        if ( !isTaskRoot() ) {
            final Intent intent = getIntent();
            if ( intent != null ) {
                final String action = intent.getAction();
                if ( intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action) ) {
                    finish();
                }
            }
        }
    }

    /**
     * 进入首页
     */
    private void goNetFunction() {
        // Cancelling the countdown first keeps its onFinish from posting another navigation
        // message after this call.
        if (ValueUtils.isNotEmpty(countDownTimer)){
            countDownTimer.cancel(); // 取消倒计时
        }
        IsFastUseApp();// 判断下 加载的逻辑 用户是否是快速使用app 或者首次安装app 进行关键埋点
    }

    /**
     *  快速使用app 的类型
     */
    private void IsFastUseApp() {
        // Logs the milliseconds since startAppTime. For example, startAppTime 1000 and now 3500
        // send the value 2500.
        long time = new java.util.Date().getTime();
        if (ValueUtils.isStrEmpty(first)){
            MyApplication.getApplication().updateFirebaseEvent("Screen_View_Index_from_Lanch_First",
                    "Screen_View_Index_from_Lanch_First","第一次安装，进入引导页、 ",
                    LoadingActivity.class.getName(),1, "" + (time - MyApplication.getApplication().startAppTime));
            // Stores the key as its own value. From the next launch on, first is non-empty and the
            // repeat-launch branches run. The field in this instance is not updated.
            SPTool.getInstance().set(Constants.SP_FIRST_USE,Constants.SP_FIRST_USE);
        }else{
            MyApplication.getApplication().updateFirebaseEvent("Screen_View_Index_from_Lanch",
                    "Screen_View_Index_from_Lanch","非第一次进入首页  ",
                    LoadingActivity.class.getName(),1, "" + (time - MyApplication.getApplication().startAppTime));
        }
        try {
            // Puts the open-ad manager in preloading mode and drops its listener, so it no longer
            // calls back into this activity.
            AdManager.getInstance().getOpenManager().setmIsPreloading(true);
            AdManager.getInstance().getOpenManager().setAppOpenManagerListener(null);
        }catch (Throwable throwable){ }

        overridePendingTransition(0, 0);// 去除系统默认跳转动画

        try {
            // Finishing right after starting MainActivity removes the launch screen from the back
            // stack. If the start throws, the finish is skipped as well.
            ActivityOperateManager.getInstance().startActivity(LoadingActivity.this, MainActivity.class);
            finish();
        }catch (Throwable throwable){}
    }

    private void initView() {
        // The ad container; loadSplashAd shows the splash view in it and handler case 21 passes it
        // to the open-ad manager.
        mSplashContainer = findViewById(R.id.splash_container_half_size);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 加载开屏广告
     */
    private void loadOpenAd() {
        try {
            // The countdown is fixed at 6 seconds here, so the timer runs for 6 × 1000 = 6000 ms
            // and the event records 6000.
            Integer remoteInt = 6;
            if(remoteInt > 0){
                countdownSeconds = remoteInt;
                MyApplication.getApplication().updateFirebaseEvent("load_ad_countdown",
                        "load_ad_countdown","加载广告等待倒计时  ",
                        LoadingActivity.class.getName(),1, countdownSeconds * 1000 +"");
            }
            startTimer(countdownSeconds * 1000);

        }catch (Throwable throwable){
            LogTool.d("广告加载异常 直接进入首页 goNetFunction");
            // Any exception while setting up the countdown falls back to the main page.
            goNetFunction();
        }
    }

    /**
     * 启动计时器
     *
     * @param entryDelayMillis 超时时间长度
     */
    private void startTimer(long entryDelayMillis) {
        // createTimer always assigns a timer, so the null check only guards against a later
        // change. isTimerOnFinish is cleared as the timer starts.
        createTimer(entryDelayMillis);
        if(ValueUtils.isNotEmpty(countDownTimer)){
            countDownTimer.start();
            isTimerOnFinish = false;
        }
        LogTool.d("t3== SplashActivity countDownTimer  开始倒计时");
    }

    /**
     * 创建计时器
     *
     * @param millisInFuture 倒计时时长
     */
    private void createTimer(long millisInFuture) {
        // The previous timer is cancelled so that only one countdown can post messages or finish
        // at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished / 1000 truncates, so adding 1 rounds up. With 6000 ms, 5999
                // gives 6 rather than 5, and the last tick shows 1 instead of 0.
                long secondsLeft = millisUntilFinished / 1000;
                secondsLeft = secondsLeft + 1;
                LogTool.d("t3== SplashActivity countDownTimer  seconds remaining: " + (secondsLeft));

                Message mes = new Message();
                // Message 25 carries the seconds left; the handler takes no action for it.
                mes.what = 25; // 倒计时剩余秒数
                mes.obj = secondsLeft;
                handler.sendMessage(mes);
            }

            @Override
            public void onFinish() {
                mIsSplashActivity = false;
                LogTool.d("t3== SplashActivity countDownTimer  seconds onFinish:  倒计时结束");
                MyApplication.getApplication().updateFirebaseEvent("App_Lanch_3",
                        "App_Lanch_3"," 倒计时完毕，直接进入首页 ",
                        LoadingActivity.class.getName(),1," 倒计时完毕，直接进入首页");
                isTimerOnFinish = true; // 表示倒计时已经结束
                // The finish is routed through the handler as message 19, which goes to the main
                // page only if no splash ad has rendered.
                if(!privacy){
                    handler.sendEmptyMessageDelayed(19,1); // 倒计时结束
                }
            }
        };
    }

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the activity (the
     * main thread) and runs these cases there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 18: // 直接进入首页
                    isShowAds = false;
                    goNetFunction();
                    break;
                case 19: // 倒计时结束，未加载到开屏广告时进入首页
                    isShowAds = false;
                    if(!isLoadOpenAds){
                        goNetFunction();
                    }
                    break;
                case 20: // 展示失败后延时重试
                    // The delay grows with each failure: 2000 ms after the first, then 4000 ms,
                    // then 6000 ms.
                    numberErrorRetries += 1;
                    LogTool.e("numberErrorRetries "+numberErrorRetries);
                    handler.sendEmptyMessageDelayed(10,numberErrorRetries * 2000);
                    break;
                case 25:
                    break;
                case 21: // 展示开屏广告
                    try {
                        // Shows an open ad through the manager. The splash flag is true until the
                        // countdown finishes, and any exception falls back to the main page.
                        AdManager.getInstance().getOpenManager().setSplashActivity(mIsSplashActivity)
                                .showAdIfAvailable(mContext,mSplashContainer);
                    }catch (Throwable throwable){
                        isShowAds = false;
                        goNetFunction();
                    }
                    break;
            }
        }
    };
    private String mAdTypeAndPriceType;
    private boolean mIsHalfSize = true;
    /*加载开屏*/
    /** 重试的次数. */
    private int numberErrorRetries = 0;
    private boolean mIsSplashClickEye = false;
    /**
     * Requests a splash ad sized to the full screen width and four fifths of the screen height.
     * For example, a height of 2000 px gives an image height of (2000 × 4) / 5 = 1600 px, and the
     * express height is the same fraction converted to dp.
     */
    private void loadSplashAd(String codeId) {
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        int screenWidth = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float expressViewHeight = (UIUtils.px2dip(this,height) * 4) / 5.0f;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, (int) ((height * 4) / 5.0f))
                .build();
        // The close listener is created before loading and attached only once the ad renders. It
        // receives mIsSplashClickEye, which is false here.
        CSJSplashAd.SplashAdListener listener = new SplashAdListener(this, mIsSplashClickEye);
        // Reuses the SDK native instance held by the open-ad manager, so the manager must already
        // be initialized. loadSplashAds guarantees this by calling from the init callback.
        mTTAdNative = AdManager.getInstance().getOpenManager().mTTAdNative;
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                LogTool.d(TAG,"onSplashLoadSuccess ");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                String message = csjAdError.getMsg();
                LogTool.d(TAG,"onSplashLoadFail  "+message);
                isLoadOpenAds = false;
                goNetFunction();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogTool.d(TAG,"onSplashRenderSuccess ");
                // This marks the ad as in control of navigation and stops the countdown from
                // redirecting.
                isLoadOpenAds = true;
                if (ValueUtils.isNotEmpty(countDownTimer)){
                    countDownTimer.cancel(); // 取消倒计时
                }
                mSplashAd = csjSplashAd;
                // The ad is shown before the listeners are attached; closing it, or closing the
                // card, calls goNetFunction.
                mSplashAd.showSplashView(mSplashContainer);
                mSplashAd.setSplashAdListener(listener);
                // The download listener is attached only when the interaction type is 4.
                if (csjSplashAd.getInteractionType() == 4) {
                    mSplashAd.setDownloadListener(new SplashDownloadListener());
                }
                // The card manager gets the activity, the ad and its view. Its onClose callback is
                // another route to the main page.
                SplashCardManager.getInstance().init(LoadingActivity.this, mSplashAd, mSplashAd.getSplashView(),
                        new SplashCardManager.Callback() {
                            @Override
                            public void onStart() { }
                            @Override
                            public void onClose() {
                                goNetFunction();
                            }
                        });
            }
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                LogTool.d(TAG,"onSplashRenderFail ");
                isLoadOpenAds = false;
                // An ad that cannot be shown goes straight to the main page, as a failed load does.
                goNetFunction();
            }
        },AD_TIME_OUT);
    }

    private TTAdNative mTTAdNative;

    /**
     * Logs the SDK's download progress. hasShow limits the in-progress log to the first active
     * callback of each instance.
     */
    public class SplashDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;

        public SplashDownloadListener() {

        }

        @Override
        public void onIdle() {}

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow){
                LogTool.d("下载中...");
                hasShow = true;
            }

        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogTool.d("下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogTool.d("下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogTool.d("下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogTool.d("安装完成...");
        }
    }

    /**
     * Any close type leads to the main page; the type only chooses which message is passed to
     * showToast.
     */
    public class SplashAdListener implements CSJSplashAd.SplashAdListener {

        /**
         * The activity is held weakly, so this listener does not by itself keep it reachable.
         * get() may return null, and showToast checks for that.
         */
        public WeakReference<Activity> mContextRef;

        private boolean mIsSplashClickEye;

        public SplashAdListener(Activity activity, boolean isSplashClickEye) {
            mContextRef = new WeakReference<Activity>(activity);
            this.mIsSplashClickEye = isSplashClickEye;
        }

        /**
         * Returns early on a null context. For a non-empty text it currently has no effect.
         */
        private void showToast(Context context, String text) {
            if (context == null) {
                return;
            }
            if (!TextUtils.isEmpty(text)) {
            }
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            LogTool.d("onAdShow");
            showToast(mContextRef.get(), "开屏广告展示");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            LogTool.d("onAdClicked");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
            // Types 1, 2 and 3 each pick a message; other values skip showToast but still
            // navigate.
            if (closeType == 1) {
                showToast(mContextRef.get(), "开屏广告点击跳过 ");
            } else if (closeType == 2) {
                showToast(mContextRef.get(), "开屏广告点击倒计时结束");
            } else if (closeType == 3) {
                showToast(mContextRef.get(), "点击跳转");
            }
            goNetFunction();
        }
    }

}
