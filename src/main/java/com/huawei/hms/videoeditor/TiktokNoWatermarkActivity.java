/*
 * Takes a shared or pasted video link, sends it to a parsing web API, and shows the returned cover
 * and title. It then downloads the video and its cover through DownloadTool into the
 * "/TT_ClipDownload" folder, and can pull the sound of a downloaded video into a file beside it. A
 * link enters through the paste button, a clipboard change, a share intent or a LiveEventBus
 * event; startAnalysisLink checks it, startCheckingVideoLinkByWebApi posts it, and
 * checkingVideoLinkSuccess or checkingVideoLinkError records the outcome as an AnalyzedLink row.
 * Download callbacks and ad timeouts reach the views as numbered messages on mHandler, which runs
 * on the main looper. The parse result and the row being downloaded live in MyApplication's
 * newNwVideoInfo and nwVideoInfo, while isAnalysisLinking and isDownloading keep a second parse or
 * download from starting over the first.
 */
package com.huawei.hms.videoeditor;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.beautycamera.videoeditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coremedia.iso.boxes.Container;
import com.google.gson.Gson;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.videoeditor.api.InsHttpApi;
import com.huawei.hms.videoeditor.bean.AnalyzedLink;
import com.huawei.hms.videoeditor.bean.AppConfigInfo;
import com.huawei.hms.videoeditor.bean.AppProEvent;
import com.huawei.hms.videoeditor.bean.AutoCheckLinkEvent;
import com.huawei.hms.videoeditor.bean.GetMp3Event;
import com.huawei.hms.videoeditor.bean.MusicInfo;
import com.huawei.hms.videoeditor.bean.NewNwVideoInfo;
import com.huawei.hms.videoeditor.bean.NwVideoInfo;
import com.huawei.hms.videoeditor.bean.ShareLink;
import com.huawei.hms.videoeditor.bean.TiktokResult;
import com.huawei.hms.videoeditor.bean.UpdateNativeEvent;
import com.huawei.hms.videoeditor.bean.VideoDownloadFileInfo;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.http.NewOkHttp;
import com.huawei.hms.videoeditor.http.RequestType;
import com.huawei.hms.videoeditor.http.ResDataListener;
import com.huawei.hms.videoeditor.manager.ActivityOperateManager;
import com.huawei.hms.videoeditor.manager.DataShareManager;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtils;
import com.huawei.hms.videoeditor.ui.mediaexport.utils.DeviceUtils;
import com.huawei.hms.videoeditor.ui.mediaexport.utils.InfoStateUtil;
import com.huawei.hms.videoeditor.utils.AppTool;
import com.huawei.hms.videoeditor.utils.DownloadTool;
import com.huawei.hms.videoeditor.utils.ExceptionTool;
import com.huawei.hms.videoeditor.utils.FileTool;
import com.huawei.hms.videoeditor.utils.LogFirebaseManager;
import com.huawei.hms.videoeditor.utils.LogTool;
import com.huawei.hms.videoeditor.utils.MD5Tool;
import com.huawei.hms.videoeditor.utils.ValueUtils;
import com.huawei.hms.videoeditor.view.BaseMsgDialog;
import com.huawei.hms.videoeditor.view.DownloadVideoDialog;
import com.huawei.hms.videoeditor.view.MyLoadingDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shuangji.library.ads.admob.config.AdType;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppAdNativeAdManager;
import com.shuangji.library.ads.admob.manager.AppInterstitialAdManager;
import com.shuangji.library.ads.admob.manager.AppRewardedAdManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One activity holds the whole parse, download and audio-extraction flow; every view field is
 * looked up in initView, which onCreate runs before initEvent wires the taps and before any
 * handler message can touch the views.
 */
public class TiktokNoWatermarkActivity extends BaseActivity {

    /**
     * True from a successful parse until the next parse starts; while it is set, the download area
     * downloads the parsed video instead of parsing again.
     */
    public boolean isAnalysisLinkSuccess;
    private RelativeLayout rl_toolbar_back;
    private ImageView llShare;
    private ImageView tv_setting;
    private ImageView iv_clean_link;
    private FrameLayout fl_df_ad_load_flag;
    private FrameLayout fl_ads;
    private FrameLayout adContainerView;
    TextView tvPaste;
    private EditText etTtVideoLink;
    TextView tv_share_Tips_str;
    ImageView iv_cover;
    ProgressBar pvDownloading;
    TextView tv_pb_size;
    ImageView iv_video_player;
    ImageView iv_retry_download;
    LinearLayout ll_video_info;
    TextView tv_text;
    private RelativeLayout rl_tv_download;
    CardView cv_video_downloaded;
    CardView cv_beginners_guide;
    ClipboardManager mClipboardManager;
    private long primaryTime = 0L;// 上次剪贴板变化回调的时间，用于过滤 200ms 内的重复回调
    ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    /**
     * True from an interstitial's showAdMobSuccess until its closeAd; while it is set, messages 10
     * and 6666 leave the loading dialog and the ad listener as they are.
     */
    boolean checkLinkAdShowSuccess = false;
    /**
     * Set just before an interstitial request; a fill is handed on for display only if this is
     * still true when fetchAdSuccess arrives, and each interstitial callback clears it.
     */
    private boolean isShowInterstitialAd = false;
    /**
     * Banner timestamps and counters, all reset by isShowMyAds at each request, so each success or
     * failure event is logged only for its first occurrence in that request.
     */
    long timestampTryShowBanner = new Date().getTime();
    int loadAdSuccessNumBanner = 0;
    int loadAdFailsNumBanner = 0;
    int showAdSuccessNumBanner = 0;
    int showAdFailNumBanner = 0;
    long requestIdBanner = new Date().getTime();
    /**
     * Retry count for the current link, reset to 0 by startAnalysisLink; the request's onStart
     * runs the ad and loading step only while it is 0.
     */
    private int parseRetriesNum = 0;
    /**
     * Link being parsed, read from the edit box; clearLink empties it when a parse or download
     * ends, which is why oldUrl keeps a copy for later row lookups.
     */
    String ttVideoLink;
    /**
     * Download inputs copied from the parse result by setVideoInfo; they stay empty strings until
     * a result has been shown.
     */
    String videoUrl = "";
    String backupVideoUrl = "";
    String coverUrl;
    MyLoadingDialog loadingDialog;
    int taskType;
    /**
     * Matches from the first "http" on a line, greedily up to the last "://" on it, then up to the
     * next whitespace; getJsonTag uses it to cut a link out of shared text.
     */
    String urlPattern = "(http.*://[^\\s]*)";
    /**
     * Configured sample link read in initData; an automatic parse is skipped when the edit box
     * text is its tail.
     */
    private String defaultCheckLink = "";
    int eventFromType = 0;
    String ttVideoUrl;
    /**
     * Standby flag of the current download, stored by startDownloadVideo; true means a failed
     * download is final instead of retried, and downloadVideoDialog reuses it.
     */
    boolean isStandbyMode = true;
    /**
     * Last known storage-permission answer, returned by externalStorage and updated by the
     * permission callback.
     */
    boolean externalStorage;

    /**
     * True while a tapped parse is in flight; the paste button, the download area and messages 6
     * and 66 only show the checking toast while it is set.
     */
    boolean isAnalysisLinking;
    BaseMsgDialog baseMsgDialog;
    /**
     * Link of the last finished parse, kept after ttVideoLink is cleared so the download outcome
     * can find and replace the history row keyed by that link.
     */
    private String oldUrl;

    /**
     * Passed as maxShowNum to loadInterstitialAdSynchronization from both download paths.
     */
    private int interstitialMaxShowNum = 2;
    private boolean isRewardedVideoStarted = false;
    /**
     * Rewarded-ad state: isShowRewardedAd allows a fill to be displayed, and
     * isLoadSuccessRewardedAd records that a fill arrived before message 10's timeout.
     */
    public boolean isShowRewardedAd = true;
    public boolean isLoadSuccessRewardedAd = false;

    private boolean showMRECDownload;
    DownloadVideoDialog downloadVideoDialog;
    /**
     * Main-looper handler that turns numbered messages into view and state changes, so what
     * download callbacks and ad timers report is applied on the main thread. 6 and 66 start an
     * automatic parse, 8 refreshes a native ad, 10 ends an ad wait, 6665 to 6668 follow a
     * download's start, success, failure and progress, and 6669 retries a failed download.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // Read once per message, so the pro and free event split in 6666 and 6667 uses the
            // subscription state at dispatch time.
            boolean isEffectiveSubscribe = MyApplication.getApplication().isEffectiveSubscription();
            switch (msg.what) {
                case 6:
                    // While a parse runs, a second one is refused with a toast; isAnalysisLinking
                    // is set when a tapped parse starts and cleared in checkingVideoLinkSuccess
                    // and in the final branch of checkingVideoLinkError.
                    if (!isAnalysisLinking) {
                        MyApplication.getApplication().updateFirebaseEvent("auto_click_link", "auto_click_link", "自动解析视频链接", TiktokNoWatermarkActivity.class.getName(), 1, "自动解析视频链接");
                        try {
                            // isAutoTrigger true makes startAnalysisLink skip an edit box that
                            // holds the tail of the configured default link, so the sample link is
                            // not parsed on its own.
                            startAnalysisLink(true, true);
                        } catch (Throwable throwable) {
                        }
                    } else {
                        ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.checking_url_str), Toast.LENGTH_SHORT);
                    }

                    break;
                case 66:
                    if (!isAnalysisLinking) {
                        MyApplication.getApplication().updateFirebaseEvent("auto_click_link", "auto_click_link", "自动解析视频链接", TiktokNoWatermarkActivity.class.getName(), 1, "自动解析视频链接");
                        try {
                            // Same as message 6 but with isAutoTrigger false, so even the default
                            // link in the edit box is parsed.
                            startAnalysisLink(true, false);
                        } catch (Throwable throwable) {
                        }
                    } else {
                        ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.checking_url_str), Toast.LENGTH_SHORT);
                    }
                    break;
                case 8:
                    try {
                        LogTool.d("延时刷新原生广告,标签切换" + TimeUnit.MILLISECONDS + "秒后刷新 clode entrance7");
                        AdManager.getInstance().upDAteNativeAd("entrance7", true, 2, 1);
                    } catch (Throwable throwable) {
                    }
                    break;
                // Timeout of an ad wait, sent 5 s after an interstitial request, adsLoadTime
                // seconds after a rewarded request, and 2 s after a rewarded show error. Both
                // checks below run for every message 10, whichever ad scheduled it.
                case 10:
                    try {
                        // No interstitial has shown yet: the manager is switched to preloading and
                        // its listener cleared, so a fill that arrives after the timeout reaches
                        // no callback of this screen.
                        if (!checkLinkAdShowSuccess) {
                            AdManager.getInstance().getInterstitialAdManager().setmIsPreloading(true);
                            try {
                                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
                            } catch (Throwable throwable) {
                            }
                            hideLoading();
                        }
                        // The rewarded ad did not load in time, so the wait is abandoned:
                        // isShowRewardedAd false and the cleared listener keep a late fill from
                        // showing, and the held-back parse result is shown. If the parse has not
                        // answered yet, the flag set here lets checkingVideoLinkSuccess show the
                        // result when it arrives.
                        if (!isLoadSuccessRewardedAd) {
                            MyApplication.getApplication().isShowLinkAnalysisResult = true;
                            isShowRewardedAd = false;
                            try {
                                AdManager.getInstance().getRewardedAdManager().setmIsPreloading(true);
                            } catch (Throwable throwable) {
                            }
                            try {
                                AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(null);
                            } catch (Throwable throwable) {
                                LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                            }
                            hideLoading();
                            if (MyApplication.getApplication().isShowLinkAnalysisResult) {
                                ll_video_info.setVisibility(View.VISIBLE);
                                setVideoInfo();
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                    break;
                case 6665:
                    // Download started, sent from onDownloadStart: the bar and text begin at 2%,
                    // and the play and retry icons stay hidden until the outcome is known.
                    MyApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Start", "Click_Index_Download_Start", "开始下载无水印视频", TiktokNoWatermarkActivity.class.getName(), 1, "开始下载无水印视频");
                    if (MyApplication.getApplication().isEffectiveSubscription()) {
                        MyApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Start_Pro", "download_success_code", "订阅用户开始下载", TiktokNoWatermarkActivity.class.getName(), 1, "订阅用户开始下载");
                    } else {
                        MyApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Start_Free", "download_success_code", "免费开始下载", TiktokNoWatermarkActivity.class.getName(), 1, "免费开始下载");
                    }
                    try {
                        if (ValueUtils.isNotEmpty(pvDownloading)) {
                            pvDownloading.setVisibility(View.VISIBLE);
                        }
                        pvDownloading.setProgress(2);
                        tv_pb_size.setText("2%");
                        tv_pb_size.setVisibility(View.VISIBLE);
                        iv_video_player.setVisibility(View.GONE);
                        iv_retry_download.setVisibility(View.GONE);
                    } catch (Throwable throwable) {
                    }
                    break;
                case 6666:
                    MyApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Success", "download_success_code", "无水印视频下载成功", TiktokNoWatermarkActivity.class.getName(), 1, "无水印视频下载成功");
                    if (isEffectiveSubscribe) {
                        MyApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Success_Pro", "download_success_code", "付费用户无水印视频下载成功", TiktokNoWatermarkActivity.class.getName(), 1, "付费用户无水印视频下载成功");
                    } else {
                        MyApplication.getApplication().updateFirebaseEvent("Click_Index_Download_Success_Free", "download_success_code", "免费用户无水印视频下载成功", TiktokNoWatermarkActivity.class.getName(), 1, "免费用户无水印视频下载成功");
                    }
                    try {
                        // Deleting the earlier row for this link before saving keeps one history
                        // row per link; only the first match is deleted.
                        if (ValueUtils.isStrNotEmpty(oldUrl)) {
                            try {
                                List<NwVideoInfo> del_video = NwVideoInfo.find(NwVideoInfo.class, "url = ?", oldUrl.trim());
                                if (ValueUtils.isListNotEmpty(del_video)) {
                                    NwVideoInfo.delete(del_video.get(0));
                                    LogTool.d("wdd== NwVideoInfo del_video ");
                                }
                            } catch (Throwable throwable) {

                            }
                        }
                        try {
                            // nwVideoInfo holds the link, cover and title from setVideoInfo plus
                            // the file path, name, size, status 1 and duration from
                            // downloadVideo's success callback, so this save stores the complete
                            // row.
                            if (ValueUtils.isNotEmpty(MyApplication.getApplication().nwVideoInfo)) {
                                MyApplication.getApplication().nwVideoInfo.save();
                                LogTool.d("download=== Save data Sql  ");
                            }
                        } catch (Throwable throwable) {
                        }
                        // Hides the share tip and clears the link box and clipboard so the
                        // finished link is not offered again.
                        downloadSuccessInfo();
                    } catch (Throwable throwable) {
                    }
                    try {
                        pvDownloading.setProgress(100);
                        tv_pb_size.setText("100%");
                    } catch (Throwable throwable) {
                    }
                    try {
                        //已下载过视频按钮状态的更改
                        if (ValueUtils.isNotEmpty(pvDownloading)) {
                            pvDownloading.setVisibility(View.GONE);
                        }
                        tv_pb_size.setVisibility(View.GONE);
                        iv_video_player.setVisibility(View.VISIBLE);
                        iv_retry_download.setVisibility(View.GONE);
                    } catch (Throwable throwable) {
                    }
                    try {
                        // checkLinkAdShowSuccess is true only while an interstitial is on screen,
                        // and its closeAd hides the dialog itself.
                        if (!checkLinkAdShowSuccess) {
                            hideLoading();
                        }
                    } catch (Throwable throwable) {
                    }
                    break;
                case 6667:
                    try {
                        // Download failed, either at once on a 403 or an exception, or after the
                        // one standby retry; msg.obj is the error text from onDownloadFailed.
                        String error = (String) msg.obj;
                        LogTool.d("download=== DOWNLOAD_FAIL_CODE  error   " + getString(R.string.video_download_fail));
                        MyApplication.getApplication().updateFirebaseEvent("Click_Index_DownloadFail", "Click_Index_DownloadFail", "无水印视频下载失败", TiktokNoWatermarkActivity.class.getName(), 1, "无水印视频下载失败 error " + error);
                        //下载失败按钮状态的更改
                        pvDownloading.setVisibility(View.VISIBLE);
                        tv_pb_size.setVisibility(View.GONE);
                        iv_video_player.setVisibility(View.GONE);
                        iv_retry_download.setVisibility(View.VISIBLE);
                        if (isEffectiveSubscribe) {
                            MyApplication.getApplication().updateFirebaseEvent("Click_Index_DownloadFail_Pro", "download_success_code", "订阅用户下载失败", TiktokNoWatermarkActivity.class.getName(), 1, "订阅用户下载失败");
                        } else {
                            MyApplication.getApplication().updateFirebaseEvent("Click_Index_DownloadFail_Free", "download_success_code", "免费用户失败", TiktokNoWatermarkActivity.class.getName(), 1, "免费用户失败");
                        }
                    } catch (Throwable throwable) {
                        // A failure in the view changes above ends the case here, so no row is
                        // saved and the link is not cleared.
                        break;
                    }
                    try {
                        hideLoading();
                    } catch (Throwable throwable) {
                    }
                    try {
                        // ttVideoLink was cleared after the parse; oldUrl is the link of the row.
                        if (ValueUtils.isStrNotEmpty(oldUrl)) {
                            List<NwVideoInfo> del_video = NwVideoInfo.find(NwVideoInfo.class, "url = ?", oldUrl.trim());
                            if (ValueUtils.isListNotEmpty(del_video)) {
                                NwVideoInfo.delete(del_video.get(0));
                                LogTool.d("wdd== NwVideoInfo del_video ");
                            }
                        }
                    } catch (Throwable throwable) {

                    }
                    // nwVideoInfo now carries the pasted link and status 2 from onDownloadFailed,
                    // so the history records the failed attempt in place of the row deleted above.
                    try {
                        if (ValueUtils.isNotEmpty(MyApplication.getApplication().nwVideoInfo)) {
                            MyApplication.getApplication().nwVideoInfo.save();
                            LogTool.d("download=== Save data Sql  ");
                        }
                    } catch (Throwable throwable) {

                    }

                    try {
                        // The box and clipboard are emptied so the failed link is not read again
                        // by the next paste.
                        clearLink(true);
                    } catch (Throwable throwable) {
                        try {
                            throwable.printStackTrace();
                        } catch (Throwable e) {

                        }
                    }
                    break;
                case 6668:
                    try {
                        // The shown progress lags the reported value by 2 points and is drawn only
                        // above 2, so it never falls below the 2% set at start: a report of 50
                        // shows 48%, while a report of 4 gives 2 and leaves the bar as it was.
                        int pb = MyApplication.getApplication().videoDownloadFileInfo.getDownloadingPb() - 2;
                        if (pb > 2) {
                            pvDownloading.setProgress(pb);
                            tv_pb_size.setText(pb + "%");
                        }

                    } catch (Throwable throwable) {
                    }
                    break;
                case 6669://自动下载
                    // Second attempt after a first failure that was not a 403: isFreeDownload true
                    // becomes isStandbyMode true in startDownloadVideo, so a failure of this
                    // attempt goes to 6667 instead of here again, and isClickMain false requests
                    // no interstitial.
                    autoDownloadVideo(true, true, true, false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The bar colours are set before super.onCreate runs; the event observers, views and listeners
     * are all in place before the share intent is checked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarColor = R.color.pure_black;
        navigationBarColor = R.color.pure_black;
        super.onCreate(savedInstanceState);
        InfoStateUtil.getInstance().checkInfoState(this);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_tiktok_no_watermark);
        initLiveEventBus();
        initView();
        initData();
        initEvent();
        // Text shared to the app is kept as the shared link, which onResume hands to the parse.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            MyApplication.getApplication().ShareLink(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    /**
     * Wires every tap. The paste button and, before a parse has succeeded, the download area both
     * start a parse; after a success the download area starts a download or reuses a stored one.
     */
    private void initEvent() {
        iv_clean_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTtVideoLink.setText("");
            }
        });
        cv_beginners_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MyApplication.getApplication().showHowToDownloadDialog(TiktokNoWatermarkActivity.this, 1);
                } catch (Throwable throwable) {
                }
            }
        });
        cv_video_downloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ActivityOperateManager.getInstance().startDownloadedActivity(TiktokNoWatermarkActivity.this);
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }
        });
        rl_tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three states drive this button: a parse is running (toast only), a parse has
                // succeeded (download, or show the stored file), or nothing is parsed (parse from
                // the clipboard or box).
                if (isAnalysisLinking) {//解析中
                    ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.checking_url_str), Toast.LENGTH_SHORT);
                } else {
                    if (isAnalysisLinkSuccess) {//已解析
                        try {
                            // isVideoDownloaded is asked with the pasted link that setVideoInfo
                            // stored as nwVideoInfo's url; an empty answer means the link has no
                            // stored download yet.
                            NwVideoInfo nwVideoInfo = MyApplication.getApplication().isVideoDownloaded(MyApplication.getApplication().nwVideoInfo.getUrl());
                            if (ValueUtils.isEmpty(nwVideoInfo)) {
                                //该视频没有下载过
                                if (MyApplication.getApplication().isDownloading) {
                                    //正在下载中
                                    ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.video_downloading_str), Toast.LENGTH_SHORT);
                                } else {
                                    MyApplication.getApplication().updateFirebaseEvent("Click_Index_Download", "Click_Index_Download", "点击下载按钮", TiktokNoWatermarkActivity.class.getName(), 1, "点击下载按钮");
                                    // isFreeDownload false and isClickMain true: this first
                                    // attempt may request an interstitial for free users and gets
                                    // the one standby retry if it fails.
                                    autoDownloadVideo(true, false, true, true);
                                }
                            } else {
                                try {
                                    ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.video_downloaded_str), Toast.LENGTH_SHORT);
                                    // The stored row replaces the empty one created by
                                    // checkingVideoLinkSuccess as the current row and is marked
                                    // downloaded (1), and the panel switches to the play state
                                    // below.
                                    MyApplication.getApplication().nwVideoInfo = nwVideoInfo;
                                    MyApplication.getApplication().nwVideoInfo.setUrl(nwVideoInfo.getUrl());
                                    MyApplication.getApplication().nwVideoInfo.setCover(nwVideoInfo.getCover());
                                    MyApplication.getApplication().nwVideoInfo.setWmVideoUrl(nwVideoInfo.getWmVideoUrl());
                                    MyApplication.getApplication().nwVideoInfo.setCoverName(nwVideoInfo.getCoverName());
                                    MyApplication.getApplication().nwVideoInfo.setCoverPath(nwVideoInfo.getCoverPath());
                                    MyApplication.getApplication().nwVideoInfo.setFileName(nwVideoInfo.getFileName());
                                    MyApplication.getApplication().nwVideoInfo.setFilePath(nwVideoInfo.getFilePath());
                                    MyApplication.getApplication().nwVideoInfo.setDownloadSuccess(1);
                                } catch (Throwable throwable) {
                                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                                }
                                try {
                                    //已下载过视频按钮状态的更改
                                    if (ValueUtils.isNotEmpty(pvDownloading)) {
                                        pvDownloading.setVisibility(View.GONE);
                                    }
                                    tv_pb_size.setVisibility(View.GONE);
                                    iv_video_player.setVisibility(View.VISIBLE);
                                    iv_retry_download.setVisibility(View.GONE);
                                } catch (Throwable throwable) {
                                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                                }
                            }
                        } catch (Throwable throwable) {
                            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                        }
                    } else {//未解析
                        // externalStorage may only start a permission request and return the
                        // earlier answer, so the parse runs only when access is already known to
                        // be granted.
                        if (externalStorage()) {
                            if (externalStorage()) {
                                try {
                                    startAnalysisLink(true, false);
                                } catch (Throwable throwable) {
                                }
                            }
                        }
                    }
                }
            }
        });
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An UpdateNativeEvent(1) is posted on LiveEventBus before the screen closes.
                LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_UPDATE_NATIVE).post(new UpdateNativeEvent(1));
                finish();
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMyApp();
            }
        });
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ActivityOperateManager.getInstance().startSettingActivity(TiktokNoWatermarkActivity.this, SettingActivity.class);
                } catch (Throwable throwable) {
                }
            }
        });

        tvPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the download area: while a parse runs, taps only show the checking
                // toast.
                if (isAnalysisLinking) {//解析中
                    ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.checking_url_str), Toast.LENGTH_SHORT);
                } else {
                    if (externalStorage()) {
                        try {
                            startAnalysisLink(true, false);
                        } catch (Throwable throwable) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers the clipboard watcher, reads the default link used by the automatic-parse check,
     * and for free users loads the native ad under the key entrance2 into fl_ads.
     */
    private void initData() {
        try {
            //注册监听剪贴板内容变动的事件
            registerClipEvents();
        } catch (Throwable throwable) {
            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }
        try {
            defaultCheckLink = MyApplication.getApplication().getParseAuthority().getDefaultCheckLink();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!MyApplication.getApplication().isEffectiveSubscription()) {
            try {
                isShowMyAds("entrance2", MyApplication.getApplication().nativeAdIdDownloaded, fl_ads, fl_df_ad_load_flag, adContainerView, 1);
            } catch (Throwable e) {
                LogTool.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }
    }

    private void initView() {
        rl_toolbar_back = findViewById(R.id.rl_toolbar_back);
        llShare = findViewById(R.id.iv_right1);
        tv_setting = findViewById(R.id.tv_setting);
        iv_clean_link = findViewById(R.id.iv_clean_link);
        fl_df_ad_load_flag = findViewById(R.id.fl_df_ad_load_flag);
        fl_ads = findViewById(R.id.fl_ads);
        adContainerView = findViewById(R.id.fl_ad_banner);
        tvPaste = findViewById(R.id.tv_paste);
        etTtVideoLink = findViewById(R.id.et_video_link);
        tv_share_Tips_str = findViewById(R.id.tv_share_Tips_str);
        iv_cover = findViewById(R.id.iv_cover);
        pvDownloading = findViewById(R.id.pv_downloading);
        tv_pb_size = findViewById(R.id.tv_pb_size);
        iv_video_player = findViewById(R.id.iv_video_player);
        iv_retry_download = findViewById(R.id.iv_retry_download);
        ll_video_info = findViewById(R.id.ll_video_info);
        tv_text = findViewById(R.id.tv_text);
        rl_tv_download = findViewById(R.id.rl_tv_download);
        cv_video_downloaded = findViewById(R.id.cv_video_downloaded);
        cv_beginners_guide = findViewById(R.id.cv_beginners_guide);
    }

    /**
     * Shares one line built from the app name, a space, the share text and the package name; for
     * example, a name "App" and a share text "Get it: " give "App Get it: " followed by the
     * package name.
     */
    public void shareMyApp() {
        String appPackageName = mContext.getPackageName();
        String title = getString(R.string.app_name);
        StringBuffer buffer = new StringBuffer();
        buffer.append(title).append(' ').append(getString(R.string.my_share_app_btn)).append(appPackageName);
        try {
            DataShareManager.getInstance().shareText(mContext, buffer.toString(), title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not show an ad directly: it installs a listener that shows the interstitial on its next
     * fetchAdSuccess and records the show count and time on showAdMobSuccess, then asks AdManager
     * for a high-price preload, whose fill triggers the display.
     */
    public void showInterstitial(Activity mActivityContext) throws Throwable {
        AppInterstitialAdManager interstitialAdManager = AdManager.getInstance().getInterstitialAdManager();
        interstitialAdManager.setInterstitialAdListener(null);
        interstitialAdManager.setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
            @Override
            public void fetchAdSuccess(String adUnitId, boolean isNewLoad, boolean isPreloading, String from) {
                if (ValueUtils.isNotEmpty(interstitialAdManager)) {
                    interstitialAdManager.showInterstitial(mActivityContext);
                }
            }

            @Override
            public void fetchAdError(String from, String unitId, boolean isPreloading, String msg) {

            }

            @Override
            public void showAdMobSuccess(String from, String adUnitId) {
                MyApplication.getApplication().setShowAppAdsNum(AdType.INTERSTITIAL.adType, 1);
                MyApplication.getApplication().setShowAppAdsTime(AdType.INTERSTITIAL.adType);
            }

            @Override
            public void showAdMobError(String from, String adUnitId) {

            }

            @Override
            public void closeAd(String from, String adUnitId) {
                try {
                    LogTool.d("==Preloading== 为视频播放返回自己，预加载插页   ");
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }

            @Override
            public void onAdClicked(String from, String adUnitId) {

            }

            @Override
            public void onPaidEvent(String from, String adUnitId, Bundle extras, boolean isPreloading, String msg) {

            }
        });
        try {
            LogTool.d("t3== InterstitialAd  预加载插页广告");
            LogFirebaseManager.getInstance().updateFirebaseEvent(AdType.INTERSTITIAL + "_ad_load_start", "loadRewardedAd", "用户开始拉取广告    ", MyApplication.class.getName());
            AdManager.getInstance().preloadingInterstitialAd(PriceType.H, 2, false);

        } catch (Throwable throwable) {
        }
    }

    /**
     * Loads one native ad into adContainerView for the key "from", reusing the manager AdManager
     * holds for that key or creating one, and stores it back under the key. Counters and
     * timestamps reset on each call, so each success or failure is logged once per request: a
     * second fill makes loadAdSuccessNumBanner 2, which fails the <= 1 test.
     */
    private void isShowMyAds(String from, String[] adUnitIds, FrameLayout fl_ads, FrameLayout fl_df_ad_load_flag, FrameLayout adContainerView, int retryNum) throws Throwable {
        timestampTryShowBanner = new Date().getTime();
        loadAdSuccessNumBanner = 0;
        loadAdFailsNumBanner = 0;
        showAdSuccessNumBanner = 0;
        showAdFailNumBanner = 0;
        requestIdBanner = new Date().getTime();
        MyApplication.getApplication().updateFirebaseEvent("banner_req", "banner_req", "用户请求原生 ", TiktokNoWatermarkActivity.class.getName(), 1, "用户请求原生");
        AppAdNativeAdManager nativeAdManager = AdManager.getInstance().getNativeAdManagerByKek(from);
        if (ValueUtils.isEmpty(nativeAdManager)) {
            nativeAdManager = AdManager.getInstance().getNewNativeAdManager(TiktokNoWatermarkActivity.this);
        }
        nativeAdManager.setAutoReUpdate(false);
        nativeAdManager.setmIsPreloading(false);
        nativeAdManager.setUpDAteNativeAd(false);
        nativeAdManager.setLoadAdsNum(retryNum);
        nativeAdManager.setAppNativeAdListener(null);
        nativeAdManager.setAppNativeAdListener(new AppAdNativeAdManager.AppNativeAdListener() {

            @Override
            public void fetchAdSuccess(String from, String adId, boolean isPreloading) {
                try {
                    loadAdSuccessNumBanner = loadAdSuccessNumBanner + 1;
                    // A fill shows the ad frame and its container and hides the placeholder flag
                    // view.
                    fl_ads.setVisibility(View.VISIBLE);
                    if (ValueUtils.isNotEmpty(fl_df_ad_load_flag)) {
                        fl_df_ad_load_flag.setVisibility(View.GONE);
                    }
                    adContainerView.setVisibility(View.VISIBLE);
                    try {
                        if (loadAdSuccessNumBanner <= 1) {
                            MyApplication.getApplication().updateFirebaseEvent("banner_req_success", "banner_req_success", "banner填充成功", TiktokNoWatermarkActivity.class.getName(), 1, "banner填充成功");
                            timestampTryShowBanner = new Date().getTime();
                            MyApplication.getApplication().updateFirebaseEvent("banner_try_show", "banner_try_show", "banner用户尝试展示", TiktokNoWatermarkActivity.class.getName(), 1, "banner用户尝试展示");
                        }
                    } catch (Throwable throwable) {
                        LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                    }
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }

            @Override
            public void fetchAdError(String from, String adId, String msg) {
                try {
                    loadAdFailsNumBanner = loadAdFailsNumBanner + 1;
                    // A failed fill hides the whole ad frame.
                    fl_ads.setVisibility(View.GONE);
                    try {
                        if (loadAdFailsNumBanner <= 1) {
                            MyApplication.getApplication().updateFirebaseEvent("banner_req_fail", "banner_req_fail", "banner填充失败", TiktokNoWatermarkActivity.class.getName(), 1, "banner填充失败");
                        }
                    } catch (Throwable throwable) {
                        LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                    }
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }

            @Override
            public void showAdMobSuccess(String from, String adId) {
                showAdSuccessNumBanner = showAdSuccessNumBanner + 1;
                try {
                    if (showAdSuccessNumBanner <= 1) {
                        MyApplication.getApplication().updateFirebaseEvent("banner_show_success", "banner_show_success", "banner展示成功", TiktokNoWatermarkActivity.class.getName(), 1, "banner展示成功");
                    }
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }

            @Override
            public void showAdMobError(String from, String adId) {
                showAdFailNumBanner = showAdFailNumBanner + 1;
                try {
                    if (showAdFailNumBanner <= 1) {
                        MyApplication.getApplication().updateFirebaseEvent("banner_show_fail", "banner_show_fail", "banner展示失败", TiktokNoWatermarkActivity.class.getName(), 1, "banner展示失败");
                    }
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }

            @Override
            public void userOnClickAd(String from, String adId) {

            }

            @Override
            public void closeAd(String from, String adId) {

            }

            @Override
            public void onPaidEvent(String from, String adUnitId, Bundle extras, String msg) {

            }
        });
        nativeAdManager.loadAd(adUnitIds, 0, adContainerView, TiktokNoWatermarkActivity.this, PriceType.H, 2);
        AdManager.getInstance().setNativeAdManagerByKek(from, nativeAdManager);
    }

    /**
     * Returns whether storage access is known to be granted. When it is already granted the field
     * becomes true at once; otherwise a request starts and its answer arrives later in the
     * callback, so this call returns the field's earlier value, false on first use, and only a
     * later call sees the answer.
     */
    public boolean externalStorage() {
        try {
            if (XXPermissions.isGranted(TiktokNoWatermarkActivity.this, Permission.Group.STORAGE)) {
                externalStorage = true;
            } else {
                XXPermissions.with(TiktokNoWatermarkActivity.this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            LogTool.d("t3== XXPermissions 授权成功");
                            externalStorage = true;
                        } else {
                            // A partial grant is treated the same as a full grant.
                            externalStorage = true;
                            LogTool.d("t3== XXPermissions 获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // When the user chose never to be asked again, XXPermissions opens the
                        // permission settings page so access can be granted there.
                        if (doNotAskAgain) {
                            externalStorage = false;
                            LogTool.d("t3== XXPermissions 被永久拒绝授权，请手动授予外部存储权限权限");
                            XXPermissions.startPermissionActivity(TiktokNoWatermarkActivity.this, permissions);
                        } else {
                            LogTool.d("t3== XXPermissions 获取外部存储权限失败");
                            externalStorage = false;
                        }
                    }
                });
            }
        } catch (Throwable throwable) {

        }

        return externalStorage;
    }

    /**
     * Entry point of every parse. getlinks first moves a clipboard link into the edit box; the box
     * text then becomes ttVideoLink, which may hold at most one "http". A running download blocks
     * the parse, an automatic trigger skips the default link, and a tap then starts the request
     * through toCheckVideoLink. Invalid text gets a toast and clears the clipboard.
     */
    private void startAnalysisLink(boolean isTrigger, boolean isAutoTrigger) throws Throwable {
        // The retry counter restarts for each new link, so checkingVideoLinkError's retry budget
        // applies per parse.
        parseRetriesNum = 0;
        if (getlinks(isTrigger)) {
            return;
        }

        // If the box is empty, ttVideoLink keeps its previous value, which clearLink sets to an
        // empty string after each parse.
        if (ValueUtils.isNotEmpty(etTtVideoLink) && ValueUtils.isNotEmpty(etTtVideoLink.getText())) {
            ttVideoLink = etTtVideoLink.getText().toString().trim();
        }
        if (ValueUtils.isStrEmpty(ttVideoLink)) {
            // Only a tap gets the empty-link toast; isTrigger false returns quietly.
            if (isTrigger) {
                ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.url_null_str), Toast.LENGTH_SHORT);
            }
            return;
        }


        if (isTtLink(ttVideoLink)) {//解析的时候校验链接的正确性
            // Text holding two links counts "http" twice and is rejected as invalid, for example
            // two links pasted together.
            if (AppTool.countStr(ttVideoLink, "http") <= 1) {

                if (MyApplication.getApplication().isDownloading) {//正在下载中
                    ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.video_downloading_str), Toast.LENGTH_SHORT);
                    // The clipboard is cleared so the next paste does not bring back the same link
                    // while the download runs.
                    AppTool.clearClipboard(TiktokNoWatermarkActivity.this);
                    return;
                }
                if (isAutoTrigger) {
                    try {
                        if (ValueUtils.isStrNotEmpty(etTtVideoLink.getText().toString().trim())) {
                            // endsWith means a box text equal to the default link, or to any tail
                            // of it, is skipped by automatic parses.
                            if (ValueUtils.isStrNotEmpty(defaultCheckLink) && defaultCheckLink.trim().endsWith(etTtVideoLink.getText().toString().trim())) {
                                //如果编辑框中的地址为默认的不能自动解析
                                LogTool.d("自动解析，编辑框是默认地址，不自动解析");
                                return;
                            }
                        }
                    } catch (Throwable throwable) {
                        LogTool.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                    }
                }

                // Without a tap, only the label and the cover are reset and no request is sent.
                if (!isTrigger) {//触发不是点击事件
                    if (!isAnalysisLinking) {
                        setTvDownloadTitle();
                    }
                    ResetLinkDownload();
                } else {//点击事件
                    // isShowLinkAnalysisResult false holds the result back until the ad step
                    // decides; the request's onStart sets it true again whenever no rewarded ad is
                    // requested or loading one throws.
                    MyApplication.getApplication().isShowLinkAnalysisResult = false;
                    MyApplication.getApplication().updateFirebaseEvent("check_DailyIpLimit_ipRestricted_start", "check_DailyIpLimit_ipRestricted_start", "触发ip验证", TiktokNoWatermarkActivity.class.getName(), 1, "触发ip验证");
                    isAnalysisLinking = true;
                    tvPaste.setText(R.string.checking_url_str);
                    try {
                        toCheckVideoLink(parseRetriesNum);
                    } catch (Throwable e) {
                        LogTool.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }

                }
            } else {
                MyApplication.getApplication().updateFirebaseEvent("Check_Link_Format_Fail", "Check_Link_Format_Fail", "链接格式错误 ", TiktokNoWatermarkActivity.class.getName(), 1, "链接格式错误 " + ttVideoLink);

                ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.Invalid_link_str), Toast.LENGTH_SHORT);
                AppTool.clearClipboard(TiktokNoWatermarkActivity.this);
            }
        } else {
            MyApplication.getApplication().updateFirebaseEvent("Check_Link_Format_Fail", "Check_Link_Format_Fail", "链接格式错误 ", TiktokNoWatermarkActivity.class.getName(), 1, "链接格式错误 " + ttVideoLink);

            ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.Invalid_link_str), Toast.LENGTH_SHORT);
            AppTool.clearClipboard(TiktokNoWatermarkActivity.this);
        }
    }

    /**
     * Returns true to stop the parse and false to go on. A non-empty clipboard wins over the edit
     * box: its first link match, or the whole text when nothing matches, replaces the box text,
     * and the clipboard is cleared so the same text is not read twice. Any exception also stops
     * the parse.
     */
    private boolean getlinks(boolean isTrigger) throws Throwable {
        try {
            DeviceUtils.hideSoftKeyboard(this, tvPaste);
            //从粘贴板获取
            String clipText = AppTool.getCopy(TiktokNoWatermarkActivity.this);
            if (ValueUtils.isStrNotEmpty(clipText)) {
                if(!isTtLink(clipText)){
                    LogTool.d("wdd_links " + getString(R.string.Invalid_link_str));
                    MyApplication.getApplication().updateFirebaseEvent("Check_Link_Format_Fail", "Check_Link_Format_Fail", "链接格式错误", TiktokNoWatermarkActivity.class.getName(), 1, "链接格式错误 " + clipText);
                    if (isTrigger) {
                        ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.Invalid_link_str), Toast.LENGTH_SHORT);
                    }
                    AppTool.clearClipboard(TiktokNoWatermarkActivity.this);
                    return true;
                }

                // With urlPattern, shared text such as a title followed by one link yields just
                // the link.
                String links = getJsonTag(clipText, urlPattern);
                if (ValueUtils.isStrNotEmpty(links)) {
                    clipText = links;
                }
                etTtVideoLink.setText(clipText);
                AppTool.clearClipboard(TiktokNoWatermarkActivity.this);
            } else {
                // Empty clipboard: whatever the box holds, typed or left from before, is used as
                // is.
                if (ValueUtils.isStrNotEmpty(ttVideoLink)) {
                    LogTool.d("t3== links  剪切板为空，手动输入地址不为空，打点");
                }
            }
            return false;
        } catch (Throwable throwable) {
            return true;
        }
    }

    /**
     * 从字符串中截取出第一段匹配 pattern 的文字
     *
     * @param copy    原字符串
     * @param pattern 正则表达式
     * @return 匹配的文字，没有匹配时为 null
     */
    public String getJsonTag(String copy, String pattern) {
        // With the class's urlPattern the match starts at the first "http", the greedy ".*" runs
        // to the last "://" on that line, and the match ends at the next whitespace. One link
        // among words yields just the link; two links on one line separated by words yield both
        // with the words between.
        Pattern pt = Pattern.compile(pattern);
        Matcher mc = pt.matcher(copy);
        if (mc.find()) {
            return mc.group(0);
        }
        return null;
    }

    /**
     * Restores the paste button's idle label; checking_url_str is the label shown while a parse
     * runs.
     */
    private void setTvDownloadTitle() {
        tvPaste.setText(R.string.check_str);
    }


    /**
     * Hides the share tip and puts the default picture back in the cover view before a new result
     * arrives.
     */
    private void ResetLinkDownload() throws Throwable {
        tv_share_Tips_str.setVisibility(View.GONE);
        iv_cover.setImageResource(R.mipmap.ic_default_pic);
    }

    /**
     * 校验视频链接
     */
    private void toCheckVideoLink(int parseRetriesNum) throws Throwable {
        // Logs the paste event, then sends the current ttVideoLink; parseRetriesNum is the attempt
        // number, 0 on the first try.
        MyApplication.getApplication().updateFirebaseEvent("Click_Index_Paset", "Click_Index_Paset", "点击复制链接按钮", TiktokNoWatermarkActivity.class.getName(), 1, "点击复制链接按钮");
        startCheckVideoLink(ttVideoLink, parseRetriesNum);

    }


    /**
     * Marks a parse as running and not yet successful, hides the progress views at 2% so an
     * earlier download's state does not show, logs the start, and sends the request.
     */
    private void startCheckVideoLink(String ttVideoLink, int parseRetries) {
        isAnalysisLinking = true;
        isAnalysisLinkSuccess = false;
        try {
            if (ValueUtils.isNotEmpty(pvDownloading)) {
                pvDownloading.setVisibility(View.GONE);
                pvDownloading.setProgress(2);
            }
            tv_pb_size.setText("2%");
            tv_pb_size.setVisibility(View.GONE);
            iv_video_player.setVisibility(View.GONE);
            iv_retry_download.setVisibility(View.GONE);
        } catch (Throwable throwable) {
            LogTool.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }
        MyApplication.getApplication().updateFirebaseEvent("CheckLink_Event", "startCheckingVideoLink", "发起一次解析事件", TiktokNoWatermarkActivity.class.getName(), 1, "发起一次解析事件");
        if (MyApplication.getApplication().isEffectiveSubscription()) {
            MyApplication.getApplication().updateFirebaseEvent("CheckLink_EventPro", "startCheckingVideoLink", "付费用户发起一次解析事件", TiktokNoWatermarkActivity.class.getName(), 1, "付费用户发起一次解析事件");
        } else {
            MyApplication.getApplication().updateFirebaseEvent("CheckLink_EventFree", "startCheckingVideoLink", "免费用户发起一次解析事件", TiktokNoWatermarkActivity.class.getName(), 1, "免费用户发起一次解析事件");
        }
        try {
            startCheckingVideoLink(TiktokNoWatermarkActivity.this, ttVideoLink, parseRetries);
        } catch (Throwable e) {

            // Only an exception thrown by the call itself is retried, once; failed responses
            // arrive through the listener callbacks instead.
            try {
                startCheckingVideoLink(TiktokNoWatermarkActivity.this, ttVideoLink, parseRetries);
            } catch (Throwable throwable) {

                // The log records the first exception, e, not the one from the retry.
                LogTool.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }
        tvPaste.setText(R.string.checking_url_str);
        try {
            ResetLinkDownload();
        } catch (Throwable throwable) {
            LogTool.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }
    }

    /**
     * 发起一次校验视频链接的请求
     *
     * @param context 上下文
     * @throws Throwable
     */
    private void startCheckingVideoLink(Activity context, String url, int parseRetries) throws Throwable {
        // parseType defaults to 1 and takes the configured value when the parse settings exist; a
        // failure while reading them keeps 1.
        long parseType = 1;
        try {
            AppConfigInfo authority = MyApplication.getApplication().getParseAuthority();
            if (ValueUtils.isNotEmpty(authority)) {
                parseType = authority.getIsUseClientParse();
            }
        } catch (Throwable throwable) {
            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }
        startCheckingVideoLinkByWebApi(context, url, parseType);
    }

    /**
     * Web 接口解析视频链接
     *
     * @param context
     * @param url          视频url
     * @param useClientVer 解析方式
     */
    private void startCheckingVideoLinkByWebApi(Context context, String url, long useClientVer) {
        // The body is the JSON object {"link": url} built by Gson, and startDateLong goes to
        // NewOkHttp with the request.
        long startDateLong = new Date().getTime();
        HashMap<String, Object> map = new HashMap<>();
        map.put("link", url);
        String json = new Gson().toJson(map);
        LogTool.d("解析视频 startCheckingVideoLinkByWebApi " + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        try {
            NewOkHttp.getOkHttp(context).request(RequestType.POST, InsHttpApi.startCheckingVideoLink(), new ResDataListener() {
                @Override
                public void onStart(long qrsCode) {
                    LogTool.d("startCheckingVideoLinkByWebApi =======qrsCode  " + qrsCode + " onStart ");
                    // The ad and loading step runs only on the first attempt (parseRetriesNum 0),
                    // so a retry requests no second ad.
                    if (parseRetriesNum <= 0) {
                        if (!MyApplication.getApplication().isEffectiveSubscription()) {//没有订阅
                            // Free users for whom isShowAppAds allows a rewarded ad get one before
                            // the result; loadRewardedAd shows its own loading dialog and
                            // schedules the timeout message 10.
                            if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                                try {
                                    loadRewardedAd(TiktokNoWatermarkActivity.this, true);
                                } catch (Throwable throwable) {
                                    // If loading the ad throws, the result is allowed to show
                                    // without an ad.
                                    try {
                                        MyApplication.getApplication().isShowLinkAnalysisResult = true;
                                        ll_video_info.setVisibility(View.VISIBLE);
                                    } catch (Throwable e) {
                                    }
                                }
                            } else {
                                // With no rewarded ad, the result shows as soon as it arrives,
                                // behind a plain loading dialog.
                                MyApplication.getApplication().isShowLinkAnalysisResult = true;
                                showLoading(context.getString(R.string.checking_url_str));
                            }
                        } else {
                            MyApplication.getApplication().isShowLinkAnalysisResult = true;
                            showLoading(context.getString(R.string.checking_url_str));
                        }
                    }
                }

                @Override
                public void onSuccess(String response, int statusCode, long qrsCode) {
                    LogTool.d(url + "onSuccess response：" + response);
                    hideLoading();
                    // Parsing and view changes are posted to the main looper, so they run on the
                    // main thread whatever thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty body counts as a failed parse with code 999.
                            if (ValueUtils.isStrNotEmpty(response)) {
                                TiktokResult tiktokResult = JSON.parseObject(response, TiktokResult.class);
                                // An answer that names no video, such as the parser's error body, is a failure.
                                if (ValueUtils.isNotEmpty(tiktokResult) && (ValueUtils.isStrNotEmpty(tiktokResult.getPlay())
                                        || ValueUtils.isStrNotEmpty(tiktokResult.getVideo()) || ValueUtils.isNotEmpty(tiktokResult.getMusic()))) {
                                    // The answer is turned into a NewNwVideoInfo, with the chosen
                                    // URL and cover in its VideoInfo and the pasted link as
                                    // oldUrl, which later becomes the history row's url. An
                                    // exception while building still passes the partly filled
                                    // object on as a success.
                                    NewNwVideoInfo newNwVideoInfo = new NewNwVideoInfo();
                                    try {
                                        NewNwVideoInfo.VideoInfo videoInfo = new NewNwVideoInfo.VideoInfo();
                                        videoInfo.setBackupVideoUrl("");
                                        // Video URL priority is play, then video, then the music
                                        // URL. A music entry without a URL leaves it unset, and a
                                        // later download shows the empty-url toast.
                                        String videoUrl = tiktokResult.getPlay();
                                        String musicVideoUrl = tiktokResult.getVideo();
                                        MusicInfo musicInfo = tiktokResult.getMusic();
                                        if (ValueUtils.isStrNotEmpty(videoUrl)) {
                                            videoInfo.setUrl(tiktokResult.getPlay());
                                        } else if (ValueUtils.isStrNotEmpty(musicVideoUrl)) {
                                            videoInfo.setUrl(musicVideoUrl);
                                        } else if (ValueUtils.isNotEmpty(musicInfo)) {
                                            videoInfo.setUrl(musicInfo.getUrl());
                                        }
                                        videoInfo.setCover(tiktokResult.getCover());
                                        newNwVideoInfo.setVideoInfo(videoInfo);
                                        newNwVideoInfo.setOldUrl(url);
                                        newNwVideoInfo.setCover(tiktokResult.getCover());
                                        // getUrl holds the play value even when the download URL
                                        // came from video or music; setVideoInfo copies it into
                                        // ttVideoUrl.
                                        newNwVideoInfo.setUrl(tiktokResult.getPlay());
                                        newNwVideoInfo.setText(tiktokResult.getTitle());
                                    } catch (Throwable throwable) {
                                        LogTool.d(url + "Throwable " + ExceptionTool.getExceptionDetail(throwable));
                                    }
                                    // 5 is the task code of this web parse; checkingVideoLinkError
                                    // retries only task code 8.
                                    checkingVideoLinkSuccess(5, true, 0, newNwVideoInfo, "解析成功");
                                } else {
                                    checkingVideoLinkError(5, false, 999, "解析失败");
                                }
                            } else {
                                checkingVideoLinkError(5, false, 999, "解析失败");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Message msg, int statusCode, long qrsCode) {
                    LogTool.d("startCheckingVideoLinkByWebApi =======qrsCode  " + qrsCode + " onFailure ");
                    hideLoading();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Transport failures and errors use code 500, apart from 999 for an
                            // answer that names no video.
                            checkingVideoLinkError(5, false, 500, "解析失败");
                        }
                    });
                }

                @Override
                public void onError(String msg, int statusCode, long qrsCode) {
                    LogTool.d("startCheckingVideoLinkByWebApi =======qrsCode  " + qrsCode + " onError ");
                    hideLoading();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            checkingVideoLinkError(5, false, 500, "解析失败");
                        }
                    });
                }
            }, requestBody, false, startDateLong);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reuses one MyLoadingDialog, sets its text and consumes the back key, so the user cannot
     * dismiss it; hideLoading must close it. Nothing is shown once the activity is finishing.
     */
    public void showLoading(String msg) {
        try {
            if (ValueUtils.isEmpty(loadingDialog)) {
                loadingDialog = new MyLoadingDialog(this);
            }
            loadingDialog.setText(msg);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            if (isShowDialog()) {
                loadingDialog.show();
            }

        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing when no dialog exists or it is not showing; ad callbacks, the parse listener
     * and message 10 all call it.
     */
    public void hideLoading() {
        try {
            if (ValueUtils.isNotEmpty(loadingDialog)) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * False once the activity is finishing, so no dialog is shown on a closing screen.
     */
    public boolean isShowDialog() {
        if (isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Records a failed parse; oldUrl takes the link before clearLink empties ttVideoLink. Task
     * code 8 gets one retry: parseRetries is 1, so at parseRetriesNum 0 the counter becomes 1 and
     * toCheckVideoLink runs again, and the next failure (1 < 1 is false) falls through. Otherwise
     * the link's rows become one row with status 2, the running flag clears, and the error dialog
     * opens.
     */
    public void checkingVideoLinkError(int taskCode, boolean flag, int errorCode, String msg) {
        taskType = taskCode;
        isAnalysisLinkSuccess = false;
        oldUrl = ttVideoLink;


        Integer parseRetries = 1;
        if (MyApplication.getApplication().isEffectiveSubscription()) {
            MyApplication.getApplication().updateFirebaseEvent("CheckLink_FailPro", "CheckLink_FailPro", "付费用户解析链接失败", TiktokNoWatermarkActivity.class.getName(), 1, "付费用户解析链接失败");
        } else {
            MyApplication.getApplication().updateFirebaseEvent("CheckLink_FailFree", "CheckLink_FailFree", "免费用户解析链接失败", TiktokNoWatermarkActivity.class.getName(), 1, "免费用户解析链接失败");
        }
        if (taskCode == 8 && parseRetries > 0 && parseRetriesNum < parseRetries) {
            parseRetriesNum++;
            LogTool.d("本地解析失败重试 parseRetriesNum " + parseRetriesNum + " parseRetries " + parseRetries + " taskCode " + taskCode);
            if (taskCode == 8) {
                MyApplication.getApplication().updateFirebaseEvent("check_video_native_fail", "check_video_native_fail", "本地 方案链接解析解析失败", TiktokNoWatermarkActivity.class.getName(), 1, "本地 方案链接解析解析失败");
            }
            try {
                toCheckVideoLink(parseRetriesNum);
            } catch (Throwable throwable) {

            }
        } else {
            LogTool.d("本地解析失败 parseRetriesNum " + parseRetriesNum + " parseRetries " + parseRetries + " taskCode " + taskCode);
            try {
                // A null ttVideoLink makes oldUrl.trim() throw, which skips both row updates
                // because each catch is empty.
                if (ValueUtils.isStrNotEmpty(oldUrl.trim())) {
                    List<AnalyzedLink> analyzedLinks = AnalyzedLink.find(AnalyzedLink.class, "url = ?", oldUrl.trim());
                    if (ValueUtils.isListNotEmpty(analyzedLinks)) {
                        for (int i = 0; i < analyzedLinks.size(); i++) {
                            AnalyzedLink.delete(analyzedLinks.get(i));
                        }
                        LogTool.d("wdd== analyzedLinks del_video ");
                    }
                }
            } catch (Throwable throwable) {
            }
            // Status 2 marks a failed parse with platform "TT"; with an empty link the row is
            // saved without a url.
            try {
                AnalyzedLink analyzedLink = new AnalyzedLink();
                if (ValueUtils.isStrNotEmpty(oldUrl.trim())) {
                    analyzedLink.setUrl(oldUrl.trim());
                }
                analyzedLink.setParsingStatus(2);
                analyzedLink.setParsingTime(new Date().getTime());
                analyzedLink.setPlatform("TT");
                analyzedLink.save();
            } catch (Throwable throwable) {

            }
            // Cleared only on this final path; the retry path keeps isAnalysisLinking true while
            // the next attempt runs.
            isAnalysisLinking = false;
            if (taskCode == 8) {
                MyApplication.getApplication().updateFirebaseEvent("check_video_native_fail", "check_video_native_fail", "本地 方案链接解析解析失败", TiktokNoWatermarkActivity.class.getName(), 1, "本地 方案链接解析解析失败");
            } else {
                MyApplication.getApplication().updateFirebaseEvent("CheckLink_Fail", "CheckLink_Fail", "解析链接失败", TiktokNoWatermarkActivity.class.getName(), 1, "解析链接失败");
            }
            LogTool.d("share===" + " onError" + msg);

            setTvDownloadTitle();
            try {
                ResetLinkDownload();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                CheckingLinkErrorDialog();
            } catch (Throwable throwable) {

            }
            try {
                clearLink(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the clipboard and ttVideoLink, and with isShow the edit box too; parse and download
     * endings call it with true, so the next parse needs fresh input.
     */
    private void clearLink(boolean isShow) throws Throwable {
        AppTool.clearClipboard(TiktokNoWatermarkActivity.this);
        ttVideoLink = "";
        if (isShow) {
            etTtVideoLink.setText("");
        }
    }

    /**
     * Reuses one BaseMsgDialog; both buttons only dismiss it, and it shows only while the activity
     * is not finishing.
     */
    public void CheckingLinkErrorDialog() throws Throwable {
        MyApplication.getApplication().updateFirebaseEvent("Screen_View_CheckingFail", "Screen_View_CheckingFail", "解析失败弹层", TiktokNoWatermarkActivity.class.getName(), 1, "解析失败弹层");

        if (ValueUtils.isEmpty(baseMsgDialog)) {
            baseMsgDialog = new BaseMsgDialog(this);
        }
        baseMsgDialog.setTitleText(getString(R.string.notice_str)).setMsgText(getString(R.string.checkinglink_error_flag)).setLeftBtnText(getString(R.string.getHelp_str)).setRightBtnText(getString(R.string.popular_videos_str)).setVisibilityForRight(true).setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    baseMsgDialog.dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    baseMsgDialog.dismiss();
                } catch (Throwable e) {
                }
            }
        });

        if (isShowDialog()) {
            baseMsgDialog.show();
        }
    }

    /**
     * Records a successful parse. The link's AnalyzedLink rows are replaced by one with status 1,
     * the cover and the video URL; the result goes into MyApplication.newNwVideoInfo, and a fresh
     * nwVideoInfo is started for the coming download. Subscribers see the result at once, free
     * users only if isShowLinkAnalysisResult allows it; afterwards the link is cleared and the
     * progress views reset to a hidden 2%.
     */
    public void checkingVideoLinkSuccess(int taskCode, boolean flag, int errorCode, NewNwVideoInfo newNwVideoInfo, String msg) {
        isAnalysisLinking = false;
        isAnalysisLinkSuccess = true;
        taskType = taskCode;
        oldUrl = ttVideoLink;
        if (ValueUtils.isNotEmpty(newNwVideoInfo)) {
            try {
                if (ValueUtils.isStrNotEmpty(newNwVideoInfo.getOldUrl())) {
                    // Rows are looked up by ttVideoLink, which still holds the link here because
                    // clearLink runs only at the end of this method.
                    List<AnalyzedLink> analyzedLinks = AnalyzedLink.find(AnalyzedLink.class, "url = ?", ttVideoLink.trim());
                    if (ValueUtils.isListNotEmpty(analyzedLinks)) {
                        for (int i = 0; i < analyzedLinks.size(); i++) {
                            AnalyzedLink.delete(analyzedLinks.get(i));
                        }
                        LogTool.d("wdd== analyzedLinks del_video ");
                    }
                }
            } catch (Throwable throwable) {
                LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }

            try {
                AnalyzedLink analyzedLink = new AnalyzedLink();
                if (ValueUtils.isStrNotEmpty(newNwVideoInfo.getOldUrl())) {
                    analyzedLink.setUrl(newNwVideoInfo.getOldUrl());
                }
                analyzedLink.setParsingStatus(1);
                analyzedLink.setParsingTime(new Date().getTime());
                analyzedLink.setPlatform(newNwVideoInfo.getPlatform());
                NewNwVideoInfo.VideoInfo videoInfo = newNwVideoInfo.getVideoInfo();
                if (ValueUtils.isNotEmpty(videoInfo)) {
                    analyzedLink.setCoverPath(videoInfo.getCover());
                    analyzedLink.setWmVideoUrl(videoInfo.getUrl());
                }
                analyzedLink.save();
            } catch (Throwable throwable) {
                LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
            }

            if (MyApplication.getApplication().isEffectiveSubscription()) {
                MyApplication.getApplication().updateFirebaseEvent("Check_Link_SuccessPro", "checkingVideoLinkSuccess", "付费用户解析链接成功", TiktokNoWatermarkActivity.class.getName(), 1, "付费用户解析链接成功");
            } else {
                MyApplication.getApplication().updateFirebaseEvent("Check_Link_SuccessFree", "checkingVideoLinkSuccess", "免费用户解析链接成功", TiktokNoWatermarkActivity.class.getName(), 1, "免费用户解析链接成功");
            }

            if (taskCode == 8) {
                MyApplication.getApplication().updateFirebaseEvent("check_video_native_success", "check_video_native_success", "本地 方案链接解析解析成功", TiktokNoWatermarkActivity.class.getName(), 1, "本地 方案链接解析解析成功");
            } else {
                MyApplication.getApplication().updateFirebaseEvent("Check_Link_Success", "Check_Link_Success", "解析链接成功", TiktokNoWatermarkActivity.class.getName(), 1, "解析链接成功");
            }

            setTvDownloadTitle();
            MyApplication.getApplication().newNwVideoInfo = newNwVideoInfo;
            if (ValueUtils.isStrNotEmpty(newNwVideoInfo.getOldUrl())) {
                MyApplication.getApplication().newNwVideoInfo.setOldUrl(newNwVideoInfo.getOldUrl());
            }
            // A new empty row replaces any earlier one, so the next download starts from this
            // result; setVideoInfo fills it.
            MyApplication.getApplication().nwVideoInfo = new NwVideoInfo();
            if (!MyApplication.getApplication().isEffectiveSubscription()) {//没有订阅
                // A free user waiting on a rewarded ad sees nothing yet; the ad callbacks or
                // message 10 call setVideoInfo later.
                if (MyApplication.getApplication().isShowLinkAnalysisResult) {//可以展示解析结果
                    try {
                        ll_video_info.setVisibility(View.VISIBLE);
                        setVideoInfo();
                    } catch (Throwable throwable) {
                    }
                }
            } else {
                try {
                    ll_video_info.setVisibility(View.VISIBLE);
                    setVideoInfo();
                } catch (Throwable throwable) {
                }
            }
        }

        try {
            clearLink(true);
        } catch (Throwable throwable) {
            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }
        try {
            //重置下载按钮状态
            if (ValueUtils.isNotEmpty(pvDownloading)) {
                pvDownloading.setProgress(2);
                pvDownloading.setVisibility(View.GONE);
            }
            tv_pb_size.setText("2%");
            tv_pb_size.setVisibility(View.GONE);
            iv_video_player.setVisibility(View.GONE);
            iv_retry_download.setVisibility(View.GONE);
        } catch (Throwable throwable) {

        }

    }

    /**
     * 视频信息
     *
     * @throws Throwable
     */
    private void setVideoInfo() throws Throwable {
        // Copies the parse result into the download inputs (videoUrl, backupVideoUrl, coverUrl)
        // and into nwVideoInfo, whose url becomes the pasted link that keys the history rows.
        // Glide loads the cover and puts a placeholder in place on an error or a null URL. Nothing
        // happens when no result is stored.
        if (ValueUtils.isNotEmpty(MyApplication.getApplication().newNwVideoInfo)) {
            ttVideoUrl = MyApplication.getApplication().newNwVideoInfo.getUrl();
            NewNwVideoInfo.VideoInfo videoInfo = MyApplication.getApplication().newNwVideoInfo.getVideoInfo();
            // A result without a VideoInfo throws here; every caller wraps this method in a catch.
            coverUrl = videoInfo.getCover();
            videoUrl = videoInfo.getUrl();
            try {
                tv_text.setText(MyApplication.getApplication().newNwVideoInfo.getText());
            } catch (Throwable throwable) {
            }
            backupVideoUrl = videoInfo.getBackupVideoUrl();
            //封面
            Glide.with(TiktokNoWatermarkActivity.this).load(coverUrl).error(R.mipmap.x_module_common_ic_load_ing).fallback(R.mipmap.x_module_common_ic_load_ing).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    try {
                        iv_cover.setImageDrawable(resource);
                    } catch (Throwable throwable) {

                    }
                }
            });
            MyApplication.getApplication().nwVideoInfo.setText(MyApplication.getApplication().newNwVideoInfo.getText());
            MyApplication.getApplication().nwVideoInfo.setCover(coverUrl);
            MyApplication.getApplication().nwVideoInfo.setUrl(MyApplication.getApplication().newNwVideoInfo.getOldUrl());
            MyApplication.getApplication().nwVideoInfo.setWmVideoUrl(videoUrl);
            MyApplication.getApplication().nwVideoInfo.setPlatform(MyApplication.getApplication().newNwVideoInfo.getPlatform());
        }
    }


    /**
     * Each return to the screen hides the keyboard, restores the idle label unless a parse is
     * running, and replays a pending shared link as an AUTO_SHARE event, whose observer consumes
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogTool.d(" TiktokNoWatermarkActivity_onResume");
        try {
            DeviceUtils.hideSoftKeyboard(this, tv_pb_size);
        } catch (Throwable throwable) {
        }
        try {
            if (!isAnalysisLinking) {
                setTvDownloadTitle();
            }
        } catch (Throwable throwable) {
        }

        try {
            if (MyApplication.getApplication().isShareLink && ValueUtils.isStrNotEmpty(MyApplication.getApplication().shareLink)) {
                LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_AUTO_SHARE).post(new ShareLink(MyApplication.getApplication().shareLink));
            }
        } catch (Throwable throwable) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The clipboard service outlives this screen, so its listener goes with the screen.
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 注册监听剪贴板内容变动的事件
     */
    private void registerClipEvents() throws Throwable {
        // When the clipboard changes to text that passes isTtLink, the listener posts
        // AutoCheckLinkEvent(0); the observer in initLiveEventBus turns it into an automatic parse
        // while the app is in the foreground.
        if (ValueUtils.isEmpty(mClipboardManager)) {
            mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }

        mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                try {
                    if (mClipboardManager.hasPrimaryClip()
                            && mClipboardManager.getPrimaryClip().getItemCount() > 0) {
                        long curTime = System.currentTimeMillis();
                        // 与上次回调间隔小于 200ms 时不处理
                        if (curTime - primaryTime < 200) {
                            // primaryTime also moves on dropped callbacks, so a chain of callbacks
                            // 150 ms apart is handled only at its first: of t, t+150 and t+300,
                            // the last two are each within 200 ms of the one before and are
                            // dropped.
                            primaryTime = curTime;
                            return;
                        }
                        // 更新回调时间
                        primaryTime = curTime;

                        //剪贴板有数据
                        CharSequence addedText = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
                        // Only the first item's text is read; an item without text goes to the log
                        // branch.
                        if (ValueUtils.isNotEmpty(addedText) && ValueUtils.isStrNotEmpty(addedText.toString())) {
                            // 复制、剪切的内容；
                            String clipText = addedText.toString();
                            LogTool.d("TAG", "复制、剪切的内容为：" + addedText);
                            if (isTtLink(clipText)) {
                                // 通知自动解析链接
                                LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_CODE_AUTO_CHECKLIN).post(new AutoCheckLinkEvent(0));
                            }
                        } else {
                            LogTool.d("wdd_links " + getString(R.string.Invalid_link_str));
                        }
                    }
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }
        };

        // 添加之前先移除
        mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);

        // 添加剪贴板变化监听器
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }


    /**
     * The observers are bound to this screen: they also run while it is in the background, which
     * is why getAutoCheckLinkEvent checks isCurrentRunningForeground, and are removed when it is
     * destroyed.
     */
    private void initLiveEventBus() {
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_CODE_AUTO_CHECKLIN, AutoCheckLinkEvent.class).observe(this, new Observer<AutoCheckLinkEvent>() {
            @Override
            public void onChanged(AutoCheckLinkEvent autoCheckLinkEvent) {
                try {
                    getAutoCheckLinkEvent(autoCheckLinkEvent);
                } catch (Throwable throwable) {
                }
            }
        });

        // A shared link, or a failed download tapped in the history, goes into the edit box and is
        // parsed as a tap on paste would; the shared link is consumed.
        Observer<ShareLink> shareLinkObserver = new Observer<ShareLink>() {
            @Override
            public void onChanged(ShareLink shareLink) {
                // Emptying the stored share link first keeps onResume from posting the same link
                // again.
                MyApplication.getApplication().ShareLink("");
                etTtVideoLink.setText(shareLink.getLink());
                // performClick runs the paste listener with its guards; a non-empty clipboard
                // still takes precedence in getlinks and replaces the link set here.
                tvPaste.performClick();
            }
        };
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_AUTO_SHARE, ShareLink.class).observe(this, shareLinkObserver);
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_DOWNLOAD_AGAIN, ShareLink.class).observe(this, shareLinkObserver);

        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_AUTO_GET_MP3, GetMp3Event.class).observe(this, new Observer<GetMp3Event>() {
            @Override
            public void onChanged(GetMp3Event getMp3Event) {
                try {
                    getGetMp3Event(getMp3Event);
                } catch (Throwable throwable) {
                }
            }
        });
    }

    /**
     * Acts only while the app is in the foreground and no parse is running; the parse starts 200
     * ms later through message 6, which checks isAnalysisLinking again.
     */
    private void getAutoCheckLinkEvent(AutoCheckLinkEvent event) throws Throwable {
        if (MyApplication.getApplication().isCurrentRunningForeground) {
            if (ValueUtils.isNotEmpty(event)) {
                this.eventFromType = event.getFromType();
                LogTool.d("切换到前台，自动解析 eventFromType " + eventFromType);
                if (!isAnalysisLinking) {
                    mHandler.sendEmptyMessageDelayed(6, 200);
                }
            }
        }
    }

    /**
     * Extracts the sound of an already downloaded video into a file beside it. The event's row
     * becomes nwVideoInfo and the panel shows the converting state at 25%. A worker thread reads
     * the file at filePath/fileName, builds a movie from its sound tracks and writes it out, then
     * the main looper steps the bar to 60, 85 and 100% and records the result after 3.2 s.
     */
    public void getGetMp3Event(GetMp3Event getMp3Event) {
        try {
            if (ValueUtils.isNotEmpty(getMp3Event)) {
                if (ValueUtils.isNotEmpty(getMp3Event.getNwVideoInfo())) {
                    MyApplication.getApplication().nwVideoInfo = getMp3Event.getNwVideoInfo();
                    ll_video_info.setVisibility(View.VISIBLE);
                    //转换中按钮状态的更改
                    if (ValueUtils.isNotEmpty(pvDownloading)) {
                        pvDownloading.setVisibility(View.VISIBLE);
                    }
                    tv_pb_size.setVisibility(View.VISIBLE);
                    iv_video_player.setVisibility(View.GONE);
                    iv_retry_download.setVisibility(View.GONE);
                    pvDownloading.setProgress(25);
                    tv_pb_size.setText("25%");
                    try {
                        tv_text.setText(getString(R.string.convert_mp3_str));
                    } catch (Throwable throwable) {
                    }
                    Glide.with(TiktokNoWatermarkActivity.this).load(MyApplication.getApplication().nwVideoInfo.getCover()).error(R.mipmap.x_module_common_ic_load_ing).fallback(R.mipmap.x_module_common_ic_load_ing).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            iv_cover.setImageDrawable(resource);
                        }
                    });
                    if (ValueUtils.isNotEmpty(MyApplication.getApplication().nwVideoInfo)) {
                        String path = MyApplication.getApplication().nwVideoInfo.getFilePath();
                        String fileName = MyApplication.getApplication().nwVideoInfo.getFileName();
                        // Reading the video and writing the track take a while, so they run off
                        // the main thread; the view changes are posted back to it.
                        new Thread(() -> {
                            List<Track> tracks = null;
                            Container container = null;
                            try {
                                tracks = new LinkedList<Track>();
                                Movie movie = MovieCreator.build(path + "/" + fileName); // 读取视频文件
                                for (Track t : movie.getTracks()) {
                                    // "soun" is the MP4 handler type of audio tracks, so video and
                                    // other tracks are dropped.
                                    if (t.getHandler().equals("soun")) {
                                        tracks.add(t);
                                    }
                                }
                                Movie resultMovie = new Movie();
                                if (tracks.size() > 0) {
                                    // AppendTrack joins every sound track end to end into one
                                    // track; a video with no sound track fails below and shows the
                                    // retry state.
                                    resultMovie.addTrack(new AppendTrack(tracks.toArray(new Track[tracks.size()])));
                                } else {
                                    // A video without a sound track has nothing to extract.
                                    throw new IllegalStateException("no sound track");
                                }
                                container = new DefaultMp4Builder().build(resultMovie);
                            } catch (Throwable e) {

                                // Any failure while reading or building shows the retry state on
                                // the main thread and ends the thread.
                                runOnUiThread(() -> {
                                    try {
                                        extractedFailByMp3();
                                    } catch (Throwable throwable) {
                                    }
                                });
                                return;
                            }
                            try {
                                // The output name follows the video naming: platform, "_", MD5 of
                                // the row's url, then ".mp3", in the same folder as the video.
                                String mp3Name = MyApplication.getApplication().nwVideoInfo.getPlatform() + "_" + MD5Tool.md5(MyApplication.getApplication().nwVideoInfo.getUrl()) + ".mp3";
                                try (FileChannel fc = new RandomAccessFile(path + "/" + mp3Name, "rw").getChannel()) {
                                    container.writeContainer(fc);
                                }
                                // The percentages are timed from the end of the write, not
                                // measured; the write is already done when they appear.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    pvDownloading.setProgress(60);
                                    tv_pb_size.setText("60%");
                                }, 1000);
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    pvDownloading.setProgress(85);
                                    tv_pb_size.setText("85%");
                                }, 2000);
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    pvDownloading.setProgress(100);
                                    tv_pb_size.setText("100%");
                                }, 3000);
                                try {
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        LogTool.e("separate: 音频提取成功 " + path + "/" + mp3Name);
                                        // nwVideoInfo is read when the delayed task runs, 3.2 s
                                        // after the write, and afterwards becomes the new audio
                                        // row.
                                        extractedSuccessfullyByMp3(path, mp3Name, MyApplication.getApplication().nwVideoInfo);
                                        try {
                                            showDownloadSuccessState();
                                        } catch (Throwable e) {
                                        }
                                    }, 3200);
                                } catch (Throwable throwable) {
                                    pvDownloading.setProgress(100);
                                    tv_pb_size.setText("100%");
                                    showDownloadSuccessState();
                                }
                            } catch (Throwable throwable) {

                                runOnUiThread(() -> {
                                    try {
                                        extractedFailByMp3();
                                    } catch (Throwable e) {
                                    }
                                });
                            }
                        }).start();
                    }
                }

            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * Logs which kind of download starts, then passes isFreeDownload on as the standby flag: false
     * for a tap's first attempt and true for the retry from message 6669. isTriggerCheck only
     * appears in the event text.
     */
    private void autoDownloadVideo(boolean isTriggerCheck, boolean isFreeDownload, boolean isWatchInterstitialAd, boolean isClickMain) {
        LogTool.d("t3== KEY_AUTO_DOWNLOAD_VIDEO 自动下载");
        if (isFreeDownload) {
            MyApplication.getApplication().updateFirebaseEvent("auto_download_video_standby_mode", "autoDownloadVideo  isStandbyMode " + isFreeDownload, "备用方式下载视频 autoDownloadVideo " +
                    isTriggerCheck, TiktokNoWatermarkActivity.class.getName(), 1, "备用方式下载视频 autoDownloadVideo ");
        } else {
            MyApplication.getApplication().updateFirebaseEvent("Auto_download_video", "VideoDownloadEvent  isStandbyMode " + isFreeDownload, "看完激励视频自动下载 VideoDownloadEvent " +
                    isTriggerCheck, TiktokNoWatermarkActivity.class.getName(), 1, "看完激励视频自动下载 VideoDownloadEvent ");
        }
        try {
            startDownloadVideo(isFreeDownload, isWatchInterstitialAd, isClickMain);
        } catch (Throwable e) {
        }
    }

    /**
     * 发起下载视频请求
     */
    private void startDownloadVideo(boolean isStandbyMode, boolean isWatchInterstitialAd, boolean isClickMain) throws Throwable {
        // Stores the standby flag, then, once storage access is known, starts the cover and video
        // downloads. Subscribers download straight away; free users who tapped download may get an
        // interstitial, requested alongside the download with a 5 s timeout through message 10.
        this.isStandbyMode = isStandbyMode;
        if (externalStorage()) {
            if (MyApplication.getApplication().isEffectiveSubscription()) {
                LogTool.d("t3==   isEffectiveSubscription  true  免费下载");
                try {
                    // Subscribers skip the download when videoUrl is empty, while the free path
                    // lets downloadVideo show the empty-link toast.
                    if (ValueUtils.isStrNotEmpty(coverUrl)) {
                        downloadCover(coverUrl, isStandbyMode);
                    }
                    if (ValueUtils.isStrNotEmpty(videoUrl)) {
                        downloadVideo(backupVideoUrl, videoUrl, isStandbyMode);
                    }
                } catch (Throwable throwable) {
                }
            } else {
                if (!MyApplication.getApplication().isEffectiveSubscription() && isClickMain
                        && MyApplication.getApplication().isShowAppAds(AdType.INTERSTITIAL.adType)) {
                    // The timeout is scheduled before the request, so an ad that never fills still
                    // ends the wait after 5 s.
                    mHandler.sendEmptyMessageDelayed(10, 5000L);
                    // isShowInterstitialAd true lets the coming fetchAdSuccess pass the fill to
                    // showIAds for display.
                    isShowInterstitialAd = true;
                    // maxShowNum comes from interstitialMaxShowNum (2), and priority 2 selects
                    // PriceType.H.
                    loadInterstitialAdSynchronization(this, 100, 0, 2, interstitialMaxShowNum, false, "entrance4", 2, 0);
                }
                downloadVideoByNativeData(isStandbyMode);

            }
        } else {
            LogTool.d("t3== externalStorage  读写权限失败");
        }
    }

    /**
     * @param coverUrl      封面地址
     * @param isStandbyMode 是否备用方式下载
     */
    //先下载封面
    private void downloadCover(String coverUrl, boolean isStandbyMode) {
        // The cover file name is platform, "_", MD5 of the stored cover URL and ".jpg", so the
        // same cover maps to the same file. A failure is only logged and does not stop the video
        // download.
        String coverFileName = MyApplication.getApplication().newNwVideoInfo.getPlatform() + "_" + MD5Tool.md5(MyApplication.getApplication().newNwVideoInfo.getCover()) + ".jpg";
        DownloadTool.get().download("", coverUrl, "/TT_ClipDownload", coverFileName, new DownloadTool.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path, String fileName, long fileSize, long downloadedSize) {
                //视频封面下载成功
                try {
                    LogTool.d("download=== downloadCover");
                    if (ValueUtils.isNotEmpty(MyApplication.getApplication().nwVideoInfo)) {
                        // 设置下载图片成功的标志
                        MyApplication.getApplication().nwVideoInfo.setCoverName(fileName);
                        MyApplication.getApplication().nwVideoInfo.setCoverPath(path);
                        // SDK_INT above Q means API 30 or later, where the cover is also copied
                        // into the gallery through FileTool.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            // 保存到相册
                            try {
                                String imagePath = path + File.separator + fileName;
                                FileTool.saveCoverToGallery(TiktokNoWatermarkActivity.this, imagePath);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                } catch (
                        Throwable throwable) {
                }
            }

            @Override
            public void onDownloading(int progress, long currentSize, long totalSize) {
                LogTool.d("download=== onDownloading");
            }

            @Override
            public void onDownloadFailed(String errorMsg, int errorCode) {
                LogTool.d("download=== onDownloadFailed");
            }

            @Override
            public void onDownloadStart() {
            }
        }, true);
    }


    /**
     * 下载视频
     */
    public void downloadVideo(String backupVideoUrl, String url, boolean isStandbyMode) throws Throwable {
        // Downloads url, with backupVideoUrl handed to DownloadTool beside it, into
        // /TT_ClipDownload as platform, "_", MD5 of url and ".mp4", so the same platform and URL
        // always give the same name. The callbacks keep MyApplication.isDownloading in step, true
        // on start and false on success or failure, and report to mHandler as messages 6665, 6668,
        // 6666 and 6667 or 6669.
        showMRECDownload = false;
        if (ValueUtils.isStrEmpty(url)) {
            ToastUtils.getInstance().showToast(TiktokNoWatermarkActivity.this, getString(R.string.url_null_str), Toast.LENGTH_SHORT);
            return;
        }
        // A new progress record replaces the earlier download's, so message 6668 reads only this
        // download's values.
        MyApplication.getApplication().setDownloadFileInfo(new VideoDownloadFileInfo());
        String fileName = MyApplication.getApplication().newNwVideoInfo.getPlatform() + "_" + MD5Tool.md5(url) + ".mp4";
        LogTool.e("download=== download path " + "/TT_ClipDownload");
        LogTool.d("download=== url " + url);
        DownloadTool.get().download(backupVideoUrl, url, "/TT_ClipDownload", fileName, new DownloadTool.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path, String fileName, long fileSize, long downloadedSize) {
                //视频下载成功
                MyApplication.getApplication().isDownloading = false;
                LogTool.d("download=== onDownloadSuccess");
                try {
                    if (ValueUtils.isNotEmpty(MyApplication.getApplication().nwVideoInfo)) {
                        //向相册发送广播
                        try {
                            // Asks the media scanner to index the new file so it appears in media
                            // listings.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + "/" + fileName)));
                        } catch (Throwable throwable) {
                        }
                        // 设置下载视频成功的标志
                        MyApplication.getApplication().nwVideoInfo.setFilePath(path);
                        MyApplication.getApplication().nwVideoInfo.setFileName(fileName);
                        MyApplication.getApplication().nwVideoInfo.setFileSize(fileSize);
                        MyApplication.getApplication().nwVideoInfo.setDownloadSuccess(1);
                        MyApplication.getApplication().nwVideoInfo.setCreateTime(new Date().getTime());
                        // The duration from FileTool is stored as the row's downloadTime and
                        // passed to the gallery save.
                        int videoSeconds = FileTool.getLocalVideoDuration(path + "/" + fileName);
                        MyApplication.getApplication().nwVideoInfo.setDownloadTime(videoSeconds);
                        MyApplication.getApplication().videoDownloadFileInfo.setDownloaded(true);

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            // 保存到相册
                            String videoPath = path + File.separator + fileName;
                            FileTool.saveVideoToGallery(TiktokNoWatermarkActivity.this, videoPath, videoSeconds);
                        }
                    }
                } catch (Throwable throwable) {
                }
                // sendEmptyMessageAtTime takes an absolute uptime; 100 ms of uptime is long past,
                // so the message is queued for immediate delivery, as are the 10 ms sends below.
                mHandler.sendEmptyMessageAtTime(6666, 100);
            }

            @Override
            public void onDownloading(int progress, long currentSize, long totalSize) {
                LogTool.d("download=== onDownloading");
                if (ValueUtils.isNotEmpty(MyApplication.getApplication().videoDownloadFileInfo)) {
                    MyApplication.getApplication().videoDownloadFileInfo.setDownloadingPb(progress);
                    MyApplication.getApplication().videoDownloadFileInfo.setFileSize(currentSize);
                    MyApplication.getApplication().videoDownloadFileInfo.setDownloadingFileSize(totalSize);
                    // Each progress report stores its values in videoDownloadFileInfo and lets
                    // message 6668 draw them on the main thread.
                    mHandler.sendEmptyMessageAtTime(6668, 10);
                }
            }

            @Override
            public void onDownloadFailed(String errorMsg, int errorCode) {
                MyApplication.getApplication().isDownloading = false;
                Message message = new Message();
                try {
                    // The row keeps the pasted link and status 2, so message 6667 saves it as a
                    // failed download.
                    MyApplication.getApplication().nwVideoInfo.setUrl(MyApplication.getApplication().newNwVideoInfo.getOldUrl());
                    MyApplication.getApplication().nwVideoInfo.setDownloadSuccess(2);
                    MyApplication.getApplication().nwVideoInfo.setCreateTime(new Date().getTime());
                    // A 403 goes straight to failure; any other error retries once unless this
                    // already is the standby attempt. A null errorMsg throws here and the catch
                    // treats it as failure.
                    if (errorMsg.contains("403")) {
                        //access forbidden
                        message.what = 6667;
                    } else {
                        if (isStandbyMode) {
                            message.what = 6667;
                        } else {
                            message.what = 6669;
                        }
                    }

                } catch (Throwable e) {
                    message.what = 6667;
                }
                message.obj = errorMsg;
                mHandler.sendMessageAtTime(message, 100);
                LogTool.d("download=== onDownloadFailed");
            }

            @Override
            public void onDownloadStart() {
                MyApplication.getApplication().isDownloading = true;
                mHandler.sendEmptyMessageAtTime(6665, 10);
            }

        }, true);
    }

    /**
     * Offers download or subscription in a reused dialog. Download closes it, may request an
     * interstitial for free users and downloads with the stored isStandbyMode; subscribe posts
     * AppProEvent(false); the close button only dismisses. On each show the box is ticked and the
     * show setting stored as the negation of the check-box setting, so it becomes false unless the
     * user unticks the box.
     */
    public void downloadVideoDialog() throws Throwable {
        if (ValueUtils.isEmpty(downloadVideoDialog)) {
            downloadVideoDialog = new DownloadVideoDialog(this);
        }
        downloadVideoDialog.setVisibilityForClosure(true).setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    downloadVideoDialog.dismiss();
                    MyApplication.getApplication().updateFirebaseEvent("show_download_download", "show_download_download", "下载视频提示框,下载按钮",
                            TiktokNoWatermarkActivity.class.getName(), 1, "下载视频提示框,下载按钮");
                    if (!MyApplication.getApplication().isEffectiveSubscription() && MyApplication.getApplication().isShowAppAds(AdType.INTERSTITIAL.adType)) {
                        mHandler.sendEmptyMessageDelayed(10, 5000L);
                        isShowInterstitialAd = true;
                        loadInterstitialAdSynchronization(TiktokNoWatermarkActivity.this, 100, 0, 2, interstitialMaxShowNum, false, "entrance4", 2, 0);
                    }
                    downloadVideoByNativeData(isStandbyMode);
                } catch (Throwable e) {
                }
            }
        }).setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideoDialog.dismiss();
                MyApplication.getApplication().updateFirebaseEvent("show_download_vip", "show_download_vip", "下载视频提示框,订阅按钮", TiktokNoWatermarkActivity.class.getName(), 1, "下载视频提示框,订阅按钮");
                LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_APP_PRO).post(new AppProEvent(false));
            }
        }).setClosureBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    downloadVideoDialog.dismiss();
                    MyApplication.getApplication().updateFirebaseEvent("show_download_Cancel", "show_download_Cancel", "下载视频提示框，关闭按钮",
                            TiktokNoWatermarkActivity.class.getName(), 1, "下载视频提示框，关闭按钮");
                } catch (Throwable e) {
                }
            }
        }).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogTool.d("今天是否不再提示下载提示框" + isChecked);
                // A ticked box means do not show again, so the show setting is stored as the
                // opposite of the box.
                MyApplication.getApplication().updateDownloadVideoDialogShow(!isChecked);
                MyApplication.getApplication().updateDownloadVideoDialogShowCheckBox(isChecked);
            }
        });
        downloadVideoDialog.setCanceledOnTouchOutside(true);
        if (isShowDialog()) {
            if (!downloadVideoDialog.isShowing()) {
                MyApplication.getApplication().updateFirebaseEvent("show_download_video", "show_download_video", "下下载视频提示框", TiktokNoWatermarkActivity.class.getName(), 1, "下载视频提示框");
                downloadVideoDialog.setCheckedBook(true);
                MyApplication.getApplication().updateDownloadVideoDialogShowCheckBox(true);
                downloadVideoDialog.show();
                try {
                    boolean isShowDialogFlag = MyApplication.getApplication().isDownloadVideoDialogShowCheckBox();
                    MyApplication.getApplication().updateDownloadVideoDialogShow(!isShowDialogFlag);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Starts the cover download first, then the video with the same standby flag; a failed cover
     * download, reported only to its own listener, does not stop the video.
     */
    private void downloadVideoByNativeData(boolean isStandbyMode) {
        if (ValueUtils.isStrNotEmpty(coverUrl)) {
            downloadCover(coverUrl, isStandbyMode);
        }
        try {
            downloadVideo(backupVideoUrl, videoUrl, isStandbyMode);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 加载插页广告，拉取成功后按需展示
     */
    private void loadInterstitialAdSynchronization(Activity mActivityContext, int taskCode, int accumulation, int stubborn, int maxShowNum, boolean isMustWaitShowAd, String from, int priority, Integer num) {
        // Requests an interstitial with PriceType L for priority 1 and H otherwise; with
        // isMustWaitShowAd a loading dialog covers the wait. A fill is passed on for display only
        // if isShowInterstitialAd is still true at fetch time, and each callback clears that flag.
        LogTool.d("  InterstitialAd  加载插屏广告 ");
        if (isMustWaitShowAd) {//必须等待展示
            showLoading(getString(R.string.loading_ads_str));
        }
        // Reset so that message 10 treats the new request as not yet shown.
        checkLinkAdShowSuccess = false;
        try {
            MyApplication.getApplication().updateFirebaseEvent("interstitial_req", "interstitial_req", "用户请求插页广告", TiktokNoWatermarkActivity.class.getName(), 1, "用户请求插页广告");
            try {
                AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(null);
            } catch (Throwable throwable) {
            }

            AdManager.getInstance().getInterstitialAdManager().setInterstitialAdListener(new AppInterstitialAdManager.AppInterstitialAdListener() {
                @Override
                public void fetchAdSuccess(String adUnitId, boolean isNewLoad, boolean isPreloading, String from) {
                    hideLoading();

                    LogTool.d("  InterstitialAd  fetchAdSuccess 拉取成功  " + adUnitId + " isNewLoad " + isNewLoad);
                    showIAds(adUnitId, isNewLoad, from, mActivityContext, isShowInterstitialAd);
                    isShowInterstitialAd = false;
                    MyApplication.getApplication().updateFirebaseEvent("interstitial_req_success", "interstitial_req_success", "插页广告填充成功", TiktokNoWatermarkActivity.class.getName(), 1, "插页广告填充成功");
                }

                @Override
                public void fetchAdError(String from, String unitId, boolean isPreloading, String msg) {
                    isShowInterstitialAd = false;
                    LogTool.d("  InterstitialAd  fetchAdError 拉取失败  " + from);
                    hideLoading();
                    try {
                        MyApplication.getApplication().updateFirebaseEvent("interstitial_req_fail", "interstitial_req_fail", "插页广告填充失败", TiktokNoWatermarkActivity.class.getName(), 1, "插页广告填充失败");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void showAdMobSuccess(String from, String adUnitId) {
                    isShowInterstitialAd = false;
                    // checkLinkAdShowSuccess true tells messages 10 and 6666 that an ad is on
                    // screen, so they leave the loading dialog alone.
                    checkLinkAdShowSuccess = true;
                    hideLoading();
                    LogTool.d("  InterstitialAd  showAdMobSuccess 展示成功  " + from);
                    try {
                        MyApplication.getApplication().updateFirebaseEvent("interstitial_show_success", "interstitial_show_success", "插页广告展示成功", TiktokNoWatermarkActivity.class.getName(), 1, "插页广告展示成功");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Counts the show and records its time for the interstitial ad type.
                    MyApplication.getApplication().setShowAppAdsNum(AdType.INTERSTITIAL.adType, 1);
                    MyApplication.getApplication().setShowAppAdsTime(AdType.INTERSTITIAL.adType);
                }

                @Override
                public void showAdMobError(String from, String adUnitId) {
                    isShowInterstitialAd = false;
                    LogTool.d("  InterstitialAd  showAdMobError 展示失败 " + from);
                    hideLoading();
                    try {
                        MyApplication.getApplication().updateFirebaseEvent("interstitial_show_fail", "interstitial_show_fail", "插页广告展示失败", TiktokNoWatermarkActivity.class.getName(), 1, "插页广告展示失败");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void closeAd(String from, String adUnitId) {
                    isShowInterstitialAd = false;
                    checkLinkAdShowSuccess = false;
                    hideLoading();
                    LogTool.d("InterstitialAd closeAd 用户手动关闭广告  ");
                    try {
                        MyApplication.getApplication().updateFirebaseEvent("interstitial_closure", "interstitial_closure", "插页广告-点击关闭按钮", TiktokNoWatermarkActivity.class.getName(), 1, "插页广告-点击关闭按钮");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String from, String adUnitId) {

                }

                @Override
                public void onPaidEvent(String from, String adUnitId, Bundle extras, boolean isPreloading, String msg) {

                }
            });
            if (priority == 1) {
                AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.L, priority, false);
            } else {
                AdManager.getInstance().getInterstitialAdManager().loadAd(PriceType.H, priority, false);
            }
        } catch (Throwable throwable) {
            hideLoading();
        }
    }


    /**
     * 展示插屏广告
     */
    public void showIAds(String adUnitId, boolean isNewLoad, String from, Activity mActivityContext, boolean isShowInterstitialAd) {
        // The flag is the value captured at fetch time; only then is showInterstitial called and
        // the field cleared, and otherwise the fill is just logged.
        if (isShowInterstitialAd) {
            try {
                MyApplication.getApplication().updateFirebaseEvent("interstitial_try_show", "interstitial_try_show", "插页广告用户尝试展示", TiktokNoWatermarkActivity.class.getName(), 1, "插页广告用户尝试展示");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                showInterstitial(mActivityContext);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.isShowInterstitialAd = false;
        } else {
            LogTool.d("  InterstitialAd  fetchAdSuccess 拉取成功  " + adUnitId + " isNewLoad " + isNewLoad + " isShowInterstitialAd " + isShowInterstitialAd);
        }
    }

    /**
     * 视频下载成功的信息
     */

    private void downloadSuccessInfo() {
        // Hides the share tip and clears the box and clipboard after a video or audio file is
        // saved.
        tv_share_Tips_str.setVisibility(View.GONE);
        try {
            clearLink(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Saves the extracted audio as its own history row. Its url is the video's url with "mp3"
     * appended, so link L becomes Lmp3 and does not collide with the video row. Cover, folder,
     * duration, platform, text and source URL come from the video row, file name and size from the
     * new file, and downloadSuccess is 0; an earlier row with that url is replaced.
     */
    private void extractedSuccessfullyByMp3(String path, String fileName, NwVideoInfo result) {
        NwVideoInfo nwVideoInfo = new NwVideoInfo();
        long fileSize = 0;
        try {
            File file = new File(path + "/" + fileName);
            // A failure while reading the size leaves the stored size at 0.
            fileSize = FileTool.getFileSize(file);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        nwVideoInfo.setDownloadSuccess(0);
        nwVideoInfo.setUrl(result.getUrl() + "mp3");
        nwVideoInfo.setCover(result.getCover());
        nwVideoInfo.setCoverName(result.getCoverName());
        nwVideoInfo.setCoverPath(result.getCoverPath());
        nwVideoInfo.setFilePath(result.getFilePath());
        nwVideoInfo.setFileName(fileName);
        nwVideoInfo.setCreateTime(new Date().getTime());
        nwVideoInfo.setDownloadTime(result.getDownloadTime());
        nwVideoInfo.setFileSize(fileSize);
        nwVideoInfo.setPlatform(result.getPlatform());
        nwVideoInfo.setText(result.getText());
        nwVideoInfo.setWmVideoUrl(result.getWmVideoUrl());

        if (ValueUtils.isStrNotEmpty(nwVideoInfo.getUrl())) {
            try {
                List<NwVideoInfo> del_video = NwVideoInfo.find(NwVideoInfo.class, "url = ?", nwVideoInfo.getUrl().trim());
                if (ValueUtils.isListNotEmpty(del_video)) {
                    NwVideoInfo.delete(del_video.get(0));
                    LogTool.d("wdd== WmVideoInfo delete ");
                }
            } catch (Throwable throwable) {
            }
        }
        try {
            if (ValueUtils.isNotEmpty(nwVideoInfo)) {
                nwVideoInfo.save();
                LogTool.d("download=== Save data Sql  ");
            }
        } catch (Throwable throwable) {
        }
        downloadSuccessInfo();
        MyApplication.getApplication().nwVideoInfo = nwVideoInfo;
    }

    private void showDownloadSuccessState() throws Throwable {
        //已下载过视频按钮状态的更改
        pvDownloading.setVisibility(View.GONE);
        tv_pb_size.setVisibility(View.GONE);
        iv_video_player.setVisibility(View.VISIBLE);
        iv_retry_download.setVisibility(View.GONE);
    }

    /**
     * Failed state, matching message 6667: the bar stays visible, the percentage and play icon
     * hide, and the retry icon shows.
     */
    private void extractedFailByMp3() throws Throwable {
        //提取失败按钮状态的更改
        pvDownloading.setVisibility(View.VISIBLE);
        tv_pb_size.setVisibility(View.GONE);
        iv_video_player.setVisibility(View.GONE);
        iv_retry_download.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a rewarded ad with PriceType H; with isCheckLink it shows a loading dialog and
     * schedules message 10 after adsLoadTime seconds. A fill is shown only while isShowRewardedAd
     * is true, which message 10 clears on timeout. A fetch error, a show error, a close or any
     * exception shows the held-back parse result through setVideoInfo.
     */
    private void loadRewardedAd(Activity mActivityContext, boolean isCheckLink) throws Throwable {
        isRewardedVideoStarted = false;
        isShowRewardedAd = true;
        isLoadSuccessRewardedAd = false;
        MyApplication.getApplication().updateFirebaseEvent("rewarded_req", "rewarded_req", "用户请求激励视频", TiktokNoWatermarkActivity.class.getName(), 1, "用户请求激励视频");
        if (isCheckLink) {
            // adsLoadTime is taken in seconds: a value of 8 schedules the timeout 8000 ms later.
            mHandler.sendEmptyMessageDelayed(10, MyApplication.getApplication().adsLoadTime * 1000);
            showLoading(mActivityContext.getString(R.string.loading_ads_str));
        }
        LogTool.e("wdd === loadRewardedAd 加载广告 ");
        try {
            AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(new AppRewardedAdManager.AppRewardedAdListener() {
                @Override
                public void fetchAdSuccess(String adId, boolean isNewLoad, boolean isTryShowAd, String from) {
                    hideLoading();
                    isRewardedVideoStarted = false;
                    MyApplication.getApplication().updateFirebaseEvent("rewarded_req_success", "rewarded_req_success", "激励视频填充成功", TiktokNoWatermarkActivity.class.getName(), 1, "激励视频填充成功");
                    // isLoadSuccessRewardedAd true tells message 10 the ad arrived in time, so the
                    // timeout does not show the result over it.
                    if (isShowRewardedAd) {
                        isLoadSuccessRewardedAd = true;
                        MyApplication.getApplication().updateFirebaseEvent("rewarded_try_show", "rewarded_try_show", "激励视频用户尝试展示", TiktokNoWatermarkActivity.class.getName(), 1, "激励视频用户尝试展示");
                        AdManager.getInstance().getRewardedAdManager().showRewardedVideo(mActivityContext);
                        isShowRewardedAd = false;
                    }
                    if (isNewLoad) {
                        LogTool.d("adMobAds REWARDED_fetchAdSuccess 全新加载成功 " + TiktokNoWatermarkActivity.this.getClass().getName());
                    } else {
                        LogTool.d("adMobAds REWARDED_fetchAdSuccess 存在已经填充 " + TiktokNoWatermarkActivity.this.getClass().getName());
                    }
                }


                @Override
                public void fetchAdError(String from, String unitId, boolean isTryShowAd, String msg) {
                    isRewardedVideoStarted = false;
                    MyApplication.getApplication().isShowLinkAnalysisResult = true;
                    isShowRewardedAd = false;
                    MyApplication.getApplication().updateFirebaseEvent("rewarded_req_fail", "rewarded_req_fail", "激励视频填充失败", TiktokNoWatermarkActivity.class.getName(), 1, "激励视频填充失败");
                    try {
                        ll_video_info.setVisibility(View.VISIBLE);
                        setVideoInfo();
                    } catch (Throwable throwable) {
                    }
                }

                @Override
                public void showAdMobSuccess(String unitId, boolean isTryShowAd, String from) {

                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                    MyApplication.getApplication().updateFirebaseEvent("rewarded_show_success", "rewarded_show_success", "激励视频展示成功", TiktokNoWatermarkActivity.class.getName(), 1, "激励视频展示成功");
                    hideLoading();
                    MyApplication.getApplication().setShowAppAdsNum(AdType.REWARDED.adType, 1);
                    MyApplication.getApplication().setShowAppAdsTime(AdType.REWARDED.adType);
                }

                @Override
                public void onAdClicked(String unitId, boolean isTryShowAd, String from) {
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                    MyApplication.getApplication().updateFirebaseEvent("rewarded_click", "rewarded_click", "激励视频-用户点击广告", TiktokNoWatermarkActivity.class.getName(), 1, "激励视频-用户点击广告");
                }

                @Override
                public void showAdMobError(String unitId, boolean isTryShowAd, String from) {
                    isRewardedVideoStarted = false;
                    MyApplication.getApplication().isShowLinkAnalysisResult = true;
                    isShowRewardedAd = false;
                    MyApplication.getApplication().updateFirebaseEvent("rewarded_show_fail", "rewarded_show_fail", "激励视频展示失败", TiktokNoWatermarkActivity.class.getName(), 1, "激励视频展示失败");

                    // A second message 10 follows 2 s after a show error; once a fill has set
                    // isLoadSuccessRewardedAd, its rewarded branch does nothing and only the
                    // interstitial check runs.
                    mHandler.sendEmptyMessageDelayed(10, 2000);
                    try {
                        ll_video_info.setVisibility(View.VISIBLE);
                        setVideoInfo();
                    } catch (Throwable throwable) {

                    }
                }

                @Override
                public void closeAd(String unitId, boolean isTryShowAd, String from) {
                    hideLoading();
                    MyApplication.getApplication().updateFirebaseEvent("rewarded_closure", "rewarded_closure", "激励视频-点击关闭按钮", TiktokNoWatermarkActivity.class.getName(), 1, "激励视频-点击关闭按钮");
                    try {
                        ll_video_info.setVisibility(View.VISIBLE);
                        setVideoInfo();
                    } catch (Throwable throwable) {
                    }
                }

                @Override
                public void onRewardedVideoStarted(String unitId, boolean isTryShowAd, String from) {
                    LogTool.d(" onRewardedVideoStarted 视频开始播放");
                }

                @Override
                public void onRewardedVideoCompleted(String unitId, boolean isTryShowAd, String from) {
                    LogTool.d(" onRewardedVideoCompleted 视频播放完成");
                }

                @Override
                public void onUserEarnedReward(String adId, String unitId, boolean isTryShowAd, String from) {
                    // An earned reward only sets isShowLinkAnalysisResult, so
                    // checkingVideoLinkSuccess shows the result if the parse answers later;
                    // otherwise closeAd shows it.
                    isRewardedVideoStarted = true;
                    isShowRewardedAd = false;
                    MyApplication.getApplication().isShowLinkAnalysisResult = true;
                }

                @Override
                public void onPaidEvent(String adUnitId, String unitId, Bundle extras, boolean isTryShowAd, String from) {
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                }
            });
            AdManager.getInstance().getRewardedAdManager().loadRewardedAd(PriceType.H, 2, false);

        } catch (Throwable throwable) {
            isRewardedVideoStarted = false;
            MyApplication.getApplication().isShowLinkAnalysisResult = true;
            isShowRewardedAd = false;
            hideLoading();
            try {
                ll_video_info.setVisibility(View.VISIBLE);
                setVideoInfo();
            } catch (Throwable throwable1) {
            }

        }
    }

    /**
     * Returns true for any input, null included, so every link check that calls it passes.
     */
    public boolean isTtLink(String link) {
        return true;
    }

}
