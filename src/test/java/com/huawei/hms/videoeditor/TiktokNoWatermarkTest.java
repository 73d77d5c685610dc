/*
 * Tests the link download screen end to end against a local file server. Before each test a
 * caption, a video and a cover are laid out under id 123. Each test then opens
 * TiktokNoWatermarkActivity, feeds in a link by typing, clipboard or share intent, and waits on
 * background work with waitUntil. Parse results are checked in the AnalyzedLink table
 * (parsing_status 1 on success, 2 on failure), and downloads are checked in NwVideoInfo rows and
 * in files under TT_ClipDownload. One test points app.server.url at its own server and must
 * restore it.
 */
package com.huawei.hms.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.bean.AnalyzedLink;
import com.huawei.hms.videoeditor.bean.NwVideoInfo;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.utils.MD5Tool;
import com.huawei.hms.videoeditor.utils.SPTool;
import com.huawei.hms.videoeditor.view.BaseMsgDialog;
import com.huawei.hms.videoeditor.view.DownloadVideoDialog;
import com.huawei.hms.videoeditor.view.HowToDownloadDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class TiktokNoWatermarkTest extends AppTestBase {
    /**
     * Its last path segment, 123, matches the file names laid out in layVideo.
     */
    static final String LINK = "https://www.tiktok.com/@someone/video/123";

    /**
     * Runs before every test, so the parse and download steps always find 123.txt, 123.mp4 and
     * 123.jpg.
     */
    @Before
    public void layVideo() throws Exception {
        grantPermissions();
        lay("123.txt", "A cat on a piano");
        layResource("123.mp4", "clip.mp4");
        layResource("123.jpg", "cover.jpg");
    }

    private static TiktokNoWatermarkActivity open(Intent intent) {
        return Robolectric.buildActivity(TiktokNoWatermarkActivity.class, intent).setup().get();
    }

    private static void setClipboard(String text) {
        app().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
    }

    private static TextView text(TiktokNoWatermarkActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Types the link, taps paste and blocks until isAnalysisLinkSuccess is true; the download
     * tests start from this state.
     */
    private static TiktokNoWatermarkActivity parsed(String typedLink) throws InterruptedException {
        TiktokNoWatermarkActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.et_video_link)).setText(typedLink);
        tap(activity.findViewById(R.id.tv_paste));
        waitUntil(() -> activity.isAnalysisLinkSuccess);
        return activity;
    }

    /**
     * Downloads land under TT_ClipDownload in external storage; the caller supplies the file name.
     */
    private static File downloaded(String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "TT_ClipDownload/" + fileName);
    }

    @Test
    public void linkOnClipboardIsParsedAndShown() throws Exception {
        setClipboard(LINK);
        TiktokNoWatermarkActivity activity = open(null);
        activity.findViewById(R.id.tv_paste).performClick();
        // The cover is read right after the tap, before parsing finishes, so a different drawable
        // later shows that the fetched cover was loaded.
        Drawable defaultCover = ((ImageView) activity.findViewById(R.id.iv_cover)).getDrawable();

        waitUntil(() -> "A cat on a piano".contentEquals(text(activity, R.id.tv_text).getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_info).getVisibility());
        // Exactly one success row must exist for this link.
        assertEquals(1, AnalyzedLink.count(AnalyzedLink.class, "url = ? AND parsing_status = 1", new String[]{LINK}));
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.iv_cover)).getDrawable() != defaultCover);
    }

    @Test
    public void downloadSavesVideoCoverAndRowThenSaysAlreadyDownloaded() throws Exception {
        TiktokNoWatermarkActivity activity = parsed(LINK);
        tap(activity.findViewById(R.id.rl_tv_download));

        waitUntil(() -> activity.findViewById(R.id.iv_video_player).getVisibility() == View.VISIBLE);
        assertEquals("100%", text(activity, R.id.tv_pb_size).getText().toString());
        // Saved file names are "TT_" plus the MD5 of the full server URL of the file, keeping the
        // source extension.
        File video = downloaded("TT_" + MD5Tool.md5(server.url() + "/files/123.mp4") + ".mp4");
        File cover = downloaded("TT_" + MD5Tool.md5(server.url() + "/files/123.jpg") + ".jpg");
        assertEquals(7425, video.length());
        // The cover may finish after the video, so its file is waited for rather than asserted at
        // once.
        waitUntil(cover::isFile);
        NwVideoInfo row = NwVideoInfo.find(NwVideoInfo.class, "url = ?", LINK).get(0);
        assertEquals(1, row.getDownloadSuccess());
        assertEquals(video.getName(), row.getFileName());
        assertEquals(2, row.getDownloadTime());

        // A second tap on the same link only shows the already-downloaded toast.
        tap(activity.findViewById(R.id.rl_tv_download));
        assertEquals(activity.getString(R.string.video_downloaded_str), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyBoxAndTwoLinksAreRefused() {
        TiktokNoWatermarkActivity activity = open(null);
        activity.findViewById(R.id.tv_paste).performClick();
        // An empty box gives the null-URL toast; two links in one text give the invalid-link
        // toast.
        assertEquals(activity.getString(R.string.url_null_str), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_video_link)).setText(LINK + " " + LINK);
        activity.findViewById(R.id.tv_paste).performClick();
        assertEquals(activity.getString(R.string.Invalid_link_str), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkWithoutVideoIdShowsFailureAndStoresIt() throws Exception {
        // A link without a /video/ id shows the link-checking error dialog and stores a failed row
        // (status 2).
        String link = "https://www.tiktok.com/@someone/photo/abc";
        TiktokNoWatermarkActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.et_video_link)).setText(link);
        activity.findViewById(R.id.tv_paste).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseMsgDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals(activity.getString(R.string.checkinglink_error_flag), message.getText().toString());
        assertEquals(1, AnalyzedLink.count(AnalyzedLink.class, "url = ? AND parsing_status = 2", new String[]{link}));
    }

    @Test
    public void parserErrorBodyIsAFailure() throws Exception {
        // A separate server on a free loopback port answers /parse with an error JSON body under
        // HTTP 200. The failure must therefore come from the body, not from the status code.
        HttpServer parser = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        parser.createContext("/parse", exchange -> {
            byte[] body = "{\"code\":-1,\"msg\":\"parse failed\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        parser.start();
        // Pointing app.server.url at this port sends the parse here. The finally block restores
        // the shared server URL and stops this server so that later tests are unaffected.
        System.setProperty("app.server.url", "http://127.0.0.1:" + parser.getAddress().getPort());
        try {
            TiktokNoWatermarkActivity activity = open(null);
            ((EditText) activity.findViewById(R.id.et_video_link)).setText(LINK);
            tap(activity.findViewById(R.id.tv_paste));

            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseMsgDialog);
            assertFalse(activity.isAnalysisLinkSuccess);
            assertEquals(1, AnalyzedLink.count(AnalyzedLink.class, "url = ? AND parsing_status = 2", new String[]{LINK}));
        } finally {
            System.setProperty("app.server.url", server.url());
            parser.stop(0);
        }
    }

    @Test
    public void missingVideoFileEndsInFailureAfterStandbyRetry() throws Exception {
        // Without the clip the download cannot succeed. The retry icon marks the end of the
        // attempts: parsing still counts as a success, a failed row (state 2) is stored and
        // isDownloading is cleared.
        new File(serverDir, "123.mp4").delete();
        TiktokNoWatermarkActivity activity = parsed(LINK);
        activity.findViewById(R.id.rl_tv_download).performClick();

        waitUntil(() -> activity.findViewById(R.id.iv_retry_download).getVisibility() == View.VISIBLE);
        assertTrue(activity.isAnalysisLinkSuccess);
        assertEquals(1, NwVideoInfo.count(NwVideoInfo.class, "url = ? AND download_success = 2", new String[]{LINK}));
        assertEquals(false, app().isDownloading);
    }

    @Test
    public void copiedLinkIsParsedAutomatically200msLater() throws Exception {
        TiktokNoWatermarkActivity activity = open(null);
        setClipboard(LINK);
        // Main-looper time advances 199 ms with no parse. One more millisecond reaches 200 ms, and
        // the copied link is then parsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals("", text(activity, R.id.et_video_link).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        waitUntil(() -> "A cat on a piano".contentEquals(text(activity, R.id.tv_text).getText()));
    }

    @Test
    public void aClosedScreenLeavesCopiedLinksToTheOpenOne() throws Exception {
        // An earlier instance is taken through destroy first. The open screen must still react to
        // the copied link, and no toast may appear.
        Robolectric.buildActivity(TiktokNoWatermarkActivity.class).setup().pause().stop().destroy();
        TiktokNoWatermarkActivity activity = open(null);
        setClipboard(LINK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        waitUntil(() -> "A cat on a piano".contentEquals(text(activity, R.id.tv_text).getText()));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedTextIsParsed() throws Exception {
        // The shared text has words before the link, so the link is taken out of the text;
        // isShareLink stays false on this path.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this " + LINK);
        TiktokNoWatermarkActivity activity = open(share);
        idle();

        waitUntil(() -> "A cat on a piano".contentEquals(text(activity, R.id.tv_text).getText()));
        assertEquals(false, app().isShareLink);
    }

    @Test
    public void cardsAndToolbarOpenTheirScreens() {
        TiktokNoWatermarkActivity activity = open(null);
        // Each click is checked in order: downloaded list, then settings, then a chooser that
        // wraps the share intent.
        activity.findViewById(R.id.cv_video_downloaded).performClick();
        assertEquals(DownloadedActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(activity));

        activity.findViewById(R.id.iv_right1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Video Editor " + activity.getString(R.string.my_share_app_btn) + activity.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void beginnersGuideOpensTheFirstInstalledVideoApp() {
        // Both packages are installed with launcher entries. The left button must start the second
        // one in this array, so that package wins when both are present.
        for (String pkg : new String[]{"com.zhiliaoapp.musically.go", "com.zhiliaoapp.musically"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app().getPackageManager()).installPackage(info);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = pkg;
            launcher.activityInfo.name = pkg + ".Main";
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(main, launcher);
        }
        TiktokNoWatermarkActivity activity = open(null);
        activity.findViewById(R.id.cv_beginners_guide).performClick();
        HowToDownloadDialog dialog = (HowToDownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_left_btn).performClick();
        // The start is read from the application shadow, not from the activity's.
        assertEquals("com.zhiliaoapp.musically", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void downloadDialogCheckboxStoresTheTwoFlags() throws Throwable {
        TiktokNoWatermarkActivity activity = open(null);
        // Opening the dialog stores its show flag as false. Unchecking the not-today box sets
        // SP_SHOW_DOWNLOADVIDEODIALOG to true and the checkbox flag to false.
        activity.downloadVideoDialog();
        DownloadVideoDialog dialog = (DownloadVideoDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(false, app().isDownloadVideoDialogShow());

        ((CheckBox) dialog.findViewById(R.id.cb_not_show_today)).setChecked(false);
        assertEquals(true, SPTool.getInstance().get(Constants.SP_SHOW_DOWNLOADVIDEODIALOG, false));
        assertEquals(false, app().isDownloadVideoDialogShowCheckBox());
    }
}
