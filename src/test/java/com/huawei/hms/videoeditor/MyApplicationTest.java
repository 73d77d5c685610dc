/*
 * Tests of the application object's own logic: remote config fetch and fallback, per-type ad
 * frequency rules, day-change bookkeeping at launch, parse-authority and SKU settings,
 * downloaded-video queries, a help dialog, and ad entry points whose ad fetch ends in an error.
 * Most of this state lives in SPTool preferences. The tests therefore set up state by writing keys
 * directly, then call initFist or the ad counters to see how the app reacts. launchedBefore is the
 * shared setup for the day-change cases.
 */
package com.huawei.hms.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.bean.NwVideoInfo;
import com.huawei.hms.videoeditor.bean.PaySkuListInfo;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.utils.DateTool;
import com.huawei.hms.videoeditor.utils.SPTool;
import com.shuangji.library.ads.admob.config.AdType;
import com.shuangji.library.ads.admob.manager.AdManager;
import com.shuangji.library.ads.admob.manager.AppInterstitialAdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class MyApplicationTest extends AppTestBase {
    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000. The long suffix keeps launchedBefore's
     * days × DAY in long arithmetic.
     */
    static final long DAY = 24 * 3600000L;

    private static SPTool sp() {
        return SPTool.getInstance();
    }

    @Test
    public void configIsFetchedAtStartAndKeptWhenAFetchFails() throws Throwable {
        // Before any config is served, hasUpdate is not 1.
        assertFalse(app().getVcutAppConfig().getHasUpdate() == 1);
        startAppWithConfig("{\"hasUpdate\":1,\"updateUrl\":\"https://store.example/app\"}");
        assertEquals("https://store.example/app", app().getVcutAppConfig().getUpdateUrl());

        // The config file is removed and onCreate runs again, so the new fetch fails. The sleep
        // and idle let it finish, and the config fetched earlier must still be in place.
        new java.io.File(serverDir, "config.json").delete();
        app().onCreate();
        Thread.sleep(300);
        idle();
        assertEquals(1, app().getVcutAppConfig().getHasUpdate());
    }

    @Test
    public void rewardedAndInterstitialAdsAllowOneShowPer600Seconds() {
        String rewarded = AdType.REWARDED.adType;
        assertTrue(app().isShowAppAds(rewarded));
        // One recorded rewarded show with a current show time blocks rewarded ads. Moving the
        // stored success time back exactly 600,000 ms (600 s) allows them again.
        app().setShowAppAdsNum(rewarded, 1);
        app().setShowAppAdsTime(rewarded);
        assertFalse(app().isShowAppAds(rewarded));
        sp().set(Constants.SP_APP_ADS_SHOW_SUCCESS_TIME + rewarded, System.currentTimeMillis() - 600_000);
        assertTrue(app().isShowAppAds(rewarded));

        String interstitial = AdType.INTERSTITIAL.adType;
        app().setShowAppAdsNum(interstitial, 1);
        app().setShowAppAdsTime(interstitial);
        assertFalse(app().isShowAppAds(interstitial));
        // initShowAppAdsNum resets the interstitial count, which lifts the block even though the
        // recent show time is unchanged.
        app().initShowAppAdsNum(interstitial);
        assertTrue(app().isShowAppAds(interstitial));
    }

    @Test
    public void openAdsAllowTwoAndOtherTypesAlways() {
        String open = AdType.OPEN.adType;
        // Open ads are still allowed after one show inside the window. A second show brings the
        // count to 2 and blocks them, while a type with no rule, such as "banner", stays allowed.
        app().setShowAppAdsTime(open);
        app().setShowAppAdsNum(open, 1);
        assertTrue(app().isShowAppAds(open));
        app().setShowAppAdsNum(open, 1);
        assertEquals(2, app().getShowAppAdsNum(open));
        assertFalse(app().isShowAppAds(open));
        assertTrue(app().isShowAppAds("banner"));
    }

    @Test
    public void configuredVersionTurnsOffRewardedAndInterstitialButNotOpenAds() throws Throwable {
        // A config naming version 1.0.0 in unShowAdsAppVersionCode turns off rewarded and
        // interstitial ads but leaves open ads on.
        app().setVcutAppConfig("{\"unShowAdsAppVersionCode\":\"1.0.0\"}");
        assertFalse(app().isShowAppAds(AdType.REWARDED.adType));
        assertFalse(app().isShowAppAds(AdType.INTERSTITIAL.adType));
        assertTrue(app().isShowAppAds(AdType.OPEN.adType));
    }

    /**
     * Stores a last-launch date days × DAY ago (6 days → 518,400,000 ms back), a rewarded count of
     * 3 and a cleared download-dialog flag. It then runs initFist(false), so tests can see which
     * of these a launch resets.
     */
    private static void launchedBefore(long days) throws Throwable {
        sp().set(Constants.SP_APP_LANCH_TIME, DateTool.transForDate(System.currentTimeMillis() - days * DAY));
        sp().set(Constants.SP_APP_ADS_SHOW_SUCCESS + AdType.REWARDED.adType, 3);
        sp().set(Constants.SP_SHOW_DOWNLOADVIDEODIALOG, false);
        app().initFist(false);
    }

    @Test
    public void nextDayLaunchResetsCountersAndMarksSecondDayAndOldUser() throws Throwable {
        String today = DateTool.transForDate(System.currentTimeMillis());
        // The first app start has already stored today's date as the launch time.
        assertEquals(today, sp().get(Constants.SP_APP_LANCH_TIME, ""));
        launchedBefore(1);
        // A one-day gap resets the rewarded count to 0 and allows the download dialog again. It
        // also moves the launch date to today and sets the second-day and old-user flags, but not
        // the seventh-day flag.
        assertEquals(0, app().getShowAppAdsNum(AdType.REWARDED.adType));
        assertTrue(app().isDownloadVideoDialogShow());
        assertEquals(today, sp().get(Constants.SP_APP_LANCH_TIME, ""));
        assertTrue(sp().get(Constants.SP_TWO_DAY_STARTUP, false));
        assertTrue(sp().get(Constants.SP_OLD_USER_STARTUP, false));
        assertFalse(sp().get(Constants.SP_SEVEN_DAY_STARTUP, false));
    }

    @Test
    public void sixDayGapMarksSeventhDayAndSameDayChangesNothing() throws Throwable {
        // A six-day gap sets the seventh-day flag instead of the second-day one. A zero-day gap
        // counts as the same day, so the count of 3 and the cleared dialog flag stay.
        launchedBefore(6);
        assertTrue(sp().get(Constants.SP_SEVEN_DAY_STARTUP, false));
        assertFalse(sp().get(Constants.SP_TWO_DAY_STARTUP, false));

        launchedBefore(0);
        assertEquals(3, app().getShowAppAdsNum(AdType.REWARDED.adType));
        assertFalse(app().isDownloadVideoDialogShow());
    }

    @Test
    public void subscriberKeepsCountersOnANewDay() throws Throwable {
        assertFalse(app().isEffectiveSubscription());
        // With an effective free subscription, a two-day gap leaves the count at 3, though the
        // launch date still moves to today.
        sp().set(Constants.SP_FREE_EFFECTIVE_SUBSCRIPTION, true);
        launchedBefore(2);
        assertEquals(3, app().getShowAppAdsNum(AdType.REWARDED.adType));
        assertEquals(DateTool.transForDate(System.currentTimeMillis()), sp().get(Constants.SP_APP_LANCH_TIME, ""));
    }

    @Test
    public void parseAuthorityIsBuiltInThenCached() throws Throwable {
        // With nothing stored, the built-in defaults apply, including isUseClientParse 2. Writing
        // a different value to the preference afterwards changes nothing, so the value read first
        // is kept.
        assertEquals("https://www.tiktok.com/@sampleuser/video/7000343521429425435", app().getParseAuthority().getDefaultCheckLink());
        assertEquals(2, app().getParseAuthority().getIsUseClientParse());
        sp().set(Constants.SP_PARSE_AUTHORITY, "{\"isUseClientParse\":1}");
        assertEquals(2, app().getParseAuthority().getIsUseClientParse());
    }

    @Test
    public void skuListRoundTrips() {
        PaySkuListInfo info = app().getPaySkuListInfo();
        // A value set through setPaySkuListInfo survives an empty config string, while a JSON
        // config replaces the fields it names, here firstOpenApp 4.
        assertEquals("tapgapstudio_vc_year", info.getSkuListData().get(0).getSubscriptionOfferDetails().get(0).getProductId());
        info.setTooExpensive(9);
        app().setPaySkuListInfo(info);
        assertEquals(9, app().getPaySkuListInfo().getTooExpensive());
        app().initSkuListConfig("");
        assertEquals(9, app().getPaySkuListInfo().getTooExpensive());
        app().initSkuListConfig("{\"firstOpenApp\":4}");
        assertEquals(4, app().getPaySkuListInfo().getFirstOpenApp());
    }

    @Test
    public void smallSettingsAndHelpers() {
        // Volume defaults to 20. getTtVideoItemId returns "222", the later of two regex matches,
        // and null when nothing matches.
        assertEquals(20, app().getCurrentVolume());
        app().setCurrentVolume(7);
        assertEquals(7, app().getCurrentVolume());
        assertEquals("222", app().getTtVideoItemId("video/111 and video/222", "\\d+"));
        assertNull(app().getTtVideoItemId("no digits", "\\d+"));
        assertEquals("English", app().getLanguageName());
        assertSame(app().getAudioManagerHelper(), app().getAudioManagerHelper());

        // A non-empty link sets isShareLink; an empty link clears the flag but leaves the stored
        // shareLink as it was.
        app().ShareLink("https://v/1");
        assertTrue(app().isShareLink);
        app().ShareLink("");
        assertFalse(app().isShareLink);
        assertEquals("https://v/1", app().shareLink);
    }

    @Test
    public void downloadedVideosAreFoundAndListedNewestFirst() {
        // The three rows have states 1, 0 and 2 and create times 1000, 1001 and 1002. The list
        // keeps states 0 and 1 (two rows), newest first, so the state-0 row leads.
        // isVideoDownloaded finds only the state-1 row and returns null for a failed or empty URL.
        String[] urls = {"https://v/ok", "https://v/mp3", "https://v/failed"};
        int[] states = {1, 0, 2};
        for (int i = 0; i < 3; i++) {
            NwVideoInfo info = new NwVideoInfo();
            info.setUrl(urls[i]);
            info.setDownloadSuccess(states[i]);
            info.setCreateTime(1000 + i);
            info.save();
        }
        List<NwVideoInfo> list = app().getNwVideoInfoList();
        assertEquals(2, list.size());
        assertEquals("https://v/mp3", list.get(0).getUrl());
        assertEquals("https://v/ok", app().isVideoDownloaded("https://v/ok").getUrl());
        assertNull(app().isVideoDownloaded("https://v/failed"));
        assertNull(app().isVideoDownloaded(""));
    }

    @Test
    public void howToDialogFromCode3ClosesTheScreenBeforeOpeningTheApp() throws Throwable {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Code 3 shows the how-to dialog. Its right button dismisses the dialog and finishes the
        // calling activity, and with no target app installed it shows the not-installed toast.
        app().showHowToDownloadDialog(activity, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(app().getString(R.string.not_installed_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adCallsRunThroughTheNoAdStandIn() throws Throwable {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // initAdsSdk with a null second argument still marks the SDK as ready and fills three
        // open-ad ids.
        app().initAdsSdk(activity, null);
        assertTrue(app().initAdMobSdkSuccess);
        assertEquals(3, app().openAdId.length);

        List<String> answers = new ArrayList<>();
        // A dynamic proxy records each listener callback by method name; preloading must call
        // fetchAdError and nothing else.
        app().preloadingInterstitialAd((AppInterstitialAdManager.AppInterstitialAdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AppInterstitialAdManager.AppInterstitialAdListener.class},
                (proxy, method, args) -> answers.add(method.getName())));
        assertEquals(List.of("fetchAdError"), answers);
        // The remaining calls must not throw. A native-ad manager is registered under the entrance
        // key, and the interstitial show count stays at 0.
        app().showInterstitial(activity);
        app().preloadingRewardedAd("entrance1");
        app().preloadingNativeAd("entrance9", app().nativeAdVideoList, activity, 3);
        assertTrue(AdManager.getInstance().getNativeAdManagerByKek("entrance9") != null);
        assertEquals(0, app().getShowAppAdsNum(AdType.INTERSTITIAL.adType));
    }
}
