/*
 * Sets up the home screen: a two-page pager with a clip page and a template page, each with a
 * custom tab, plus buttons for settings and for sharing the app. onCreate sets the bar colours
 * before calling the base class and inflates the layout. It then runs initView, initData and
 * initEvent in that order, because the last two use the views the first one finds. Next it
 * registers the bus observers, retries the ad SDK setup, runs the update check and preloads an
 * interstitial. The bus observers drive the update dialog, the native-ad refresh and the
 * foreground handling. The rewarded-ad callbacks share the flags isShowRewardedAd,
 * isLoadSuccessRewardedAd and isRewardedVideoStarted with mHandler, and hideLoading both closes
 * the local dialog and broadcasts a hide event.
 */
package com.huawei.hms.videoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.beautycamera.videoeditor.R;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hms.videoeditor.bean.AppConfigInfo;
import com.huawei.hms.videoeditor.bean.AppProEvent;
import com.huawei.hms.videoeditor.bean.AppSkuProEvent;
import com.huawei.hms.videoeditor.bean.AppUpdateEvent;
import com.huawei.hms.videoeditor.bean.AppUpdateProEvent;
import com.huawei.hms.videoeditor.bean.CurrentRunningForegroundEvent;
import com.huawei.hms.videoeditor.bean.HideLoading;
import com.huawei.hms.videoeditor.bean.UpdateNativeEvent;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.manager.ActivityOperateManager;
import com.huawei.hms.videoeditor.manager.DataShareManager;
import com.huawei.hms.videoeditor.sdk.MediaApplication;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuConfig;
import com.huawei.hms.videoeditor.ui.mediaexport.utils.InfoStateUtil;
import com.huawei.hms.videoeditor.ui.template.module.TemplateHomeFragment;
import com.huawei.hms.videoeditor.utils.AppUpdate;
import com.huawei.hms.videoeditor.utils.ExceptionTool;
import com.huawei.hms.videoeditor.utils.LogFirebaseManager;
import com.huawei.hms.videoeditor.utils.LogTool;
import com.huawei.hms.videoeditor.utils.SmartLog;
import com.huawei.hms.videoeditor.utils.ValueUtils;
import com.huawei.hms.videoeditor.view.BaseMsgDialog;
import com.huawei.hms.videoeditor.view.MyLoadingDialog;
import com.huawei.hms.videoeditor.view.NoScrollViewPager;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shuangji.library.ads.admob.config.AdType;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppInterstitialAdManager;
import com.shuangji.library.ads.admob.manager.AppRewardedAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Inherits mContext, statusBarColor and navigationBarColor from BaseActivity; none of the three is
 * declared in this class.
 */
public class MainActivity extends BaseActivity {

    /**
     * Key of the intent extra that initData copies from the launching intent into the arguments of
     * TemplateHomeFragment, under the same key.
     */
    public static final String SOURCE = "source";

    /**
     * Static, so it outlives any one instance. Within this class it is only ever written as 0 (its
     * initializer, onPause and onBackPressed), so the pager and the tab bar always start on page
     * 0, the clip page.
     */
    private static int initIndex = 0;

    private String TAG = "MainActivity";

    /**
     * Both permission helpers check these entries one at a time, and requestPermissions always
     * receives the whole array with request code 1.
     */
    private final String[] mPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET };
    private FragmentManager mFragmentManager;
    private ConstraintLayout cl_vip;
    private ImageView iv_right1, tv_setting;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Backs the pager adapter: index 0 is ClipFragment and index 1 is TemplateHomeFragment. Its
     * size drives getCount and the custom-tab loop.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private MyLoadingDialog loadingDialog;

    private String monthPrice = "3.99";

    private boolean effectiveSubscription;
    private String yearPrice = "36.99";

    private String tryDays = "0";
    String mSkuMonth = "tapgapstudio_vc_moth";
    String mSkuYear = "tapgapstudio_vc_year";
    /**
     * Incremented once for each foreground event that arrives with a non-empty payload.
     */
    private int index = 0;
    private BaseMsgDialog baseMsgDialog;
    private int mCurrentPosition = 0;
    /**
     * Set true when a rewarded request is prepared. The fetch callback shows the ad only while
     * this is true and clears it right after, so a repeated fetch callback does not show a second
     * ad.
     */
    public boolean isShowRewardedAd = true;
    /**
     * Becomes true just before a fetched rewarded ad is shown. Message 10 in mHandler checks it
     * and leaves the listener and the loading dialog alone when it is set.
     */
    public boolean isLoadSuccessRewardedAd = false;
    /**
     * Only onUserEarnedReward sets this to true. A new request and most other rewarded callbacks
     * reset it to false.
     */
    private boolean isRewardedVideoStarted = false;
    /**
     * The update dialog's right button opens this URL. It is read at click time, so it holds
     * whatever the latest update event, or the config fallback, stored.
     */
    private String updateUrl = "";
    /**
     * Set true when the update dialog is shown and set false when either of its buttons is tapped.
     */
    private boolean isShowCommonMsgDialog = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited colour fields are assigned before super.onCreate, so they hold these
        // values by the time the base class's onCreate runs.
        statusBarColor = R.color.pure_black;
        navigationBarColor = R.color.pure_black;
        super.onCreate(savedInstanceState);
        InfoStateUtil.getInstance().checkInfoState(this);
        VideoEditorApplication.getInstance().setContext(this);
        // setTheme comes before setContentView so the theme applies to the layout inflated next.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        // Stored before initData, which passes it to the pager adapter and uses it in that
        // adapter's show and hide transactions.
        mFragmentManager = getSupportFragmentManager();
        MenuConfig.getInstance().initMenuConfig(this);
        // Order matters: initView finds the views that initData and initEvent dereference, so
        // running either of them first would throw NullPointerException.
        initView();
        initData();
        initEvent();

        try {
            // Any Throwable from registering the observers is logged and does not stop onCreate.
            initLiveEventBus();
        } catch (Throwable e) {
            LogTool.e("Vcut_Throwable_Error: "+ ExceptionTool.getExceptionDetail(e));
        }

  try {
            // Any Throwable here is swallowed without logging.
            initGooglePay();
        } catch (Throwable e) {

        }

        try {
            // Retries ad SDK initialization only when the application flag says the earlier
            // attempt did not succeed. The listener only records a success event.
            if (!MyApplication.getApplication().initAdMobSdkSuccess) {
                LogTool.d(TAG, "admobSdk 未初始化成功，重新初始化");
                MyApplication.getApplication().initAdsSdk(mContext, new AdManager.AdManagerListener() {
                    @Override
                    public void onAppLovinSdInitialized(String term) {
                        MyApplication.getApplication().updateFirebaseEvent("key_google_admob_sdk_init_success",
                                "key_google_admob_sdk_init_success",
                                "Google Admob SDK 初始化成功", HomeActivity.class.getName(), 1,
                                "Google Admob SDK 初始化成功");
                    }
                });
            }
        } catch (Throwable e) {
            LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
        }

        try {
            // Any failure of the update check is swallowed without logging.
            AppUpdate.getAppUpdateInfo(this, 20, false, true, false);
        } catch (Throwable e) {
        }

        // Preloads an interstitial only when the application allows that ad type. Unlike the steps
        // above, this call is outside a try block, so an exception here leaves onCreate.
        if(MyApplication.getApplication().isShowAppAds(AdType.INTERSTITIAL.adType)){
            MyApplication.getApplication().preloadingInterstitialAd();
        }

    }

    /**
     * Must run after setContentView. An id missing from activity_main leaves its field null, which
     * later fails in initData or initEvent.
     */
    private void initView() {
        viewPager = findViewById(R.id.home_viewPager);
        tabLayout = findViewById(R.id.home_tabLayout);
        cl_vip = findViewById(R.id.cl_vip);
        iv_right1 = findViewById(R.id.iv_right1);
        tv_setting = findViewById(R.id.tv_setting);
    }

    private void initData() {
        // Reads the API key from the AGConnect options and passes it to the media SDK, together
        // with a freshly generated random UUID as the licence id, so every onCreate sets a new id.
        String key = AGConnectInstance.getInstance().getOptions().getString("client/api_key");
        MediaApplication.getInstance().setApiKey(key);
        UUID uuid = UUID.randomUUID();
        MediaApplication.getInstance().setLicenseId(uuid.toString());

        // tabIcon and tabTitles are indexed by page position in the loop below. Each must have at
        // least as many entries as mFragments, or setImageResource/setText throws
        // ArrayIndexOutOfBoundsException.
        int tabIcon[] = {
            R.drawable.home_tab_clip_selector,
            R.drawable.home_tab_draft_selector,
        };
        String tabTitles[] = {
                getString(R.string.first_menu_cut),
                getString(R.string.home_tab1),
        };
        // Only the template page receives the source argument; the clip page is built without
        // arguments.
        TemplateHomeFragment templateHome =new TemplateHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE, new SafeIntent(getIntent()).getStringExtra(SOURCE));
        templateHome.setArguments(bundle);
        // The order of these adds fixes the page indices (0 clip, 1 template), which must match
        // the order of tabIcon and tabTitles.
        mFragments.add(new ClipFragment());
        mFragments.add(templateHome);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to resumed; the other
        // attached page stays started.
        FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the prebuilt instance from mFragments instead of creating a new
                // fragment for each position.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super finds or adds the fragment, and the code then shows it explicitly because
                // destroyItem hides pages rather than detaching them. Without the show, a page
                // coming back into range would stay hidden.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // The transaction is skipped once the manager is destroyed.
                // commitAllowingStateLoss lets it go through even after the state has been saved.
                if(!mFragmentManager.isDestroyed()) {
                    mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
                }
                return fragment;
            }

            // Pages are hidden rather than removed so their state is kept
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Hides the entry from mFragments at this position rather than the object passed
                // in, which relies on getItem always returning those same instances.
                Fragment fragment = mFragments.get(position);
                if(!mFragmentManager.isDestroyed()) {
                    mFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
        };
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 is larger than the two pages, so both pages stay attached and normal paging
        // does not reach destroyItem.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(initIndex);
        // The member button starts disabled, and onPageSelected sets it disabled again on every
        // page change.
        cl_vip.setEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    if (i!=2){
                            cl_vip.setEnabled(false);
                    }else {
                      cl_vip.setEnabled(false);
                    }
                } catch (Throwable e) {
                }


                try {
                    // Moving to any page other than 0 queries the subscription state again.
                    // Returning to page 0 posts UpdateNativeEvent(1), which the observer in
                    // initLiveEventBus passes to getUpdateNativeEvent.
                    if (i!=0){
                        MyApplication.getApplication().isEffectiveSubscription();
                    }else {

                        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_UPDATE_NATIVE).post(new UpdateNativeEvent(1));
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // setupWithViewPager creates one tab per adapter page, so the custom views below can only
        // be attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mFragments.size(); i++) {
            // Inflated with a null parent, so the item's root layout params are not applied; the
            // tab view supplies its own layout.
            View tabViewCustom = LayoutInflater.from(this).inflate(R.layout.activity_main_tab_item, null, false);
            ImageView imageView = tabViewCustom.findViewById(R.id.image_main_tab_item);
            TextView textView = tabViewCustom.findViewById(R.id.text_main_tab_item);
            imageView.setImageResource(tabIcon[i]);
            textView.setText(tabTitles[i]);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt returns null for an index with no tab, and in that case the custom view is
            // simply not attached.
            if (null != tab) {
                tab.setCustomView(tabViewCustom);
            }
        }
        // Selects the tab for initIndex so the tab highlight matches the page the pager was set to
        // above.
        TabLayout.Tab tab = tabLayout.getTabAt(initIndex);
        if(tab!=null) {
            tab.select();
        }

        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset on every pause, so the next onCreate starts on page 0.
        initIndex = 0;
    }

    private void initEvent() {
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure while opening settings is swallowed without logging.
                    ActivityOperateManager.getInstance().startSettingActivity(MainActivity.this,SettingActivity.class);
                } catch (Throwable e) {
                }

            }
        });

        iv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMyApp();
            }
        });

        cl_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is recorded as an analytics event before the delayed message is posted.
                MyApplication.getApplication().updateFirebaseEvent("Click_Index_Pro",
                        "toolbarBack_pro",
                        "会员按钮", HomeActivity.class.getName(), 1,
                        "会员按钮");

                mHandler.sendEmptyMessageDelayed(2, 20);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the default back handling, so the reset happens even while the activity is
        // finishing.
        initIndex = 0;
    }

  /**
   * For each permission not yet granted, it requests the entire permission array with code 1. The
   * loop does not stop after a request, so several requests can be issued in one call. Exceptions
   * are only logged.
   */
  private   void  verifyStoragePermissions(MainActivity activity){
        try {
            for (int i = 0; i < mPermissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(activity, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, mPermissions, 1);
                }
            }
        } catch (Throwable e) {
            SmartLog.e("com.huawei.hms.videoeditor.MainActivity", e.getMessage());
        }
    }

    /**
     * Returns true as soon as any permission is not granted. It returns false when all are
     * granted, or when the check throws before finding a missing one.
     */
    private boolean isVerifyStoragePermissions(MainActivity activity){
        try {
            for(int i = 0; i< mPermissions.length; i++){
                if (ActivityCompat.checkSelfPermission(activity, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        } catch (Throwable e) {
            SmartLog.e("com.huawei.hms.videoeditor.MainActivity", e.getMessage());
        }
        return false;
    }

    /**
     * Installs a listener that shows the interstitial as soon as a fetch succeeds, then starts a
     * preload, so the ad appears from the callback rather than when this method returns. The
     * manager lookup and listener setup are outside any try, hence throws Throwable.
     */
    public void showInterstitial(Activity mActivityContext) throws Throwable {
        AppInterstitialAdManager interstitialAdManager = AdManager.getInstance().getInterstitialAdManager();
        // Clearing first and then setting the new listener leaves this listener as the only one
        // receiving interstitial callbacks.
        interstitialAdManager.setInterstitialAdListener(null);
        interstitialAdManager.setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
            @Override
            public void fetchAdSuccess(String term, boolean newLoad, boolean ifFilled, String mMessage) {
                // Shows on the activity passed in, which need not be this one, using the manager
                // captured when the listener was set.
                if (ValueUtils.isNotEmpty(interstitialAdManager)) {
                    interstitialAdManager.showInterstitial(mActivityContext);
                }
            }

            @Override
            public void showAdMobSuccess(String term, String mMessage) {
                // A successful show records one more interstitial and the time of the show with
                // the application.
                MyApplication.getApplication().setShowAppAdsNum(AdType.INTERSTITIAL.adType, 1);
                MyApplication.getApplication().setShowAppAdsTime(AdType.INTERSTITIAL.adType);
            }

            @Override
            public void closeAd(String term, String mMessage) {
                try {
                    LogTool.d("==Preloading== 为视频播放返回自己，预加载插页   ");
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                }
            }

            @Override
            public void fetchAdError(String term, String mError, boolean ifFilled, String mMessage) {
            }

            @Override
            public void onAdClicked(String term, String mMessage) {
            }

            @Override
            public void onPaidEvent(String term, String mPriceMicros, Bundle mPrecisionType, boolean ifFilled, String mPriceCurrencyCode) {
            }

            @Override
            public void showAdMobError(String term, String mMessage) {
            }
        });
        try {
            LogTool.d("t3== InterstitialAd  预加载插页广告");
            LogFirebaseManager.getInstance().updateFirebaseEvent(AdType.INTERSTITIAL + "_ad_load_start", "loadRewardedAd",
                    "用户开始拉取广告    ", MyApplication.class.getName());
            // Starts the load that should end in fetchAdSuccess above; any failure to start it is
            // swallowed without logging.
            AdManager.getInstance().preloadingInterstitialAd(PriceType.H, 2, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns false only while the activity is finishing, and true otherwise, even after it has
     * been destroyed.
     */
    public boolean isShowDialog() {
        if (isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * Creates the dialog once and reuses it afterwards. The key listener consumes BACK, so the
     * user cannot dismiss the dialog with the back key and only hideLoading closes it.
     */
    public void showLoading(){
        try {
            if(this.loadingDialog==null){
                loadingDialog = new MyLoadingDialog(this);
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK ) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            loadingDialog.show();
        } catch (Throwable e) {
            LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so calling it twice or before
     * showLoading is harmless. The bus post runs either way, so observers of the hide event close
     * their loading state as well.
     */
    public void hideLoading(){

        try {
            if(this.loadingDialog!=null && this.loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
        }
        try {
            LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_HIDE_LOADING).post(new HideLoading());
        } catch (Throwable e) {
            LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

  public   void  initGooglePay(){

  }
    /**
     * Picks the success or failure event from isValid. The id and name appear only in the success
     * message.
     */
    public void updateInfoForFirebase(boolean isValid, String id, String name){
        if (isValid){
            MyApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Success",
                    "handlePurchase",
                    "订阅状态有效  id  "+id+" name "+name, MainActivity.class.getName(), 1,
                    "订阅状态有效");
        }else {

            MyApplication.getApplication().updateFirebaseEvent("Click_Index_Layer_Pay_Fail",
                    "handlePurchase",
                    "订阅状态失效", MainActivity.class.getName(), 1,
                    "订阅状态失效");
        }
    }

    // Message 10: rewarded ad did not load in time, stop waiting and hide the loading dialog
    private Handler mHandler = new Handler(){
        // Created during activity construction with the no-argument Handler constructor, so
        // messages are handled on the main thread's looper.
        @Override
        public void handleMessage(Message msg) {
            if(mHandler==null){
                return;
            }
            // Acts only on what == 10; any other message code passes through with no effect.
            if(msg.what==10){
                try {
                    try {
                        // If a rewarded ad was already fetched and is being shown, its listener
                        // and the loading dialog are left as they are.
                        if(isLoadSuccessRewardedAd){
                            return;
                        }
                    } catch (Throwable e) {
                    }
                    try {
                        AdManager.getInstance().getRewardedAdManager().setmIsPreloading(true);
                    } catch (Throwable e) {
                    }
                    try {
                        // Detaching the listener means a later rewarded result no longer reaches
                        // the callbacks installed by loadRewardedAd.
                        AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(null);
                    } catch (Throwable e) {
                        LogTool.e("Vcut_Throwable_Error: "+ ExceptionTool.getExceptionDetail(e));
                    }
                    hideLoading();
                } catch (Throwable e) {
                }
            }
        }
    };



    /**
     * Resets all three flags and records the request, then installs rewarded callbacks. This
     * method does not request a load itself; it only wires up what happens when a result arrives.
     */
    private void loadRewardedAd(Activity context, boolean isPlay ) throws Throwable{
        isRewardedVideoStarted = false;
        isShowRewardedAd = true;
        isLoadSuccessRewardedAd = false;
        MyApplication.getApplication().updateFirebaseEvent("rewarded_req",
                "rewarded_req",
                "用户请求激励视频", MainActivity.class.getName(), 1,
                "用户请求激励视频");

        LogTool.e("wdd === loadRewardedAd 加载广告 " );
        try {
            AppRewardedAdManager appRewardedAdManager = AdManager.getInstance().getRewardedAdManager();
            // If either the manager or its current ad is empty, no listener is installed and the
            // flags keep the values set above.
            if(ValueUtils.isNotEmpty(appRewardedAdManager) && ValueUtils.isNotEmpty(appRewardedAdManager.getRewardVideoAd())){
                AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(new AppRewardedAdManager.AppRewardedAdListener() {
                    @Override
                    public void fetchAdSuccess(String term, boolean newLoad, boolean ifFilled, String mMessage) {
                        hideLoading();
                        isRewardedVideoStarted = false;
                        MyApplication.getApplication().updateFirebaseEvent("rewarded_req_success",
                                "rewarded_req_success",
                                "激励视频填充成功", MainActivity.class.getName(), 1,
                                "激励视频填充成功");

                        // Shows only on the first fetch success after a request: the flag is
                        // cleared straight after showing, and the failure, show and click
                        // callbacks clear it too. For example, a fetch error followed by a late
                        // fetch success shows nothing.
                        if(isShowRewardedAd){
                            isLoadSuccessRewardedAd = true;
                            MyApplication.getApplication().updateFirebaseEvent("rewarded_try_show",
                                    "rewarded_try_show",
                                    "激励视频用户尝试展示", MainActivity.class.getName(), 1,
                                    "激励视频用户尝试展示");

                            AdManager.getInstance().getRewardedAdManager().showRewardedVideo(context);
                            isShowRewardedAd = false;
                        }
                        // newLoad only chooses between the two log messages; the show logic above
                        // does not depend on it.
                        if (newLoad) {
                            LogTool.d("adMobAds REWARDED_fetchAdSuccess 全新加载成功 "+ MainActivity.this.getClass().getName());
                        } else {
                            LogTool.d("adMobAds REWARDED_fetchAdSuccess 存在已经填充 "+ MainActivity.this.getClass().getName());
                        }


                    }

                    @Override
                    public void fetchAdError(String term, String mError, boolean ifFilled, String mMessage) {
                        // Hides the loading dialog and clears both flags, so a fetch success that
                        // arrives later cannot show an ad for this request.
                        hideLoading();
                        isRewardedVideoStarted = false;
                        isShowRewardedAd = false;
                        MyApplication.getApplication().updateFirebaseEvent("rewarded_req_fail",
                                "rewarded_req_fail",
                                "激励视频填充失败", MainActivity.class.getName(), 1,
                                "激励视频填充失败");
                    }

                    @Override
                    public void showAdMobSuccess(String term, boolean ifFilled, String mMessage) {
                        hideLoading();
                        isRewardedVideoStarted = false;
                        isShowRewardedAd = false;
                        MyApplication.getApplication().updateFirebaseEvent("rewarded_show_success",
                                "rewarded_show_success",
                                "激励视频展示成功", MainActivity.class.getName(), 1,
                                "激励视频展示成功");

                    }

                    @Override
                    public void onAdClicked(String term, boolean ifFilled, String mMessage) {
                        hideLoading();
                        isRewardedVideoStarted = false;
                        isShowRewardedAd = false;
                        MyApplication.getApplication().updateFirebaseEvent("rewarded_click",
                                "rewarded_click",
                                "激励视频-用户点击广告", MainActivity.class.getName(), 1,
                                "激励视频-用户点击广告");

                    }

                    @Override
                    public void showAdMobError(String term, boolean ifFilled, String message) {
                        hideLoading();
                        isRewardedVideoStarted = false;
                        isShowRewardedAd = false;
                        MyApplication.getApplication().updateFirebaseEvent("rewarded_show_fail",
                                "rewarded_show_fail",
                                "激励视频展示失败", MainActivity.class.getName(), 1,
                                "激励视频展示失败");
                    }

                    @Override
                    public void closeAd(String term, boolean ifFilled, String mMessage) {
                        // Closing hides the loading dialog but leaves the flags unchanged, so a
                        // reward recorded by onUserEarnedReward is still set after the close.
                        hideLoading();
                        MyApplication.getApplication().updateFirebaseEvent("rewarded_closure",
                                "rewarded_closure",
                                "激励视频-点击关闭按钮", MainActivity.class.getName(), 1,
                                "激励视频-点击关闭按钮");

                    }

                    @Override
                    public void onRewardedVideoStarted(String term, boolean ifFilled, String mMessage) {
                        LogTool.d(" onRewardedVideoStarted 视频开始播放");
                    }

                    @Override
                    public void onRewardedVideoCompleted(String term, boolean ifFilled, String mMessage) {
                        LogTool.d(" onRewardedVideoCompleted 视频播放完成");
                    }

                    @Override
                    public void onUserEarnedReward(String term, String type, boolean ifFilled, String message) {
                        // The only place isRewardedVideoStarted becomes true, marking that the
                        // user earned the reward for this request.
                        isRewardedVideoStarted = true;
                        isShowRewardedAd = false;
                    }

                    @Override
                    public void onPaidEvent(String term, String mPriceMicros, Bundle mPrecisionType, boolean ifFilled, String mPriceCurrencyCode) {
                        isRewardedVideoStarted = false;
                        isShowRewardedAd = false;
                    }
                });
            }
        } catch (Throwable e) {
            // Any Throwable while installing the listener clears both flags and hides the loading
            // dialog, so the screen is not left waiting.
            isRewardedVideoStarted = false;
            isShowRewardedAd = false;
            hideLoading();
        }
    }
    /**
     * Builds app name, a space, the share text and then the package name. No separator is added
     * between the last two, so the share string must end with its own. For example, "Cut", "Get
     * it: " and "com.a.b" give "Cut Get it: com.a.b".
     */
    public void  shareMyApp(){

        String appPackageName = mContext.getPackageName();
        String appName = getString(R.string.app_name);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(appName).append(' ').append(getString(R.string.my_share_app_btn)).append(appPackageName);

        try {
            // A failed share is only printed to the stack trace; the user sees nothing.
            DataShareManager.getInstance().shareText(mContext, stringBuffer.toString(), appName);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK, so the default back handling does not run for this
        // key-down; the app goes to the home screen instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

 // Moves the app to the background by launching the home screen instead of finishing
 private void exitApp(){
    try {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        // The activity is not finished, so its pages and state remain while the app is in the
        // background.
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(launcherIntent);
    } catch (Throwable e) {
        LogTool.e("Vcut_Throwable_Error: "+ ExceptionTool.getExceptionDetail(e));
    }
}

    /**
     * These observers are bound to this activity: they receive events from onCreate on, in the
     * background too, and are removed when it is destroyed. Each callback catches its own
     * Throwable, so an exception never propagates back into the bus.
     */
    private void initLiveEventBus() throws Throwable{
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_APP_PRO, AppProEvent.class).observe(this, new Observer<AppProEvent>() {
            @Override
            public void onChanged(AppProEvent appProEvent) {
                try {
                    getAppProEvent(appProEvent);
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                }
            }
        });

        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_UPDATE_APP_PRO, AppUpdateProEvent.class).observe(this, new Observer<AppUpdateProEvent>() {
            @Override
            public void onChanged(AppUpdateProEvent event) {
                try {
                    getAppUpdateProEvent(event);
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                }
            }
        });

        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_SKU, AppSkuProEvent.class).observe(this, new Observer<AppSkuProEvent>() {
            @Override
            public void onChanged(AppSkuProEvent event) {
                try {
                    getAppSkuProEvent(event);
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                }
            }
        });

        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_APP_UPDATE, AppUpdateEvent.class).observe(this, new Observer<AppUpdateEvent>() {
            @Override
            public void onChanged(AppUpdateEvent event) {
                try {
                    getAppUpdateEvent(event);
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                }
            }
        });

        // Receives the event posted by onPageSelected when the user returns to page 0.
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_UPDATE_NATIVE, UpdateNativeEvent.class).observe(this, new Observer<UpdateNativeEvent>() {
            @Override
            public void onChanged(UpdateNativeEvent event) {
                try {
                    getUpdateNativeEvent(event);
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                }
            }
        });

        // Receives foreground events, including ones delivered while the activity is in the
        // background, and hands them to getCurrentRunningForegroundEvent.
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_RUNNING_FOREGROUND, CurrentRunningForegroundEvent.class).observe(this, new Observer<CurrentRunningForegroundEvent>() {
            @Override
            public void onChanged(CurrentRunningForegroundEvent event) {
                try {
                    getCurrentRunningForegroundEvent(event);
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: "+ ExceptionTool.getExceptionDetail(e));
                }
            }
        });
    }


    /**
     * Records only an analytics event; the event payload is not read.
     */
    private void getAppProEvent(AppProEvent event) {
        MyApplication.getApplication().updateFirebaseEvent("Screen_View_Layer_Pay_From_Downlaod",
                "showTtProDialog",
                "从解析链接进入付费层", HomeActivity.class.getName(), 1,
                "从解析链接进入付费层");
    }

    private void getUpdateNativeEvent(UpdateNativeEvent event) {
        try {
            LogTool.d("延时刷新原生广告,标签切换" + TimeUnit.MILLISECONDS + "秒后刷新 clode entrance7");
            // Refreshes the native ad slot named entrance7; any failure is swallowed without
            // logging.
            AdManager.getInstance().upDAteNativeAd("entrance7", true, 2, 1);
        } catch (Throwable e) {
        }
    }

    private void getCurrentRunningForegroundEvent(CurrentRunningForegroundEvent event) throws Throwable{
        // Events with an empty payload are ignored and are not counted in index.
        if (ValueUtils.isNotEmpty(event)) {
            index++;
            if (event.isCurrentRunningForeground()) {
                try {
                    // Runs only when the event reports a return to the foreground. It repeats the
                    // application's initFist step and clears openAdsShowing; a failure of initFist
                    // is swallowed.
                    MyApplication.getApplication().initFist(true);
                } catch (Throwable e) {
                }
                LogTool.d(TAG, "前台展示开屏广告");
                MyApplication.getApplication().openAdsShowing = false;
                try {
                    if (mCurrentPosition == 0) {
                        LogTool.d(TAG, "刷新首页原生");
                    }
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: "+ ExceptionTool.getExceptionDetail(e));
                }
            }
        }
    }

    /**
     * Events marked as coming from settings are ignored. Otherwise it builds or reuses the update
     * dialog and then shows it according to the force flag from the app config: 0 means optional,
     * 1 means forced, and any other value configures the dialog without showing it.
     */
    private void getAppUpdateEvent(AppUpdateEvent event) {
        if (!event.isSetting()) {
            try {
                updateUrl = event.getUpdateUrl();
                AppConfigInfo mAppConfigInfo = null;
                try {
                    // If the config lookup fails, mAppConfigInfo stays null, the force flag stays
                    // 0 and only the event's URL is used.
                    mAppConfigInfo = MyApplication.getApplication().getParseAuthority();
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                }
                long  mIsForceUpdate = 0;
                if(ValueUtils.isNotEmpty(mAppConfigInfo)){
                    mIsForceUpdate = mAppConfigInfo.getIsForceUpdate();
                    // The config URL is used only when the event supplies an empty URL.
                    if(ValueUtils.isStrEmpty(updateUrl)){
                        updateUrl = mAppConfigInfo.getUpdateUrl();
                    }
                }

                try {
                    // A manual (non-automatic) request dismisses and drops any existing dialog so
                    // a new one is built. Automatic requests reuse the existing dialog and only
                    // reconfigure it.
                    if(!event.ismIsAutoUpdateApp()){
                        if(ValueUtils.isNotEmpty(baseMsgDialog)){
                            if(baseMsgDialog!=null && baseMsgDialog.isShowing()){
                                baseMsgDialog.dismiss();
                            }
                        }
                        baseMsgDialog = null;
                    }
                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                }

                if(this.baseMsgDialog==null){
                    baseMsgDialog = new BaseMsgDialog(this);
                }
                // Both listeners read the fields baseMsgDialog and updateUrl when clicked, so they
                // act on the values current at that moment.
                baseMsgDialog.setTitleText(getString(R.string.found_new_version))
                        .setMsgText(getString(R.string.found_new_version_msg))
                        .setRightBtnText(getString(R.string.update)).setVisibilityForRight(true)
                        .setLeftBtnOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseMsgDialog.dismiss();
                                isShowCommonMsgDialog = false;
                                // Remembers that the user declined, which keeps later automatic
                                // checks from showing the optional dialog.
                                MyApplication.getApplication().setCancelUpdateApp(true);
                                MyApplication.getApplication().updateFirebaseEvent("app_update_version_not_now",
                                        "_not_now_update",
                                        "取消", MainActivity.class.getName(), 1,
                                        "取消");
                            }
                        }).setRightBtnOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isShowCommonMsgDialog = false;
                                MyApplication.getApplication().updateFirebaseEvent("app_update_version_update",
                                        "goto_Google_Play",
                                        "去Google Play获取新版本", MainActivity.class.getName(), 1,
                                        "去Google Play获取新版本");
                                try {
                                    // An empty or unparsable URL, or one that no app can open,
                                    // fails inside this try and is only logged.
                                    Uri uri = Uri.parse(updateUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Throwable e) {
                                    LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                                }
                            }
                        });


                // Optional update: the dialog gets a Not Now button and can be cancelled. A manual
                // request always shows it. An automatic request shows it only if the user has not
                // declined before; for example, after a Not Now tap, cancelUpdateApp is true and
                // the dialog stays hidden.
                if(mIsForceUpdate == 0){
                    boolean cancelUpdateApp = MyApplication.getApplication().isCancelUpdateApp();
                    baseMsgDialog.setVisibilityForLift(true);
                    baseMsgDialog.setCancelable(true);
                    baseMsgDialog.setLeftBtnText(getString(R.string.not_now));
                    if(!event.ismIsAutoUpdateApp()){
                        try {
                            baseMsgDialog.show();
                        } catch (Throwable e) {
                            LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                        }
                        isShowCommonMsgDialog = true;
                    }else{
                        if(!cancelUpdateApp){
                            try {
                                baseMsgDialog.show();
                            } catch (Throwable e) {
                                LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                            }
                            isShowCommonMsgDialog = true;
                        }
                    }

                } else if(mIsForceUpdate == 1){
                    // Forced update: clears the declined flag, hides the left button and makes the
                    // dialog non-cancellable, so it is always shown and can be left only through
                    // the update button.
                    MyApplication.getApplication().setCancelUpdateApp(false);
                    baseMsgDialog.setVisibilityForLift(false);
                    baseMsgDialog.setCancelable(false);
                    try {
                        baseMsgDialog.show();
                    } catch (Throwable e) {
                        LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
                    }
                    isShowCommonMsgDialog = true;
                }


            } catch (Throwable e) {
                LogTool.e("Vcut_Throwable_Error: "+ExceptionTool.getExceptionDetail(e));
            }
        }
    }
    private void getAppSkuProEvent(AppSkuProEvent event) {

    }

    private void getAppUpdateProEvent(AppUpdateProEvent event) {
    }


}
