/*
 * Runs the editor's home screen. It has a grid of entry buttons, a list of draft projects, and a
 * banner ad for users without a subscription. Drafts flow from MainViewModel's LiveData into
 * mDraftList and then into ContentListAdapter; refresh() asks for a reload and the observer in
 * initData rewrites the list. Each entry button first checks permissions. It may then load a
 * rewarded ad, whose callbacks or the handler's timeout message 10 end by opening the media picker
 * or a draft. The handler also loops a shake animation through message 18 and posts the PRO event
 * through message 2. The hooks depend on each other: initObject uses views from initView, and
 * initData uses the mainViewModel created in initObject, so they must run in that order.
 */
package com.huawei.hms.videoeditor.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.beautycamera.videoeditor.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.huawei.hms.videoeditor.HomeActivity;
import com.huawei.hms.videoeditor.MyApplication;
import com.huawei.hms.videoeditor.TiktokNoWatermarkActivity;
import com.huawei.hms.videoeditor.adapter.ContentListAdapter;
import com.huawei.hms.videoeditor.bean.AppProEvent;
import com.huawei.hms.videoeditor.bean.CurrentRunningForegroundEvent;
import com.huawei.hms.videoeditor.bean.UpdateNativeEvent;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.screenrecord.activity.ScreenRecordMainActivity;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.videoeditor.ui.common.utils.SharedPreferencesUtils;
import com.huawei.hms.videoeditor.ui.common.view.EditorTextView;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.viewmodel.TextEditViewModel;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.utils.ExceptionTool;
import com.huawei.hms.videoeditor.utils.LogTool;
import com.huawei.hms.videoeditor.utils.SmartLog;
import com.huawei.hms.videoeditor.utils.ValueUtils;
import com.huawei.hms.videoeditor.view.ClipDeleteDialog;
import com.huawei.hms.videoeditor.view.ClipRenameDialog;
import com.huawei.hms.videoeditor.view.CommDialog;
import com.huawei.hms.videoeditor.view.HomeClipPopWindow;
import com.huawei.hms.videoeditor.view.ListViewInScrollView;
import com.huawei.hms.videoeditor.view.MyLoadingDialog;
import com.huawei.hms.videoeditor.view.UpdateVipDialog;
import com.huawei.hms.videoeditor.viewmodel.MainViewModel;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shuangji.library.ads.admob.config.AdType;
import com.shuangji.library.ads.admob.config.PriceType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppRewardedAdManager;
import com.shuangji.library.ads.admob.view.DislikeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields hold views bound in initView, the draft list shared with the adapter, and flags that
 * the rewarded-ad callbacks and the handler timeout both read and write.
 */
public class ClipFragment extends BaseFragment {
    private static String TAG = "ClipFragment";

    private LinearLayout ll_open_ai, ll_no_watermark, ll_screen_record, ll_first_menu_text, ll_first_menu_filter, ll_first_menu_sticker;

    private LinearLayout ll_first_menu_audio, ll_first_menu_ratio, ll_first_menu_editor, ll_first_menu_pip, ll_first_menu_special;

    /**
     * This is the list handed to ContentListAdapter in initObject. After that it is only changed
     * in place (cleared, filled, or entries removed) and followed by notifyDataSetChanged, never
     * reassigned.
     */
    private List<HVEProject> mDraftList;
    private TextView homeDraftNoText;
    private TextView tv_experience_now;
    private TextEditViewModel mTextEditViewModel;

    /**
     * isVerifyStoragePermissions checks these as one group and verifyStoragePermissions requests
     * them as one group. A single missing entry is enough to send a click to the consent dialog
     * instead of the target screen.
     */
    private final String[] mPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET
    };

    private ConstraintLayout homeSelectLayout;
    private TextView homeSelectNum;
    private TextView homeSelectDelete;
    private TextView homeSelectAll;
    private EditorTextView mDraftClip;
    private FrameLayout mAddCardView;
    private ListViewInScrollView content_list;
    private ContentListAdapter contentListAdapter;
    private HomeClipPopWindow mActionPopWindow;
    private CommDialog verifyStoragePermissionsDialog;
    private MainViewModel mainViewModel;
    private int mCurrentPosition = 0;

    private UpdateVipDialog updateVipDialog;

    private MyLoadingDialog loadingDialog;

    /**
     * True from the start of loadRewardedAd until an ad is shown or a callback ends the attempt.
     * fetchAdSuccess shows an ad only while this is true, so a second fill for the same attempt is
     * not shown.
     */
    public boolean isShowRewardedAd = true;
    /**
     * Set when a fill arrives while an ad is still wanted. Timeout message 10 reads it to tell a
     * slow load apart from one that already produced an ad.
     */
    public boolean isLoadSuccessRewardedAd = false;
    private boolean isRewardedVideoStarted = false;
    private boolean isFromHome = false;
    /**
     * Makes the download-active log line appear once per fragment instance instead of on every
     * progress callback.
     */
    private boolean mHasShowDownloadActive = false;

    /** 穿山甲广告 */
    private TTAdNative mTTAdNative;
    /**
     * The banner currently bound to mExpressContainer. Each successful load destroys the previous
     * one before replacing it, and onDestroy destroys the last one.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Set when a banner arrives, so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long startTime = 0;
    /**
     * Placeholder inside the ad area; it is hidden once a banner loads.
     */
    FrameLayout fl_df_ad_load_flag;
    /**
     * Outer ad frame: shown when a banner arrives, hidden on a load error or an empty result.
     */
    FrameLayout fl_ads;
    /**
     * Receives the rendered banner view; it is emptied before each load and before each rendered
     * view is added.
     */
    FrameLayout mExpressContainer;
    /**
     * Holds only the most recent shake animator, so clearShakeByPropertyAnim can cancel it.
     */
    private ObjectAnimator shakeAnimator;
    /**
     * Set by the first initLiveEventBus call and never reset.
     */
    private boolean isLiveEventBusObserved = false;

    /**
     * Bound to the looper of the thread that builds the fragment. msg.what selects the action: 2
     * posts the PRO event, 10 is the rewarded-ad timeout, and 18 restarts the shake loop.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (mHandler == null) {
                return;
            }
            switch (msg.what) {
                // Sent 20 ms after the upgrade button in showUpdateVipDialog. It logs the event
                // and posts AppProEvent(true) on the bus for whichever observer handles it.
                case 2:

                    MyApplication.getApplication()
                            .updateFirebaseEvent("Screen_View_Layer_Pay_From_PRO", "showTtProDialog",
                                    "从首页PRO进入付费层", ClipFragment.class.getName(), 1, "从首页PRO进入付费层");

                    LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_APP_PRO).post(new AppProEvent(true));

                    break;
                case 10:
                    try {
                        // Only reached when the ad library answered nothing within the timeout,
                        // since opening the picker removes this message. Marking the manager
                        // as preloading and dropping the listener keeps a late fill from showing
                        // an ad or opening a second screen through this fragment, and the user
                        // goes straight to the media picker.
                        if (!isLoadSuccessRewardedAd) {

                            // Each manager call has its own try, so a failure in the first still
                            // lets the listener be cleared and the picker open.
                            try {
                                AdManager.getInstance().getRewardedAdManager().setmIsPreloading(true);
                            } catch (Throwable throwable) {
                            }

                            try {
                                AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(null);
                            } catch (Throwable e) {
                                LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                            }
                            hideLoading();
                            startMediaPickActivity();
                        }
                    } catch (Throwable e) {

                    }
                    break;
                // Queued by the end listener of each shake. The old animator is cancelled before a
                // new one of the same shape is started and stored, so only one animator is
                // referenced at a time.
                case 18:
                    try {
                        clearShakeByPropertyAnim(tv_experience_now);
                    } catch (Throwable throwable) {
                        LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                    }

                    try {
                        startShakeByPropertyAnim(tv_experience_now, 0.9f, 1.1f, 12f, 1500L);
                    } catch (Throwable e) {
                        LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                    }
                    break;
            }
        }
    };

    /**
     * Binds every view field. initObject and initEvent dereference these fields, so this must run
     * before them. The text view model is scoped to the host activity, so fragments of that
     * activity that use the same provider share it. MainViewModel is scoped to this fragment
     * instead.
     */
    @Override
    protected void initView(View view) {
        homeSelectNum = view.findViewById(R.id.home_select_num);
        ll_open_ai = view.findViewById(R.id.ll_open_ai);
        ll_no_watermark = view.findViewById(R.id.ll_no_watermark);
        ll_first_menu_text = view.findViewById(R.id.ll_first_menu_text);
        ll_first_menu_filter = view.findViewById(R.id.ll_first_menu_filter);
        ll_first_menu_sticker = view.findViewById(R.id.ll_first_menu_sticker);
        ll_first_menu_audio = view.findViewById(R.id.ll_first_menu_audio);
        ll_first_menu_ratio = view.findViewById(R.id.ll_first_menu_ratio);
        ll_first_menu_editor = view.findViewById(R.id.ll_first_menu_editor);
        ll_first_menu_pip = view.findViewById(R.id.ll_first_menu_pip);
        ll_first_menu_special = view.findViewById(R.id.ll_first_menu_special);
        ll_screen_record = view.findViewById(R.id.ll_screen_record);

        mDraftClip = view.findViewById(R.id.home_draft_clip);
        content_list = view.findViewById(R.id.content_list);
        mAddCardView = view.findViewById(R.id.card_upload);
        homeSelectLayout = view.findViewById(R.id.home_select_layout);
        homeSelectDelete = view.findViewById(R.id.home_select_delete);
        homeSelectAll = view.findViewById(R.id.home_select_all);
        homeDraftNoText = view.findViewById(R.id.home_draft_no_text);
        tv_experience_now = view.findViewById(R.id.tv_experience_now);
        fl_df_ad_load_flag = view.findViewById(R.id.fl_df_ad_load_flag);
        fl_ads = view.findViewById(R.id.fl_ads);
        mExpressContainer = view.findViewById(R.id.fl_ad_banner);
        // Starts the selection counter at its quantity form for zero selected items, passing 0
        // both as the quantity and as the format argument.
        homeSelectNum.setText(getResources().getQuantityString(R.plurals.home_select_num3, 0, 0));

        Activity activity = getActivity();
        if (activity != null) {
            // Stays false when the host activity was started without the fromHome extra.
            isFromHome = activity.getIntent().getBooleanExtra("fromHome", false);
        }

        mTextEditViewModel = new ViewModelProvider(mActivity, mFactory).get(TextEditViewModel.class);
    }

    @Override protected void initObject() {
        // Created here, not in initView, so the adapter and the draft observer in initData both
        // find it ready.
        mainViewModel = new ViewModelProvider(this, mFactory).get(MainViewModel.class);
        mDraftList = new ArrayList<>();
        // The adapter is built on the still-empty mDraftList; the draft observer fills that same
        // list later.
        contentListAdapter = new ContentListAdapter(getActivity(), mDraftList, R.layout.home_item_list);
        content_list.setAdapter(contentListAdapter);
        // Loads drafts at creation only when the inherited viewModel asks for it; onResume calls
        // refresh regardless.
        if (viewModel.getRefresh()) {
            refresh();
        }

        try {
            // Starts the first 1500 ms shake at 90% and 110% scale with 12 degree swings. Later
            // rounds come from message 18 after each run ends.
            startShakeByPropertyAnim(tv_experience_now, 0.9f, 1.1f, 12f, 1500L);
        } catch (Throwable e) {
            LogTool.e("Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
    }

    @Override protected int getContentViewId() {
        return R.layout.fragment_main_clip;
    }

    /**
     * Registers the bus observers once, observes drafts, and for non-subscribers asks for
     * permissions and loads the banner. The draft button and the rename dialog run it again. Each
     * extra run registers another draft observer with the same owner and repeats the banner load;
     * only the bus part is guarded by a flag.
     */
    @Override protected void initData() {

        try {
            initLiveEventBus();
        } catch (Throwable e) {
            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }

        // While the view lifecycle is active, LiveData delivers the current value and then each
        // result of initDraftProjects. Every delivery closes edit mode, so selections never
        // outlive the list they were made on.
        mainViewModel.getDraftProjects().observe(getViewLifecycleOwner(), hveProjectList -> {

            // Entries are copied into the existing mDraftList instance rather than swapped for a
            // new list, because the adapter was built around that instance.
            if (hveProjectList.size() > 0) {
                mDraftList.clear();
                for (HVEProject hveProject : hveProjectList) {
                    mDraftList.add(hveProject);
                }
                contentListAdapter.notifyDataSetChanged();
            }

            // With no drafts, the empty-state text shows and the list hides. The draft header
            // stays visible in both cases.
            if (hveProjectList.size() > 0) {
                homeDraftNoText.setVisibility(View.GONE);
                mDraftClip.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.VISIBLE);
            } else {
                homeDraftNoText.setVisibility(View.VISIBLE);
                mDraftClip.setVisibility(View.VISIBLE);
                content_list.setVisibility(View.GONE);
            }

            hideEditStatus();
        });

        // Non-subscribers get the permission prompt and the banner, and subscribers skip both. The
        // empty-text visibility set below runs after the observe call, so whichever of it and the
        // observer runs last decides what shows.
        if (!MyApplication.getApplication().isEffectiveSubscription()) {

            if (isVerifyStoragePermissions(getActivity())) {
                showVerifyStoragePermissionsDialog(getActivity());
            }

            try {
                initTTSDKConfig();
                // Requests banner slot index 1 from the application's banner id array, with an
                // accepted express size of 345 by 194.
                loadExpressAd(MyApplication.getApplication().bannerAdId[1], 345, 194);
            } catch (Throwable e) {
                LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }

            try {
                homeDraftNoText.setVisibility(View.GONE);
            } catch (Throwable e) {
            }

        } else {
            try {
                homeDraftNoText.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
            }
        }

    }

    @Override public void onDestroy() {
        super.onDestroy();
        try {
            clearShakeByPropertyAnim(tv_experience_now);
        } catch (Throwable e) {
            LogTool.e("_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
        // Cancelling the animator runs its end listener, which queues the next shake; removing
        // message 18 ends the loop. The loaded banner is released with the fragment.
        mHandler.removeMessages(18);
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * clearAnimation only clears view Animation objects; the property animator is stopped
     * separately through cancel. A null view throws here, and every caller catches it.
     */
    private void clearShakeByPropertyAnim(View view) throws Throwable {
        view.clearAnimation();
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
    }

    /**
     * Builds one animator for scale and rotation on the view, starts it, and stores it in
     * shakeAnimator. A null view makes this a no-op, so no loop starts and message 18 is never
     * queued.
     */
    private void startShakeByPropertyAnim(View view, float shrinkScale, float growScale, float rotateDegrees, long duration)
            throws Throwable {
        if (null == view) {
            return;
        }
        // Scale path over the run: 1 at the start, shrinkScale at 25%, growScale held from 50% to
        // 75%, back to 1 at the end. With 0.9 and 1.1 over 1500 ms the view shrinks to 90% by 375
        // ms, grows to 110% by 750 ms, holds until 1125 ms and returns to full size at 1500 ms.
        PropertyValuesHolder valuesHolder1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, shrinkScale ),
                Keyframe.ofFloat(.50f, growScale ),
                Keyframe.ofFloat(.75f, growScale ),
                Keyframe.ofFloat(1.00f, 1f ));

        PropertyValuesHolder valuesHolder2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.25f, shrinkScale ),
                Keyframe.ofFloat(.50f, growScale ),
                Keyframe.ofFloat(.75f, growScale ),
                Keyframe.ofFloat(1.00f, 1f ));
        // Rotation swings between -rotateDegrees and +rotateDegrees at every tenth of the run, nine
        // swings in all. It starts and ends at 0 so the view rests upright between loops; with 12
        // degrees over 1500 ms each swing takes 150 ms.
        PropertyValuesHolder valuesHolder3 = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -rotateDegrees),
                Keyframe.ofFloat(.2f, rotateDegrees),
                Keyframe.ofFloat(.3f, -rotateDegrees),
                Keyframe.ofFloat(.4f, rotateDegrees),
                Keyframe.ofFloat(.5f, -rotateDegrees),
                Keyframe.ofFloat(.6f, rotateDegrees),
                Keyframe.ofFloat(.7f, -rotateDegrees),
                Keyframe.ofFloat(.8f, rotateDegrees),
                Keyframe.ofFloat(.9f, -rotateDegrees),
                Keyframe.ofFloat(1f, 0));

        // All three holders share one animator, so scale and rotation run on the same timeline and
        // the same duration.
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(view, valuesHolder1, valuesHolder2, valuesHolder3);
        objectAnimator.setDuration(duration);

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                try {
                    super.onAnimationEnd(animation);
                    // The next round is queued 1500 * 1 + 1000 = 2500 ms after each end. With the
                    // 1500 ms run, a shake therefore starts every 4000 ms. The delay stays at 2500
                    // ms whatever duration was passed in.
                    mHandler.sendEmptyMessageDelayed(18,1500L * 1+1000);
                } catch (Throwable throwable) {
                    LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
                }
            }
        });
        objectAnimator.start();
        // Stored after start, overwriting any earlier reference, so only the latest animator can
        // be cancelled later.
        shakeAnimator = objectAnimator;
    }

    /**
     * Wires every click target. The eight menu buttons and the upload card share one flow. Each
     * logs an event, then shows the consent dialog if a permission is missing. Otherwise a
     * non-subscriber whose rewarded ads are enabled gets a rewarded ad; everyone else goes
     * straight to the media picker. The AI, watermark and screen-record buttons have no ad step
     * and open their own activities.
     */
    @Override protected void initEvent() {

        ll_open_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_ai_open", "main_click_ai_open",
                                "首页-AI趣玩", ClipFragment.class.getName(), 1, "首页-AI趣玩");
                // The consent dialog stands in for the target screen; the user has to tap again
                // after granting.
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
            }
        });


        // Screen recording uses the same permission gate and then opens its own activity directly.
        ll_screen_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("click_index_screen_record", "click_index_screen_record",
                                "首页-录屏", ClipFragment.class.getName(), 1, "首页-录屏");

                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), ScreenRecordMainActivity.class));
                }
            }
        });


        // The watermark screen opens with no ad step, after the same permission gate.
        ll_no_watermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_video_no_watermark", "main_click_video_no_watermark",
                                "首页-去水印", ClipFragment.class.getName(), 1, "首页-去水印");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), TiktokNoWatermarkActivity.class));
                }
            }
        });

        ll_first_menu_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_menu_text", "main_click_menu_text",
                                "首页-文字", ClipFragment.class.getName(), 1, "首页-文字");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    if ((!MyApplication.application.isEffectiveSubscription())) {
                        // Asked with the rewarded type; false means this user gets no ad now, and
                        // the picker opens directly.
                        if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                            try {
                                // true shows the loading dialog and arms the timeout. The null
                                // project makes every fallback open the media picker instead of a
                                // draft.
                                loadRewardedAd(getActivity(), true, null);
                            } catch (Throwable throwable) {
                                // A throw from loadRewardedAd itself still takes the user to the
                                // picker, so a tap never ends with nothing.
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    } else {
                        startMediaPickActivity();
                    }
                }
            }
        });

        // Filter entry: same gate and ad flow as the text entry. Only the logged event name
        // differs, and the destination is the same picker.
        ll_first_menu_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_menu_filter", "main_click_menu_filter",
                                "首页-滤镜", ClipFragment.class.getName(), 1, "首页-滤镜");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    if ((!MyApplication.application.isEffectiveSubscription())) {
                        if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                            try {
                                loadRewardedAd(getActivity(), true, null);
                            } catch (Throwable throwable) {
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    } else {
                        startMediaPickActivity();
                    }
                }
            }
        });

        // Sticker entry: it also reaches the picker through the rewarded-ad flow when ads apply.
        ll_first_menu_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_menu_sticker", "main_click_menu_sticker",
                                "首页-贴纸", ClipFragment.class.getName(), 1, "首页-贴纸");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    if ((!MyApplication.application.isEffectiveSubscription())) {
                        if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                            try {
                                loadRewardedAd(getActivity(), true, null);
                            } catch (Throwable throwable) {
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    } else {
                        startMediaPickActivity();
                    }
                }
            }
        });

        // Audio entry: the same sequence of permission gate, subscription check, ad check and
        // picker.
        ll_first_menu_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_menu_audio", "main_click_menu_audio",
                                "首页-音频", ClipFragment.class.getName(), 1, "首页-音频");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    if ((!MyApplication.application.isEffectiveSubscription())) {
                        if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                            try {
                                loadRewardedAd(getActivity(), true, null);
                            } catch (Throwable throwable) {
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    } else {
                        startMediaPickActivity();
                    }
                }
            }
        });

        // Ratio entry: the same flow. The picker it opens is not told which menu was tapped.
        ll_first_menu_ratio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_menu_ratio", "main_click_menu_ratio",
                                "首页-比例", ClipFragment.class.getName(), 1, "首页-比例");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    if ((!MyApplication.application.isEffectiveSubscription())) {
                        if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                            try {
                                loadRewardedAd(getActivity(), true, null);
                            } catch (Throwable throwable) {
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    } else {
                        startMediaPickActivity();
                    }
                }
            }
        });

        // Editor entry: the same flow, ending in the media picker.
        ll_first_menu_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_menu_editor", "main_click_menu_editor",
                                "首页-剪辑", ClipFragment.class.getName(), 1, "首页-剪辑");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    if ((!MyApplication.application.isEffectiveSubscription())) {
                        if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                            try {
                                loadRewardedAd(getActivity(), true, null);
                            } catch (Throwable throwable) {
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    } else {
                        startMediaPickActivity();
                    }
                }
            }
        });

        // Picture-in-picture entry: the same flow, with its own event name.
        ll_first_menu_pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_menu_pip", "main_click_menu_pip",
                                "首页-画中画", ClipFragment.class.getName(), 1, "首页-画中画");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    if ((!MyApplication.application.isEffectiveSubscription())) {
                        if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                            try {
                                loadRewardedAd(getActivity(), true, null);
                            } catch (Throwable throwable) {
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    } else {
                        startMediaPickActivity();
                    }
                }
            }
        });

        // Effects entry: the last of the eight menu buttons using the shared flow.
        ll_first_menu_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getApplication()
                        .updateFirebaseEvent("main_click_menu_special", "main_click_menu_special",
                                "首页-特效", ClipFragment.class.getName(), 1, "首页-特效");
                if (isVerifyStoragePermissions(getActivity())) {
                    showVerifyStoragePermissionsDialog(getActivity());
                } else {
                    if ((!MyApplication.application.isEffectiveSubscription())) {
                        if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                            try {
                                loadRewardedAd(getActivity(), true, null);
                            } catch (Throwable throwable) {
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    } else {
                        startMediaPickActivity();
                    }
                }
            }
        });

        // Restyles the draft header to 16sp white and reruns initData. That re-observes drafts
        // and, for non-subscribers, repeats the permission prompt and the banner load.
        mDraftClip.setOnClickListener(new OnClickRepeatedListener(view -> {
            mDraftClip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mDraftClip.setTextColor(context.getColor(R.color.white));
            initData();
        }));

        // The counter label doubles as the edit-mode toggle; leaving edit mode clears all
        // selections through hideEditStatus.
        homeSelectNum.setOnClickListener(new OnClickRepeatedListener(view -> {
            if (contentListAdapter.getIsEditStatus()) {
                hideEditStatus();
                homeSelectAll.setSelected(false);
                homeSelectDelete.setSelected(false);
            } else {
                showEditStatus();
            }
        }));

        // Acts only while the delete button is marked selected. The select controls and per-row
        // selection set that mark, and hideEditStatus and showEditStatus clear it. An empty
        // selection gives a toast instead of the dialog.
        homeSelectDelete.setOnClickListener(new OnClickRepeatedListener(view -> {
            if (homeSelectDelete.isSelected()) {
                if (contentListAdapter.getSelectList().isEmpty()) {
                    Toast.makeText(context, getText(R.string.home_select_num4), Toast.LENGTH_LONG).show();
                } else {
                    showDeleteDialog(contentListAdapter.getSelectList());
                }
            }
        }));
        // Toggles between all and none. Selecting all passes mDraftList as the adapter's
        // selection, so with 3 drafts the counter uses quantity 3. Deselecting passes a fresh
        // empty list and the counter shows quantity 0.
        homeSelectAll.setOnClickListener(new OnClickRepeatedListener(view -> {
            if (homeSelectAll.isSelected()) {
                homeSelectAll.setText(R.string.home_select_all);
                homeSelectAll.setSelected(false);
                homeSelectDelete.setSelected(false);
                contentListAdapter.setSelectList(new ArrayList<>());
                homeSelectNum.setText(
                        getResources().getQuantityString(R.plurals.home_select_num3, new ArrayList().size(),
                                new ArrayList().size()));
            } else {
                homeSelectAll.setText(R.string.home_select_all_deselect);
                homeSelectAll.setSelected(true);
                homeSelectDelete.setSelected(true);
                contentListAdapter.setSelectList(mDraftList);
                homeSelectNum.setText(
                        getResources().getQuantityString(R.plurals.home_select_num3, mDraftList.size(), mDraftList.size()));
            }
            // Runs after either branch so every row's check state is redrawn.
            contentListAdapter.notifyDataSetChanged();
        }));

        mAddCardView.setOnClickListener(
                new OnClickRepeatedListener(view -> {
                    MyApplication.getApplication()
                            .updateFirebaseEvent("main_click_video_ed", "main_click_video_ed",
                                    "首页-视频剪辑", ClipFragment.class.getName(), 1, "首页-视频剪辑");

                    if (isVerifyStoragePermissions(getActivity())) {
                        showVerifyStoragePermissionsDialog(getActivity());
                    } else {
                        if ((!MyApplication.application.isEffectiveSubscription())) {
                            if (MyApplication.getApplication().isShowAppAds(AdType.REWARDED.adType)) {
                                try {
                                    loadRewardedAd(getActivity(), true, null);
                                } catch (Throwable throwable) {
                                    startMediaPickActivity();
                                }
                            } else {
                                startMediaPickActivity();
                            }
                        } else {
                            startMediaPickActivity();
                        }
                    }
                }));
        contentListAdapter.setOnItemClickListener(new ContentListAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // The position comes from the adapter, which is built on mDraftList, so it indexes
                // that list directly.
                HVEProject item = mDraftList.get(position);
                // context is the inherited field; while it is null, or the row has no project, the
                // tap opens nothing.
                if (context != null && item != null) {
                    // Opening a saved draft skips the permission gate and the rewarded-ad flow.
                    startVideoClips(item);
                }
            }

            @Override
            public void onItemLongClick() {
                // A long press only enters edit mode; it selects no row.
                showEditStatus();
            }

            @Override public void onSelectClick(List<HVEProject> list, int position) {
                // list is the adapter's current selection. Select-all is marked when the counts
                // match, such as 4 of 4. Delete is enabled for any non-empty selection, and the
                // counter shows list.size().
                homeSelectAll.setSelected(list.size() == mDraftList.size());
                if (homeSelectAll.isSelected()) {
                    homeSelectAll.setText(R.string.home_select_all_deselect);
                } else {
                    homeSelectAll.setText(R.string.home_select_all);
                }
                homeSelectDelete.setSelected(list.size() != 0);
                contentListAdapter.notifyDataSetChanged();
                homeSelectNum.setText(
                        getResources().getQuantityString(R.plurals.home_select_num3, list.size(), list.size()));
            }

            @Override
            public void onActionClick(View view, HVEProject project,int position) {
                // The row view becomes the anchor, so the pop-up is placed relative to the row
                // that was tapped.
                showActionPopWindow(view, project,position);
            }

        });
    }

    /**
     * Builds a new dialog on every call and stores it, so its own listeners can dismiss it. The
     * parameter named context shadows the inherited field here. A failure while building or
     * showing is swallowed, and nothing opens.
     */
    private void showVerifyStoragePermissionsDialog(Activity context) {
        // Plain text with no spans applied; setContentSpanne receives it as is.
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                "使用视频编辑功能，需您允许‘微视剪辑’访问您设备上的照片、媒体内容和文件、获取位置信息、获取设备信息."
        );

        try {
            verifyStoragePermissionsDialog = new CommDialog(context);
            verifyStoragePermissionsDialog.setTitle("使用授权");
            verifyStoragePermissionsDialog.setContentSpanne(spannable);
            verifyStoragePermissionsDialog.setSureText("同意");
            verifyStoragePermissionsDialog.setCancleText("拒绝");
            // Agreeing asks Android for the missing permissions and hands the ad manager its own
            // request. Refusing only closes the dialog, so the next click shows it again.
            verifyStoragePermissionsDialog.setSureListener(view -> {
                verifyStoragePermissionsDialog.dismiss();
                verifyStoragePermissions(context);
                AdManager.getInstance().getAdManager().requestPermissionIfNecessary(MyApplication.getApplication());
            });
            verifyStoragePermissionsDialog.setCancleListener(
                    view -> {
                        verifyStoragePermissionsDialog.dismiss();
                    });
            verifyStoragePermissionsDialog.show();
        } catch (Throwable throwable) {

        }
    }

    private void startMediaPickActivity() {
        // The text view model's last word style is reset to a fresh HVEWordStyle and edit mode is
        // closed before the picker opens. A pending ad timeout is dropped so that it opens once.
        mHandler.removeMessages(10);
        mTextEditViewModel.setLastWordStyle(new HVEWordStyle());
        mTextEditViewModel.refreshAsset();
        hideEditStatus();
        // Uses mActivity, so the fragment must still be attached when the picker opens.
        startActivity(new Intent(mActivity, MediaPickActivity.class));
        // overridePendingTransition applies to the launch just made, so it must directly follow
        // startActivity.
        mActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_silent);
    }

    /**
     * Opens the editor on an existing draft, identified by its project id. clipsViewType 3 and
     * extra_from_self_mode are passed on as is for VideoClipsActivity to read.
     */
    private void startVideoClips(HVEProject project) {
        SafeIntent intent = new SafeIntent(new Intent());
        intent.setClass(mActivity, VideoClipsActivity.class);
        intent.putExtra("clipsViewType", 3);
        intent.putExtra("extra_from_self_mode", true);
        intent.putExtra("projectId", project.getProjectId());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads drafts every time the fragment returns, for example after the picker or the
        // editor closes, so new or renamed drafts show up.
        refresh();
    }

    public void onPause() {
        super.onPause();
    }

    private void showActionPopWindow(View anchorView, HVEProject project,int position) {
        int popWidth;
        int popHeight;
        // On first use, the size is the window's reported pop size plus 40 by 10 pixels. Later
        // calls use the content view's measured size from its last showing.
        if (mActionPopWindow == null) {
            mActionPopWindow = new HomeClipPopWindow(mActivity);
            popWidth = mActionPopWindow.getPopWidth() + 40;
            popHeight = mActionPopWindow.getPopHeight() + 10;
        } else {
            popWidth = mActionPopWindow.getContentView().getWidth();
            popHeight = mActionPopWindow.getContentView().getHeight();
        }
        mActionPopWindow.setPosition(project);
        // The listener is replaced on every call so that its callbacks use this call's project and
        // position, not those of a row opened earlier.
        mActionPopWindow.setOnActionClickListener(new HomeClipPopWindow.ActionOnClickListener() {
            // Uses the project the window passes back, which setPosition gave it above.
            @Override public void onRenameClick(HVEProject project) {
                showRenameDialog(project);
            }

            @Override public void onCopyClick() {
                // Copying reads shared preferences through context, so a detached fragment does
                // nothing.
                if (context == null) {
                    return;
                }
                // position was captured when the window opened, and a refresh may have shrunk
                // mDraftList since, so an out-of-range index does nothing.
                if (mDraftList == null || mDraftList.isEmpty() || position >= mDraftList.size() || position < 0) {
                    return;
                }
                // The copy count is kept per project id and incremented before naming. A draft
                // with 2 earlier copies gets its name, the copy suffix, and 3.
                int times = SharedPreferencesUtils.getInstance()
                        .getCopyDraftTimes(context, mDraftList.get(position).getProjectId());
                StringBuilder sb = new StringBuilder(mDraftList.get(position).getName());
                sb.append(context.getString(R.string.home_select_delete_copy_name)).append(++times);
                // The count is saved only when copyDraft succeeds, so a failed copy reuses the
                // same number next time.
                if (HVEProjectManager.copyDraft(mDraftList.get(position).getProjectId(), sb.toString())) {
                    SharedPreferencesUtils.getInstance()
                            .putCopyDraftTimes(context, mDraftList.get(position).getProjectId(), times);
                    // Reloads so the new copy shows up as soon as the view model answers.
                    refresh();
                    Toast.makeText(context, context.getString(R.string.home_select_delete_copy_success),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.home_select_delete_copy_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onDeleteClick() {
                List<HVEProject> list = new ArrayList<>();
                // Same range check as for copy; a stale position does nothing.
                if (mDraftList == null || mDraftList.isEmpty() || position >= mDraftList.size() ||position < 0) {
                    return;
                }
                list.add(mDraftList.get(position));
                // A single row goes through the same confirmation dialog as a multi-row selection.
                showDeleteDialog(list);
            }
        });

        // For positions 0 and 1, the window drops below the anchor, raised by a third of its
        // height. Other rows show it above the anchor, offset by popHeight plus the anchor height
        // plus 10. The x offset aligns the right edges: popWidth 300 and anchor width 60 give x =
        // -240.
        if (position == 0 || position == 1) {
            mActionPopWindow.showAsDropDown(anchorView, -popWidth + anchorView.getWidth(), -popHeight /3);
        } else {
            mActionPopWindow.showAsDropDown(anchorView, -popWidth + anchorView.getWidth(), -popHeight - anchorView.getHeight() - 10);
        }

        // Dismissal resets the activity window's alpha to fully opaque through backgroundAlpha.
        mActionPopWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * Shows a confirmation, and nothing is deleted until the positive click. With no drafts
     * loaded, or no context, no dialog appears.
     */
    private void showDeleteDialog(List<HVEProject> list) {
        if (context == null || list == null) {
            return;
        }
        if (mDraftList == null || mDraftList.isEmpty()) {
            return;
        }
        ClipDeleteDialog dialog = new ClipDeleteDialog(context);
        dialog.show();

        dialog.setOnPositiveClickListener(() -> {
            for (HVEProject hveProject : list) {
                // Each project is deleted from storage by id first. It is then removed from
                // mDraftList only if that id is still listed there.
                HVEProjectManager.deleteProject(hveProject.getProjectId());
                if (getIndexOfDraftList(hveProject.getProjectId()) != -1) {
                    mDraftList.remove(hveProject);
                }
            }
            // Edit mode closes and drafts reload, so the list ends up matching storage after the
            // local removals.
            hideEditStatus();
            refresh();
        });
    }

    private void showRenameDialog(HVEProject project) {
        if (mActivity == null) {
            return;
        }
        ClipRenameDialog dialog = new ClipRenameDialog(mActivity, project);
        dialog.show();
        // A positive click writes the new name by project id, closes edit mode and reloads.
        // initData is then also run again, adding its observer and banner steps.
        dialog.setOnPositiveClickListener(name -> {
            HVEProjectManager.updateProjectName(project.getProjectId(), name);
            hideEditStatus();
            refresh();
            initData();
        });
    }

    /**
     * Linear scan by projectId that returns the first matching index, or -1 when nothing matches
     * or the list is empty.
     */
    private int getIndexOfDraftList(String projectId) {
        int index = -1;
        for (int i = 0; i < mDraftList.size(); i++) {
            if (mDraftList.get(i).getProjectId().equals(projectId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Asks the view model to reload drafts. The list itself changes later, when the observer in
     * initData gets the result; the immediate notify only redraws the current contents.
     */
    private void refresh() {
        mainViewModel.initDraftProjects();
        contentListAdapter.notifyDataSetChanged();
    }

    /**
     * Resets every selection control to off, gives the adapter a fresh empty selection, and hides
     * the counter and the action bar. INVISIBLE keeps their layout space, so the list does not
     * jump when edit mode toggles.
     */
    private void hideEditStatus() {
        homeSelectAll.setText(R.string.home_select_all);
        homeSelectAll.setSelected(false);
        homeSelectDelete.setSelected(false);
        contentListAdapter.setSelectList(new ArrayList<>());
        homeSelectNum.setText(
                getResources().getQuantityString(R.plurals.home_select_num3, new ArrayList().size(),
                        new ArrayList().size()));
        homeSelectNum.setVisibility(View.INVISIBLE);
        homeSelectLayout.setVisibility(View.INVISIBLE);
        contentListAdapter.setIsEditStatus(false);
    }

    /**
     * Enters edit mode with the controls reset but leaves the adapter's selection list as it is.
     * hideEditStatus, which runs on every draft update, is what empties it.
     */
    private void showEditStatus() {
        homeSelectAll.setText(R.string.home_select_all);
        homeSelectAll.setSelected(false);
        homeSelectDelete.setSelected(false);
        homeSelectNum.setVisibility(View.VISIBLE);
        homeSelectLayout.setVisibility(View.VISIBLE);
        contentListAdapter.setIsEditStatus(true);
    }

    /**
     * Changes alpha on the whole activity window's attributes; 1f is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    //加载激励视频广告
    private void loadRewardedAd(final Activity context, boolean isShowLoading, HVEProject project)
            throws Throwable {
        // Each attempt starts with all three flags reset: an ad is wanted, none has loaded yet,
        // and no reward has been earned. The project argument chooses the fallback: a non-empty
        // project reopens that draft in the editor, otherwise the media picker opens.
        isRewardedVideoStarted = false;
        isShowRewardedAd = true;
        isLoadSuccessRewardedAd = false;

        MyApplication.getApplication()
                .updateFirebaseEvent("rewarded_req", "rewarded_req", "用户请求激励视频", HomeActivity.class.getName(), 1,
                        "用户请求激励视频");

        //显示Loading弹窗
        if (isShowLoading) {
            // Timeout for the rewarded ad: message 10 fires after adsLoadTime seconds, so 5 gives
            // 5000 ms. Opening the picker removes it, and a fill that arrives before then turns the
            // timeout into a no-op through isLoadSuccessRewardedAd.
            mHandler.sendEmptyMessageDelayed(10,
                    (MyApplication.getApplication().adsLoadTime) * 1000);
            // The dialog swallows the back key, so the user waits until a callback or the timeout
            // dismisses it.
            showLoading(getActivity(), getString(R.string.loading_ads_str));
        }

        LogTool.e("kpl === loadRewardedAd 加载广告 ");
        try {
            // The listener is set on the manager from AdManager.getInstance() before loading,
            // replacing any earlier one. The timeout sets it to null, so callbacks after that
            // reach none of this fragment's code.
            AdManager.getInstance().getRewardedAdManager().setRewardedAdListener(new AppRewardedAdManager.AppRewardedAdListener() {
                // fetchAdSuccess - fill
                @Override public void fetchAdSuccess(String codeId, boolean isLoadSuccess, boolean mMainThread,
                        String reqName) {

                    hideLoading();
                    isRewardedVideoStarted = false;
                    MyApplication.getApplication()
                            .updateFirebaseEvent("rewarded_req_success", "rewarded_req_success", "激励视频填充成功",
                                    ClipFragment.class.getName(), 1, "激励视频填充成功");

                    // Only a fill that arrives while an ad is still wanted is shown. Marking the
                    // load as successful before showing stops message 10 from also opening the
                    // picker.
                    if (isShowRewardedAd) {
                        isLoadSuccessRewardedAd = true;

                       MyApplication.getApplication()
                                .updateFirebaseEvent("rewarded_try_show", "rewarded_try_show", "激励视频用户尝试展示",
                                        ClipFragment.class.getName(), 1, "激励视频用户尝试展示");

                        AdManager.getInstance().getRewardedAdManager().showRewardedVideo(context);
                        isShowRewardedAd = false;
                    }
                    // isLoadSuccess separates a new load from an ad that was already filled; it
                    // only changes the log line.
                    if (isLoadSuccess) {
                        LogTool.d("adMobAds REWARDED_fetchAdSuccess 全新加载成功 " + ClipFragment.this.getClass().getName());
                    } else {
                        LogTool.d("adMobAds REWARDED_fetchAdSuccess 存在已经填充 " + ClipFragment.this.getClass().getName());
                    }
                }

                // fetchAdError - no fill
                @Override public void fetchAdError(String codeId, String errorMessage, boolean mMainThread,
                        String reqName) {

                    // No fill: the user carries on without an ad, to the draft or to the picker.
                    hideLoading();
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                    MyApplication.getApplication()
                            .updateFirebaseEvent("rewarded_req_fail", "rewarded_req_fail", "激励视频填充失败",
                                    ClipFragment.class.getName(), 1, "激励视频填充失败");

                    if (ValueUtils.isNotEmpty(project)) {
                        startVideoClips(project);
                    } else {
                        startMediaPickActivity();
                    }
                }

                // showAdMobSuccess - Ad show
                @Override public void showAdMobSuccess(String codeId, boolean mMainThread, String reqName) {

                    // Records one shown rewarded ad and its show time with the application.
                    MyApplication.getApplication().setShowAppAdsNum(AdType.REWARDED.adType, 1);

                    MyApplication.getApplication().setShowAppAdsTime(AdType.REWARDED.adType);

                    hideLoading();
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                    MyApplication.getApplication()
                            .updateFirebaseEvent("rewarded_show_success", "rewarded_show_success", "激励视频展示成功",
                                    ClipFragment.class.getName(), 1, "激励视频展示成功");
                }

                //用户点击广告
                @Override public void onAdClicked(String codeId, boolean mMainThread, String reqName) {
                    // A click does not navigate; the flow carries on when the ad is closed.
                    hideLoading();
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                    MyApplication.getApplication()
                            .updateFirebaseEvent("rewarded_click", "rewarded_click", "激励视频-用户点击广告",
                                    ClipFragment.class.getName(), 1, "激励视频-用户点击广告");
                }

                // showAdError - ad broken
                @Override public void showAdMobError(String codeId, boolean mMainThread, String error) {
                    // A failure to show falls back the same way as a no-fill.
                    hideLoading();
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                    MyApplication.getApplication()
                            .updateFirebaseEvent("rewarded_show_fail", "rewarded_show_fail", "激励视频展示失败",
                                    ClipFragment.class.getName(), 1, "激励视频展示失败");

                    if (ValueUtils.isNotEmpty(project)) {
                        startVideoClips(project);
                    } else {
                        startMediaPickActivity();
                    }
                }

                // closeAd - close button
                @Override public void closeAd(String codeId, boolean mMainThread, String reqName) {
                    // Closing the ad is what continues the flow after a shown ad. Navigation
                    // happens whether or not a reward was earned, because no flag is checked here.
                    hideLoading();
                    MyApplication.getApplication()
                            .updateFirebaseEvent("rewarded_closure", "rewarded_closure", "激励视频-点击关闭按钮",
                                    ClipFragment.class.getName(), 1, "激励视频-点击关闭按钮");

                    if (ValueUtils.isNotEmpty(project)) {
                        startVideoClips(project);
                    } else {
                        startMediaPickActivity();
                    }
                }

                // onRewardedVideoStarted - start play
                @Override public void onRewardedVideoStarted(String codeId, boolean mMainThread, String reqName) {
                    LogTool.d(" onRewardedVideoStarted 视频开始播放");
                }

                //onRewardedVideoCompleted - finish play
                @Override public void onRewardedVideoCompleted(String codeId, boolean mMainThread, String reqName) {
                    LogTool.d(" onRewardedVideoCompleted 视频播放完成");
                }

                //onUserEarnedReward - user has reward
                @Override public void onUserEarnedReward(String codeId, String rewardName, boolean mMainThread,
                        String reqName) {
                    // Earning the reward only updates flags; navigation still waits for closeAd.
                    isRewardedVideoStarted = true;
                    isShowRewardedAd = false;
                }

                @Override public void onPaidEvent(String codeId, String valueMicros, Bundle bundle, boolean mMainThread,
                        String reqName) {
                    // The paid event only ends the attempt's flags and does not navigate.
                    isRewardedVideoStarted = false;
                    isShowRewardedAd = false;
                }
            });
            // The load starts only after the listener is in place, so no early callback can be
            // missed.
            AdManager.getInstance().getRewardedAdManager().loadRewardedAd(PriceType.H, 2, false);
        } catch (Throwable e) {
            // If setting up or starting the load throws, the attempt ends at once and the user
            // continues as after a no-fill.
            isRewardedVideoStarted = false;
            isShowRewardedAd = false;
            hideLoading();
            if (ValueUtils.isNotEmpty(project)) {
                startVideoClips(project);
            } else {
                startMediaPickActivity();
            }
        }
    }

    @Override protected void initViewModelObserve() {

    }

    @Override protected int setViewLayoutEvent() {
        return 0;
    }

    /**
     * Can be called when nothing is showing: it dismisses only a dialog that exists and is
     * showing, and logs any failure.
     */
    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
        }
    }

    /**
     * True only while the fragment has an activity that is not finishing; it gates showing the
     * upgrade dialog.
     */
    public boolean isShowDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Creates a new dialog on every call, replacing the field. An empty content falls back to the
     * ad-loading text, and the back key is consumed while the dialog is up.
     */
    public void showLoading(Activity activity, String content) {
        try {
            loadingDialog = new MyLoadingDialog(activity);
            if (ValueUtils.isStrNotEmpty(content)) {
                loadingDialog.setText(content);
            } else {
                loadingDialog.setText(activity.getString(R.string.loading_ads_str));
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();
        } catch (Throwable throwable) {

        }

    }

    /**
     * Reuses the existing dialog and its current text if there is one; otherwise it creates a
     * dialog on the current activity.
     */
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new MyLoadingDialog(getActivity());
            }
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();
        } catch (Throwable throwable) {
            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(throwable));
        }
    }

    /**
     * The dialog is built once, and its three listeners are reset on every call. Upgrade posts
     * message 2 after 20 ms. Watching an ad starts the rewarded flow with the picker as fallback.
     * Close only dismisses. The dialog shows only when isShowDialog holds and it is not already
     * showing.
     */
    public void showUpdateVipDialog() {
        if (updateVipDialog == null) {
            updateVipDialog = new UpdateVipDialog(getActivity());
        }
        updateVipDialog.setUpdateVipOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVipDialog.dismiss();
                mHandler.sendEmptyMessageDelayed(2, 20);
            }
        }).setShowAdsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVipDialog.dismiss();

                try {
                    loadRewardedAd(getActivity(), true, null);
                } catch (Throwable throwable) {
                    startMediaPickActivity();
                }
            }
        }).setCloseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVipDialog.dismiss();
            }
        });

        if (isShowDialog() && !updateVipDialog.isShowing()) {
            updateVipDialog.show();
        }
    }

    /**
     * Requests the whole permission array with request code 1 whenever an entry is missing. The
     * answer arrives in the activity's onRequestPermissionsResult, not here.
     */
    private void verifyStoragePermissions(Activity activity) {
        // Check if we have the required permissions
        try {
            for (int i = 0; i < mPermissions.length; i++) {
                int permission =
                        ActivityCompat.checkSelfPermission(activity, mPermissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, mPermissions, 1);
                }
            }
        } catch (Throwable e) {
            SmartLog.e("com.huawei.hms.videoeditor.MainActivity", e.getMessage());
        }
    }

    /**
     * Returns true as soon as one permission is not granted. If the check throws, for example with
     * a null activity, the error is logged and the result found so far is returned: false if
     * nothing missing was seen yet.
     */
    private boolean isVerifyStoragePermissions(Activity activity) {
        // Check if any required permission is missing
        boolean isVerifyStorage = false;
        try {
            for (int i = 0; i < mPermissions.length; i++) {
                int permission =
                        ActivityCompat.checkSelfPermission(activity, mPermissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    isVerifyStorage = true;
                    break;
                }
            }
        } catch (Throwable e) {
            SmartLog.e("com.huawei.hms.videoeditor.MainActivity", e.getMessage());
            return isVerifyStorage;
        }

        return isVerifyStorage;
    }

    /**
     * Creates a fresh loader from the current activity on every call; loadExpressAd needs it set
     * first.
     */
    private void initTTSDKConfig() {
        mTTAdNative = AdManager.getInstance().getAdManager().createAdNative(getActivity());
    }

    /**
     * 加载 banner
     */
    private void loadExpressAd(String mCodeId, int expressViewWidth, int expressViewHeight) {
        // Clears the container first so an old banner view is not left in place while the new one
        // loads. The slot asks for one express banner of the given accepted size, with deep links
        // allowed and the preload type.
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                LogTool.d(TAG, "load error : " + code + ", " + message);
                // A load error hides the whole ad frame, placeholder included.
                fl_ads.setVisibility(View.GONE);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogTool.d(TAG, "load onNativeExpressAdLoad : ");

                // The previous banner is destroyed as soon as any result arrives, before the new
                // list is checked.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }

                if (ValueUtils.isListNotEmpty(ads)) {
                    fl_ads.setVisibility(View.VISIBLE);

                    if (ValueUtils.isNotEmpty(fl_df_ad_load_flag)) {
                        fl_df_ad_load_flag.setVisibility(View.GONE);
                    }
                    mExpressContainer.setVisibility(View.VISIBLE);
                    // Only the first ad is used, which matches setAdCount(1).
                    mTTAd = ads.get(0);
                    // 30 * 1000 = 30000 ms is passed as the ad's slide interval.
                    mTTAd.setSlideIntervalTime(30 * 1000);
                    bindAdListener(mTTAd);
                    startTime = System.currentTimeMillis();
                    // The load itself adds no view; the view arrives once rendering succeeds.
                    onClickShowBanner();
                } else {
                    mExpressContainer.removeAllViews();
                    fl_ads.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * render() is used here; the rendered view comes back through onRenderSuccess in
     * bindAdListener, which adds it to the container.
     */
    public void onClickShowBanner() {
        if (mTTAd != null) {
            mTTAd.render();
        } else {
            LogTool.d(TAG, "请先加载广告..");
        }
    }
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogTool.d(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogTool.d(TAG, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the time from load to render failure in milliseconds; the container is left
                // as it was.
                LogTool.d(TAG, "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                LogTool.d(TAG, "渲染成功");
                // Posting defers the swap to a later pass of the current thread's looper. The
                // container is emptied first, so only one banner view is ever inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            mExpressContainer.removeAllViews();
                        } catch (Throwable e1) {

                        }

                        mExpressContainer.addView(view);
                    }
                });
            }
        });
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogTool.d(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs the first download-progress callback only; later progress calls are
                // ignored.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogTool.d(TAG, "下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogTool.d(TAG, "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogTool.d(TAG, "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogTool.d(TAG, "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogTool.d(TAG, "点击安装");
            }
        });
        //dislike设置
        bindDislike(ad, false);
    }

    /**
     * 设置广告的不喜欢
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindAdListener passes false, so the SDK's default dislike popup is used through
        // setDislikeCallback. The custom branch runs only when the ad supplies at least one filter
        // word.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后,移除广告展示
                    LogTool.d(TAG, "点击 " + filterWord.getName());
                    // Choosing a reason in the custom dialog removes the banner view but keeps
                    // mTTAd alive until the next load or onDestroy.
                    mExpressContainer.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any chosen reason removes the banner view; enforce only adds an extra log line.
                LogTool.d(TAG, "点击 " + value);
                //用户选择不喜欢原因后,移除广告展示
                mExpressContainer.removeAllViews();
                if (enforce) {
                    LogTool.d(TAG, "模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                LogTool.d(TAG, "点击取消 ");
            }

            @Override
            public void onShow() {
            }
        });
    }

    private void initLiveEventBus() throws Throwable {

        // The pair is added once, however often initData runs, and is bound to this fragment, so
        // it is removed when the fragment is destroyed.
        if (isLiveEventBusObserved) {
            return;
        }
        isLiveEventBusObserved = true;
        // Every update event reloads the banner for users without an active subscription.
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_UPDATE_NATIVE, UpdateNativeEvent.class)
                .observe(this, new Observer<UpdateNativeEvent>() {
                    @Override public void onChanged(@Nullable UpdateNativeEvent event) {

                        try {
                            getUpdateNativeEvent(event);
                        } catch (Throwable e) {
                            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                        }
                    }
                });

        // A foreground event reloads the banner only when it reports that the app is now in the
        // foreground.
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_RUNNING_FOREGROUND, CurrentRunningForegroundEvent.class)
                .observe(this, new Observer<CurrentRunningForegroundEvent>() {
                    @Override public void onChanged(@Nullable CurrentRunningForegroundEvent event) {

                        try {
                            getCurrentRunningForegroundEvent(event);
                        } catch (Throwable e) {
                            LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
                        }
                    }
                });
    }

    /**
     * Reloads the banner when the app comes back to the foreground and the user has no active
     * subscription, creating a fresh loader each time.
     */
    private void getCurrentRunningForegroundEvent(CurrentRunningForegroundEvent event) {
        if (event.isCurrentRunningForeground() && !MyApplication.getApplication().isEffectiveSubscription()) {
            try {
                initTTSDKConfig();
                loadExpressAd(MyApplication.getApplication().bannerAdId[1], 345, 194);
            } catch (Throwable e) {
                LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }
    }

    /**
     * The event's contents are not read: any update event triggers the same reload for
     * non-subscribers.
     */
    private void getUpdateNativeEvent(UpdateNativeEvent updateNativeEvent) {
        if (!MyApplication.getApplication().isEffectiveSubscription()) {
            try {
                initTTSDKConfig();
                loadExpressAd(MyApplication.getApplication().bannerAdId[1], 345, 194);
            } catch (Throwable e) {
                LogTool.e("Vcut_Throwable_Error: " + ExceptionTool.getExceptionDetail(e));
            }
        }

    }
}
