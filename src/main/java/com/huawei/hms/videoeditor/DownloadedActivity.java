/*
 * Shows the download history screen. It reads video rows from the local table into a success list
 * and a failure list, shows each list in its own grid, and shows a how-to panel only while both
 * lists are empty. onCreate binds the views, then initData builds the adapters, starts the top
 * native ad and loads both lists, and initEvent attaches listeners to those adapters, so that
 * order must hold. The history list is shared with its adapter and can hold extra rows that carry
 * only a native ad, placed at fixed positions from ads preloaded under the "entrance9" key. Banner
 * counters make each ad statistic event fire at most once per load request.
 */
package com.huawei.hms.videoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.beautycamera.videoeditor.R;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.huawei.hms.videoeditor.adapter.VideoDownloadFailHistoryAdapter;
import com.huawei.hms.videoeditor.adapter.VideoDownloadHistoryAdapter;
import com.huawei.hms.videoeditor.bean.NwVideoInfo;
import com.huawei.hms.videoeditor.bean.ShareLink;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.videoeditor.ui.mediaexport.utils.InfoStateUtil;
import com.huawei.hms.videoeditor.utils.ExceptionTool;
import com.huawei.hms.videoeditor.utils.FileTool;
import com.huawei.hms.videoeditor.utils.HtmlUtil;
import com.huawei.hms.videoeditor.utils.LogFirebaseManager;
import com.huawei.hms.videoeditor.utils.LogTool;
import com.huawei.hms.videoeditor.utils.RandomGUID;
import com.huawei.hms.videoeditor.utils.ValueUtils;
import com.huawei.hms.videoeditor.view.Grid_Item_View;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shuangji.library.ads.admob.config.AdType;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppAdNativeAdManager;
import com.shuangji.library.ads.admob.manager.AppInterstitialAdManager;

import java.util.Date;
import java.util.List;

/**
 * Screen state is built in onCreate and changed only by the delete listeners, the failure-row tap
 * and the ad callbacks below.
 */
public class DownloadedActivity extends BaseActivity {

    /**
     * View fields, each filled by initView from activity_downloaded; they stay null until
     * setContentView and initView have run, which is why initView comes before initData.
     */
    LinearLayout ll_download_failure;
    LinearLayout ll_download;
    LinearLayout ll_ll_download_success;
    TextView downloadFailureSize;
    TextView tvHistoryVideoSize;
    RelativeLayout rl_toolbar_back;
    RelativeLayout rl_toolbar;
    Grid_Item_View lvDownloadHistory;
    Grid_Item_View downloadHistoryFailure;

    NestedScrollView nsv;
    RelativeLayout rl_howto;

    TextView tv_title;
    TextView tv_msg;
    TextView tv_choose_tikmate_str;
    TextView tv_swipe_left_and_click_order;
    TextView tv_open_ttclick_of_the_post2;
    TextView tv_open_ttclick_of_the_post;
    TextView tv_swipe_left_and_click2;
    TextView tv_left_btn;
    TextView tv_right_btn;

    FrameLayout fl_df_ad_load_flag;
    FrameLayout fl_ads;
    FrameLayout adContainerView;

    /**
     * History rows (download_success below 2, newest first) plus any inserted ad-only rows. Each
     * getDownloadData call replaces the list object, and it is null until the first query, so the
     * adapter is built with null and gets its data through setmDatas.
     */
    private List<NwVideoInfo> nwVideoInfoList;
    /**
     * Failure rows (download_success equal to 2, newest first), replaced on each
     * getDownloadFailureData call and checked by isShowHowTo together with the history list.
     */
    private List<NwVideoInfo> nwVideoInfoFailureList;
    private VideoDownloadHistoryAdapter historyAdapter;
    private VideoDownloadFailHistoryAdapter failHistoryAdapter;
    /**
     * Static, so one instance is shared by every instance of this screen in the process; initData
     * creates it only while it is still empty.
     */
    private static RandomGUID randomGUID;
    private long MILLISECONDS = 1;
    CountDownTimer countDownTimer;
    private boolean isTimerOnFinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the values are already set when BaseActivity's
        // onCreate runs.
        statusBarColor = R.color.pure_black;
        navigationBarColor = R.color.pure_black;
        super.onCreate(savedInstanceState);
        InfoStateUtil.getInstance().checkInfoState(this);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_downloaded);
        // initView binds the views that initData uses, and initData creates the two adapters that
        // initEvent gives listeners to; calling initEvent first would dereference null adapters.
        initView();
        initData();
        initEvent();
    }

    /**
     * Attaches every click and adapter listener; it needs both adapters from initData.
     */
    private void initEvent() {
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Failure-list delete removes the files, the list entry and the record, then updates the
        // count label. Unlike the history listener, it does not query again, so the edited
        // in-memory list stays the source. An empty list does nothing, and an out-of-range
        // position throws inside the try and only logs.
        failHistoryAdapter.setFailHistoryAdapterListener(new VideoDownloadFailHistoryAdapter.DownloadFailHistoryAdapterListener() {
            @Override
            public void delVideo(int position) {
                try {
                    if (ValueUtils.isListNotEmpty(nwVideoInfoFailureList)) {
                        NwVideoInfo nwVideoInfo = nwVideoInfoFailureList.get(position);
                        FileTool.del_videoFile(nwVideoInfo.getCoverPath() + "/" + nwVideoInfo.getCoverName());//删除封面
                        FileTool.del_videoFile(nwVideoInfo.getFilePath() + "/" + nwVideoInfo.getFileName());//删除视频

                        // remove(int) shifts later rows up by one, so the adapter is handed the
                        // list again right away to keep its positions in line.
                        nwVideoInfoFailureList.remove(position);
                        failHistoryAdapter.setmDatas(nwVideoInfoFailureList);
                        failHistoryAdapter.notifyDataSetInvalidated();// let the list adapter notify the data set change.
                        // and delete row record data with the file
                        NwVideoInfo.delete(nwVideoInfo);

                        // The branch uses the list after removal: with rows left the label shows
                        // the new count, so 3 failed rows become "(2)"; when the last row goes,
                        // the label reads "(0)" and the whole failure section is hidden.
                        if (ValueUtils.isListNotEmpty(nwVideoInfoFailureList)) {
                            downloadFailureSize.setText("(" + nwVideoInfoFailureList.size() + ")");
                            failHistoryAdapter.setmDatas(nwVideoInfoFailureList);
                            failHistoryAdapter.notifyDataSetChanged();
                            LogTool.d("download==  video download history");
                        } else {
                            downloadFailureSize.setText("(0)");
                            ll_download_failure.setVisibility(View.GONE);
                        }
                        LogTool.d("download==  video del  success");
                        ToastUtils.getInstance().showToast(DownloadedActivity.this, getString(R.string.file_del_success), Toast.LENGTH_SHORT);
                        // Checks both lists again, so removing the last row of the last non-empty
                        // list brings back the how-to panel.
                        isShowHowTo();
                    }
                } catch (Throwable e) {
                    LogTool.d("download==  video  del 文件删除失败 ");
                }
            }
        });


        // History delete: position indexes nwVideoInfoList as the adapter shows it, and that list
        // can include ad-only rows. After the files, the list entry and the record are removed,
        // getDownloadData runs again, querying the table anew and placing the ads again so the ad
        // slots line up with the shorter list. The early returns in the empty and exception cases
        // skip that refresh.
        historyAdapter.setHistoryAdapterListener(new VideoDownloadHistoryAdapter.DownloadHistoryAdapterListener() {
            @Override
            public void delVideo(int position) {
                try {
                    if (ValueUtils.isListNotEmpty(nwVideoInfoList)) {
                        NwVideoInfo nwVideoInfo = nwVideoInfoList.get(position);
                        FileTool.del_videoFile(nwVideoInfo.getCoverPath() + "/" + nwVideoInfo.getCoverName());//删除封面
                        FileTool.del_videoFile(nwVideoInfo.getFilePath() + "/" + nwVideoInfo.getFileName());//删除视频

                        nwVideoInfoList.remove(position);
                        historyAdapter.setmDatas(nwVideoInfoList);
                        historyAdapter.notifyDataSetInvalidated();// let the list adapter notify the data set change.
                        // and delete row record data with the file
                        NwVideoInfo.delete(nwVideoInfo);

                        if (ValueUtils.isListNotEmpty(nwVideoInfoList)) {
                            tvHistoryVideoSize.setText("(" + nwVideoInfoList.size() + ")");
                            historyAdapter.setmDatas(nwVideoInfoList);
                            historyAdapter.notifyDataSetChanged();
                            LogTool.d("download==  video download history");
                        } else {
                            // Even with no rows left, the adapter gets the empty list and is
                            // notified, so the grid drops its last cell before the section is
                            // hidden.
                            historyAdapter.setmDatas(nwVideoInfoList);
                            historyAdapter.notifyDataSetChanged();
                            tvHistoryVideoSize.setText("(0)");
                            ll_ll_download_success.setVisibility(View.GONE);
                        }
                        LogTool.d("download==  video del  success");
                        ToastUtils.getInstance().showToast(DownloadedActivity.this, getString(R.string.file_del_success), Toast.LENGTH_SHORT);
                        isShowHowTo();
                    } else {
                        return;
                    }
                } catch (Throwable e) {
                    LogTool.d("download==  video  del 文件删除失败 ");
                    return;
                }
                try {
                    // Queries again after the delete; a throw here is swallowed, and the list
                    // stays as edited above.
                    getDownloadData(true);
                } catch (Throwable e) {
                }
            }

            @Override
            public void extractedSuccessfullyByMp3(int position, NwVideoInfo nwVideoInfo) {
                finish();
            }
        });

        // Reads from the adapter's own data, which setmDatas keeps equal to
        // nwVideoInfoFailureList. Only rows with a non-empty URL act: the URL is wrapped in a
        // ShareLink and posted under the download-again event key for another screen to receive.
        downloadHistoryFailure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NwVideoInfo nwVideoInfo = failHistoryAdapter.getmDatas().get(position);
                //跳转解析
                if (ValueUtils.isNotEmpty(nwVideoInfo) && ValueUtils.isStrNotEmpty(nwVideoInfo.getUrl())) {
                    LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_DOWNLOAD_AGAIN).post(new ShareLink(nwVideoInfo.getUrl()));
                    // finish only schedules the close, so the statistics call below still runs in
                    // this same click.
                    finish();
                    //firebase埋点
                    MyApplication.getApplication().updateFirebaseEvent("download_fail_history_to_parsing_btn", "download_fail_history_to_parsing_btn",
                            "下载失败历史，下载失败，去解析", DownloadedActivity.class.getName(), 1, "下载失败历史，下载失败，去解析");
                }
            }
        });

        // Both instruction buttons do the same thing; any throw from openTtApp is swallowed, so a
        // tap cannot crash the screen.
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MyApplication.getApplication().openTtApp(DownloadedActivity.this);
                } catch (Throwable e) {
                }
            }
        });
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MyApplication.getApplication().openTtApp(DownloadedActivity.this);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Builds the adapters and fills both lists before initEvent attaches any listeners.
     */
    private void initData() {
        if (ValueUtils.isEmpty(randomGUID)) {
            randomGUID = new RandomGUID();
        }
        // Subscribers get no top native ad: the ad frame is hidden and isShowMyAds is not called,
        // so no manager is stored under "entrance2".
        if (MyApplication.getApplication().isEffectiveSubscription()) {
            fl_ads.setVisibility(View.GONE);
        } else {
            try {
                // Requests one native ad (loadAdsNum 1) into adContainerView under the key
                // "entrance2", the same key that onDestroy clears.
                isShowMyAds("entrance2", MyApplication.getApplication().nativeAdIdDownloaded, fl_ads, fl_df_ad_load_flag, adContainerView, 1);
            } catch (Throwable e) {
            }
        }
        // The adapters start with the still-null lists, and the two load methods supply the data
        // later through setmDatas; setFocusable(false) keeps the grids from taking focus.
        historyAdapter = new VideoDownloadHistoryAdapter(this, nwVideoInfoList, R.layout.layout_download_history_list_item);
        lvDownloadHistory.setAdapter(historyAdapter);
        lvDownloadHistory.setFocusable(false);

        failHistoryAdapter = new VideoDownloadFailHistoryAdapter(this, nwVideoInfoFailureList, R.layout.layout_download_fail_history_list_item);
        downloadHistoryFailure.setAdapter(failHistoryAdapter);
        downloadHistoryFailure.setFocusable(false);

        LogTool.d("==Preloading== 拉取历史-视频列表 -原生 3个  ");
        try {
            List<NwVideoInfo> nwVideoInfoListMain = MyApplication.getApplication().getNwVideoInfoList();
            // Preloads three native ads under "entrance9" only when the app-wide list has at least
            // two entries; getDownloadData later places these ads into the history list, one per
            // slot, up to three.
            if (ValueUtils.isListNotEmpty(nwVideoInfoListMain) && nwVideoInfoListMain.size() >= 2) {
                MyApplication.getApplication().preloadingNativeAd("entrance9", MyApplication.getApplication().nativeAdVideoList, this, 3);
            }
        } catch (Throwable e) {
        }
        try {
            // Both loads share one try, so a throw from getDownloadData skips loading the failure
            // list.
            getDownloadData(true);
            getDownloadFailureData(true);
        } catch (Throwable e) {
        }

        try {
            // Has its own try, so a failure while building the how-to text does not stop
            // isShowHowTo below.
            howToHtmlFont();
        } catch (Throwable e) {
        }

        // Runs last because it reads both loaded lists.
        isShowHowTo();
    }

    /**
     * Must run after setContentView, because every lookup here returns null before that;
     * adContainerView is bound to fl_ad_banner.
     */
    private void initView() {
        rl_toolbar_back = findViewById(R.id.rl_toolbar_back);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        lvDownloadHistory = findViewById(R.id.lv_download_history);
        downloadHistoryFailure = findViewById(R.id.lv_download_history_failure);
        tvHistoryVideoSize = findViewById(R.id.tv_history_video_size);
        downloadFailureSize = findViewById(R.id.tv_download_failure_size);

        ll_download = findViewById(R.id.ll_download);
        ll_ll_download_success = findViewById(R.id.ll_ll_download_success);
        ll_download_failure = findViewById(R.id.ll_download_failure);

        nsv = findViewById(R.id.nsv);
        rl_howto = findViewById(R.id.rl_howto);
        tv_title = findViewById(R.id.tv_title);
        tv_msg = findViewById(R.id.tv_msg);
        tv_choose_tikmate_str = findViewById(R.id.tv_choose_tikmate_str);
        tv_swipe_left_and_click_order = findViewById(R.id.tv_swipe_left_and_click_order);
        tv_open_ttclick_of_the_post = findViewById(R.id.tv_open_ttclick_of_the_post);
        tv_open_ttclick_of_the_post2 = findViewById(R.id.tv_open_ttclick_of_the_post2);
        tv_swipe_left_and_click2 = findViewById(R.id.tv_swipe_left_and_click2);
        tv_left_btn = findViewById(R.id.tv_left_btn);
        tv_right_btn = findViewById(R.id.tv_right_btn);

        fl_df_ad_load_flag = findViewById(R.id.fl_df_ad_load_flag);
        fl_ads = findViewById(R.id.fl_ads);
        adContainerView = findViewById(R.id.fl_ad_banner);
    }

    /**
     * 插页广告
     */
    public void showInterstitial(Activity mActivityContext) throws Throwable {
        // Sets a listener that shows the interstitial as soon as a fill arrives, then starts the
        // preload. Setting the listener first lets the fill callback reach this code, and clearing
        // it with null first drops any earlier listener on this shared manager.
        AppInterstitialAdManager interstitialAdManager = AdManager.getInstance().getInterstitialAdManager();
        interstitialAdManager.setInterstitialAdListener(null);
        interstitialAdManager.setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
            @Override
            public void fetchAdSuccess(String adId, boolean isAdLoaded, boolean isTryShowAd, String adPlatform) {
                // A fill triggers the show right away on the activity passed in, which may differ
                // from this screen.
                if (ValueUtils.isNotEmpty(interstitialAdManager)) {
                    // 填充插页广告成功，向用户尝试展示广告
                    interstitialAdManager.showInterstitial(mActivityContext);
                }
            }

            @Override
            public void fetchAdError(String adId, String adPlatform, boolean isAdLoaded, String errorMessage) {
            }

            @Override
            public void onAdClicked(String adId, String adPlatform) {

            }

            @Override
            public void onPaidEvent(String adId, String adPlatform, Bundle adValueBundle, boolean isAdLoaded, String errMsg) {

            }

            @Override
            public void showAdMobSuccess(String adId, String adPlatform) {
                // On a successful show, the app-wide count for the interstitial type goes up by 1
                // and the show time for that type is stored.
                MyApplication.getApplication().setShowAppAdsNum(AdType.INTERSTITIAL.adType, 1);//插页
                // 记录插页广告展示时间
                MyApplication.getApplication().setShowAppAdsTime(AdType.INTERSTITIAL.adType);
            }

            @Override
            public void showAdMobError(String adId, String adPlatform) {
            }

            @Override
            public void closeAd(String adId, String adPlatform) {
                try {
                    LogTool.d("==Preloading== 为视频播放返回自己，预加载插页   ");
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }
        });
        try {
            LogTool.d("t3== InterstitialAd  预加载插页广告");
            // The event name joins the string form of AdType.INTERSTITIAL with "_ad_load_start".
            LogFirebaseManager.getInstance().updateFirebaseEvent(AdType.INTERSTITIAL + "_ad_load_start", "loadRewardedAd",
                    "用户开始拉取广告    ", MyApplication.class.getName());
            AdManager.getInstance().preloadingInterstitialAd(PriceType.H, 2, false);
        } catch (Throwable throwable) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager stays stored under "entrance2" for the next isShowMyAds to reuse, and only
        // its listener is cleared. The lookup can come back empty (isShowMyAds checks for that),
        // for example for subscribers, and the resulting throw is caught here.
        try {
            // The manager outlives this screen; its listener holds this screen's views.
            AdManager.getInstance().getNativeAdManagerByKek("entrance2").setAppNativeAdListener(null);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 加载并展示原生广告，只在首次填充/展示时上报统计事件
     */
    private void isShowMyAds(String key, String[] id, FrameLayout fl_ads, FrameLayout fl_df_ad_load_flag, FrameLayout adContainerView, int loadAdsNum) throws Throwable {
        // Resets the request stamps and the four counters, so each call counts its own fills and
        // shows from zero.
        timestampTryShowBanner = new Date().getTime();
        loadAdSuccessNumBanner = 0;
        loadAdFailsNumBanner = 0;
        showAdSuccessNumBanner = 0;
        showAdFailNumBanner = 0;
        requestIdBanner = new Date().getTime();

        // banner_req is reported on every call, before any fill.
        MyApplication.getApplication().updateFirebaseEvent("banner_req", "banner_req",
                "用户请求原生 ", DownloadedActivity.class.getName(), 1, "用户请求原生");

        // 存储在公共区域的数据 。所以可以使用不同的控制类去复用
        AppAdNativeAdManager nativeAdManagerByKek = AdManager.getInstance().getNativeAdManagerByKek(key);
        // Reuses the manager stored under key when there is one; otherwise it creates a new one
        // tied to this activity. Either way the manager is stored under key after loadAd.
        AppAdNativeAdManager nativeAdManager = ValueUtils.isEmpty(nativeAdManagerByKek) ? AdManager.getInstance().getNewNativeAdManager(DownloadedActivity.this) : nativeAdManagerByKek;
        // The manager is set up again on each call, so settings left by an earlier user of the
        // same key are overwritten.
        nativeAdManager.setAutoReUpdate(false);
        nativeAdManager.setmIsPreloading(false);
        nativeAdManager.setUpDAteNativeAd(false);
        nativeAdManager.setLoadAdsNum(loadAdsNum);
        nativeAdManager.setAppNativeAdListener(null);
        // The listener uses the view parameters, which hide the fields of the same names; initData
        // passes those same fields in.
        nativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {
            @Override
            public void fetchAdSuccess(String adId, String adPlatform, boolean isTryShow) {
                try {
                    // Visibility is updated on every fill, but from the second fill on the
                    // statistics below are skipped: the counter is 1 on the first fill and above 1
                    // after that.
                    loadAdSuccessNumBanner++;
                    fl_ads.setVisibility(View.VISIBLE);
                    if (ValueUtils.isNotEmpty(fl_df_ad_load_flag)) {
                        fl_df_ad_load_flag.setVisibility(View.GONE);
                    }
                    adContainerView.setVisibility(View.VISIBLE);

                    try {
                        // Returning here ends the callback normally; only the statistics are
                        // skipped.
                        if (loadAdSuccessNumBanner > 1) {
                            return;
                        }
                        MyApplication.getApplication().updateFirebaseEvent("banner_req_success", "banner_req_success",
                                "banner填充成功", DownloadedActivity.class.getName(), 1, "banner填充成功");
                        // Moves the try-show stamp from request time to first-fill time.
                        timestampTryShowBanner = new Date().getTime();
                        MyApplication.getApplication().updateFirebaseEvent("banner_try_show", "banner_try_show",
                                "banner用户尝试展示", DownloadedActivity.class.getName(), 1, "banner用户尝试展示");
                    } catch (Throwable e) {
                        LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }

            @Override
            public void fetchAdError(String adId, String adPlatform, String msg) {
                try {
                    loadAdFailsNumBanner++;
                    // Any failed fetch hides the whole ad frame, but only the first failure per
                    // request is reported.
                    fl_ads.setVisibility(View.GONE);
                    try {
                        if (loadAdFailsNumBanner <= 1) {
                            MyApplication.getApplication().updateFirebaseEvent("banner_req_fail", "banner_req_fail",
                                    "banner填充失败", DownloadedActivity.class.getName(), 1, "banner填充失败");
                        }
                    } catch (Throwable e) {
                        LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }

            @Override
            public void userOnClickAd(String adId, String adPlatform) {

            }

            @Override
            public void showAdMobSuccess(String adId, String adPlatform) {
                // The counter is raised before the check, so the first show (counter 1) reports
                // and later shows stay silent.
                showAdSuccessNumBanner++;
                try {
                    if (showAdSuccessNumBanner <= 1) {
                        MyApplication.getApplication().updateFirebaseEvent("banner_show_success", "banner_show_success",
                                "banner展示成功", DownloadedActivity.class.getName(), 1, "banner展示成功");
                    }

                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                }


            }

            @Override
            public void showAdMobError(String adId, String adPlatform) {
                // Same once-per-request rule as for successful shows, using the failure counter.
                showAdFailNumBanner++;
                try {
                    if (showAdFailNumBanner <= 1) {
                        MyApplication.getApplication().updateFirebaseEvent("banner_show_fail", "banner_show_fail",
                                "banner展示失败", DownloadedActivity.class.getName(), 1, "banner展示失败");
                    }

                } catch (Throwable e) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                }

            }

            @Override
            public void onPaidEvent(String adId, String adPlatform, Bundle adValueBundle, String errMsg) {

            }

            @Override
            public void closeAd(String adId, String adPlatform) {
            }
        });

        // Loads into adContainerView with the given ad ids, then stores the manager under key,
        // which makes it the one onDestroy finds.
        nativeAdManager.loadAd(id, 0, adContainerView, DownloadedActivity.this, PriceType.H, 2);
        AdManager.getInstance().setNativeAdManagerByKek(key, nativeAdManager);
    }


    /**
     * Builds the styled instruction text. Each block fills a template's "|" placeholder with a
     * quoted keyword, splits the result around the first occurrence of the keyword, and passes the
     * parts to HtmlUtil.fromHtml with the highlight color. Example: template "Tap | now" with
     * keyword "Share" gives "Tap \"Share\" now", first = "Tap \"", second = "\" now", so the
     * quotes stay outside the colored word. If the keyword is not found, indexOf gives -1 and
     * substring throws; that block's TextView keeps its layout text, and the later blocks still
     * run in their own try.
     */
    public void howToHtmlFont() throws Throwable {
        try {
            // The title is hidden on this screen whatever the lists contain.
            if (ValueUtils.isNotEmpty(tv_title)) {
                tv_title.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }
        try {
            String template = getResources().getString(R.string.open_ttclick_of_the_post);
            String keyword = getResources().getString(R.string.share_btn);
            String text = template.replace("|", "\"" + keyword + "\"");
            // indexOf finds the first occurrence, so if the keyword already appears in the
            // template before the placeholder, the split falls at that earlier spot.
            String first = text.substring(0, text.indexOf(keyword));
            String second = text.substring(text.indexOf(keyword) + keyword.length(), text.length());
            Spanned spanned = HtmlUtil.fromHtml(first, "#FF0250", keyword, second);
            // The same styled text goes to both post-instruction TextViews.
            tv_open_ttclick_of_the_post2.setText(spanned);
            tv_open_ttclick_of_the_post.setText(spanned);
        } catch (Throwable e) {
        }
        try {
            String template = getResources().getString(R.string.click_then_open);
            String keyword = getResources().getString(R.string.welcome_str_02);
            String appName = getResources().getString(R.string.app_name);
            String text = template.replace("|", "\"" + keyword + "\"");
            String first = text.substring(0, text.indexOf(keyword));
            String second = text.substring(text.indexOf(keyword) + keyword.length(), text.length());
            // This one also adds a second highlighted, quoted segment after the text: the app's
            // name.
            Spanned spanned = HtmlUtil.fromHtml(first, "#FF0250", keyword, second, "\"", "#FF0250", appName, "\"");
            tv_swipe_left_and_click2.setText(spanned);
        } catch (Throwable e) {
        }

        try {
            String template = getResources().getString(R.string.swipe_left_and_click);
            String keyword = getResources().getString(R.string.other_str);
            String text = template.replace("|", "\"" + keyword + "\"");
            String first = text.substring(0, text.indexOf(keyword));
            String second = text.substring(text.indexOf(keyword) + keyword.length(), text.length());
            Spanned spanned = HtmlUtil.fromHtml(first, "#FF0250", keyword, second);
            tv_swipe_left_and_click_order.setText(spanned);
        } catch (Throwable e) {
        }
        try {
            String template = getResources().getString(R.string.download_with_str);
            String appName = getResources().getString(R.string.app_name);
            // Here the app name is both the substituted value and the highlighted word.
            String text = template.replace("|", "\"" + appName + "\"");
            String first = text.substring(0, text.indexOf(appName));
            String second = text.substring(text.indexOf(appName) + appName.length(), text.length());
            Spanned spanned = HtmlUtil.fromHtml(first, "#FF0250", appName, second);
            tv_choose_tikmate_str.setText(spanned);
        } catch (Throwable e) {
        }
    }

    /**
     * Queries the history rows again, sets the count label, and then places up to three preloaded
     * native ads. The three slot rules share one pattern, at index 2, 8 and 14 for ads 0, 1 and 2.
     * If the list is longer than the index, a new ad-only row is inserted at that index when the
     * row there has no ad; otherwise the row there is given the ad. If the list length equals the
     * index, an ad row is appended when the last row has no ad. Each rule sees the length left by
     * the rule before it.
     */
    private void getDownloadData(boolean isUpdate) throws Throwable {
        if (ValueUtils.isNotEmpty(ll_download)) {
            ll_download.setVisibility(View.VISIBLE);
        }
        LogTool.e("wdd === getDownloadData ");
        // Each call makes a new list, so ad rows added by an earlier call are not carried over;
        // the ads are placed again below.
        nwVideoInfoList = NwVideoInfo.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO WHERE download_success < ?  ORDER BY create_time  desc", "2");
        if (ValueUtils.isListNotEmpty(nwVideoInfoList)) {
            // The label counts video rows only, because it is set before any ad rows are added.
            tvHistoryVideoSize.setText("(" + nwVideoInfoList.size() + ")");
            //原生广告数据
            AppAdNativeAdManager nativeAdManagerList = AdManager.getInstance().getNativeAdManagerByKek("entrance9");
            if (ValueUtils.isNotEmpty(nativeAdManagerList)) {
                List nativeAds = nativeAdManagerList.getNativeAdList();
                if (ValueUtils.isListNotEmpty(nativeAds)) {
                    LogTool.d("视频列表原生广告数据 " + nativeAds.size());
                    // Example with 7 video rows and no ad at index 2: an ad row is inserted there,
                    // giving 8 rows. The second rule then sees exactly 8 and appends, giving 9,
                    // and the third rule sees 9 and does nothing.
                    if (ValueUtils.isListNotEmpty(nwVideoInfoList) && nwVideoInfoList.size() >= 3) {
                        TTNativeExpressAd slotAd = nwVideoInfoList.get(2).getNativeAd();
                        // Entries of the manager's ad list are cast to TTNativeExpressAd; an entry
                        // of another type throws ClassCastException out of this method.
                        TTNativeExpressAd nativeAd = (TTNativeExpressAd) nativeAds.get(0);
                        if (ValueUtils.isEmpty(slotAd) && ValueUtils.isNotEmpty(nativeAd)) {
                            NwVideoInfo adRow = new NwVideoInfo();
                            adRow.setNativeAd(nativeAd);
                            nwVideoInfoList.add(2, adRow);
                        } else if (ValueUtils.isNotEmpty(nativeAd)) {
                            nwVideoInfoList.get(2).setNativeAd(nativeAd);
                        }
                    } else if (ValueUtils.isListNotEmpty(nwVideoInfoList) && nwVideoInfoList.size() == 2) {
                        TTNativeExpressAd slotAd = nwVideoInfoList.get(1).getNativeAd();
                        TTNativeExpressAd nativeAd = (TTNativeExpressAd) nativeAds.get(0);
                        if (ValueUtils.isEmpty(slotAd) && ValueUtils.isNotEmpty(nativeAd)) {
                            NwVideoInfo adRow = new NwVideoInfo();
                            adRow.setNativeAd(nativeAd);
                            nwVideoInfoList.add(adRow);
                        }
                    }

                    if (nativeAds.size() >= 2) {
                        // Example with 13 video rows: the first rule inserts at 2 (14 rows) and
                        // this rule inserts at 8 (15 rows). The third rule then sees 15 and uses
                        // index 14, which is the last video row, so the third ad lands just before
                        // it.
                        if (ValueUtils.isListNotEmpty(nwVideoInfoList) && nwVideoInfoList.size() >= 9) {
                            TTNativeExpressAd slotAd = nwVideoInfoList.get(8).getNativeAd();
                            TTNativeExpressAd nativeAd = (TTNativeExpressAd) nativeAds.get(1);
                            if (ValueUtils.isEmpty(slotAd) && ValueUtils.isNotEmpty(nativeAd)) {
                                NwVideoInfo adRow = new NwVideoInfo();
                                adRow.setNativeAd(nativeAd);
                                nwVideoInfoList.add(8, adRow);
                            } else if (ValueUtils.isNotEmpty(nativeAd)) {
                                nwVideoInfoList.get(8).setNativeAd(nativeAd);
                            }
                        } else if (ValueUtils.isListNotEmpty(nwVideoInfoList) && nwVideoInfoList.size() == 8) {
                            TTNativeExpressAd slotAd = nwVideoInfoList.get(7).getNativeAd();
                            TTNativeExpressAd nativeAd = (TTNativeExpressAd) nativeAds.get(1);
                            if (ValueUtils.isEmpty(slotAd) && ValueUtils.isNotEmpty(nativeAd)) {
                                NwVideoInfo adRow = new NwVideoInfo();
                                adRow.setNativeAd(nativeAd);
                                nwVideoInfoList.add(adRow);
                            }
                        }
                    }

                    if (nativeAds.size() >= 3) {
                        if (ValueUtils.isListNotEmpty(nwVideoInfoList) && nwVideoInfoList.size() >= 15) {
                            TTNativeExpressAd slotAd = nwVideoInfoList.get(14).getNativeAd();
                            TTNativeExpressAd nativeAd = (TTNativeExpressAd) nativeAds.get(2);
                            if (ValueUtils.isEmpty(slotAd) && ValueUtils.isNotEmpty(nativeAd)) {
                                NwVideoInfo adRow = new NwVideoInfo();
                                adRow.setNativeAd(nativeAd);
                                nwVideoInfoList.add(14, adRow);
                            } else if (ValueUtils.isNotEmpty(nativeAd)) {
                                nwVideoInfoList.get(14).setNativeAd(nativeAd);
                            }
                        } else if (ValueUtils.isListNotEmpty(nwVideoInfoList) && nwVideoInfoList.size() == 14) {
                            TTNativeExpressAd slotAd = nwVideoInfoList.get(13).getNativeAd();
                            TTNativeExpressAd nativeAd = (TTNativeExpressAd) nativeAds.get(2);
                            if (ValueUtils.isEmpty(slotAd) && ValueUtils.isNotEmpty(nativeAd)) {
                                NwVideoInfo adRow = new NwVideoInfo();
                                adRow.setNativeAd(nativeAd);
                                nwVideoInfoList.add(adRow);
                            }
                        }
                    }
                }
            }


            LogTool.d("download==  video download history");
            // The section and the grid are shown or hidden together according to whether the query
            // returned rows.
            ll_ll_download_success.setVisibility(View.VISIBLE);
            lvDownloadHistory.setVisibility(View.VISIBLE);
        } else {
            ll_ll_download_success.setVisibility(View.GONE);
            lvDownloadHistory.setVisibility(View.GONE);
            tvHistoryVideoSize.setText("(0)");
        }
        // The adapter is updated in both branches, so an empty query also clears the grid.
        historyAdapter.setmDatas(nwVideoInfoList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as getDownloadData but with no ad rows, so the count label always equals the
     * number of rows in the grid.
     */
    private void getDownloadFailureData(boolean isUpdate) {
        if (ValueUtils.isNotEmpty(ll_download)) {
            ll_download.setVisibility(View.VISIBLE);
        }
        // download_success = 2: 下载失败数据
        LogTool.e("wdd === getDownloadFailureData ");
        // Reads the same table with = 2 where getDownloadData uses < 2, so a row appears in at
        // most one of the two grids.
        nwVideoInfoFailureList = NwVideoInfo.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO WHERE download_success = ? ORDER BY create_time  desc", "2");
        if (ValueUtils.isListNotEmpty(nwVideoInfoFailureList)) {
            downloadFailureSize.setText("(" + nwVideoInfoFailureList.size() + ")");
            failHistoryAdapter.setmDatas(nwVideoInfoFailureList);
            failHistoryAdapter.notifyDataSetChanged();
            LogTool.d("download==  video download fail history");
            ll_download_failure.setVisibility(View.VISIBLE);
            downloadHistoryFailure.setVisibility(View.VISIBLE);
        } else {
            // On an empty result the adapter still gets the list and is notified before the
            // section is hidden.
            failHistoryAdapter.setmDatas(nwVideoInfoFailureList);
            failHistoryAdapter.notifyDataSetChanged();
            downloadFailureSize.setText("(0)");
            ll_download_failure.setVisibility(View.GONE);
            downloadHistoryFailure.setVisibility(View.GONE);
        }

    }

    /**
     * no data and show how to
     */
    private void isShowHowTo() {
        // Called after each load and each delete; the how-to panel shows only while both lists are
        // empty.
        try {
            if (ValueUtils.isListEmpty(nwVideoInfoList)
                    && ValueUtils.isListEmpty(nwVideoInfoFailureList)) {
                rl_howto.setVisibility(View.VISIBLE);
            } else {
                rl_howto.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Set on each isShowMyAds request and again at the first fill of that request.
     */
    long timestampTryShowBanner = new Date().getTime();
    //填充成功几次
    int loadAdSuccessNumBanner = 0;
    //请求失败几次
    int loadAdFailsNumBanner = 0;
    //展示成功几次
    int showAdSuccessNumBanner = 0;
    //展示失败几次
    int showAdFailNumBanner = 0;

    //多次请求 标识码
    long requestIdBanner = new Date().getTime();
}
