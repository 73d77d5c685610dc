/*
 * Tests DownloadedActivity, which lists NwVideoInfo rows from the Sugar database together with
 * their files in TT_ClipDownload on external storage. row() makes each entry: success 1, and 0
 * (the value an extracted audio row gets), land in the history grid, 2 lands in the failure grid,
 * and each grid shows the newest createTime first. The tests cover counts, the coloured how-to
 * shown when both grids are empty, deletion of files and rows, parsing a failed row again, and
 * audio extraction handed to TiktokNoWatermarkActivity, including a missing file and a read that
 * blocks.
 */
package com.huawei.hms.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.bean.NwVideoInfo;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.huawei.hms.videoeditor.utils.MD5Tool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadedActivityTest extends AppTestBase {
    private static File dir() {
        // The activity looks for each row's files in this folder, by the names stored in the row.
        return new File(Environment.getExternalStorageDirectory(), "TT_ClipDownload");
    }

    /** A stored download of the test clip (or of nothing, for a missing file). */
    private static NwVideoInfo row(String url, int success, long createTime, boolean withFile) throws Exception {
        // The file names come from the URL's MD5, so every URL gets its own video and cover names.
        String name = MD5Tool.md5(url);
        File dir = dir();
        dir.mkdirs();
        if (withFile) {
            try (InputStream in = DownloadedActivityTest.class.getResourceAsStream("/clip.mp4")) {
                Files.copy(in, new File(dir, name + ".mp4").toPath());
            }
            // The cover holds a single byte; only whether it exists is checked.
            Files.write(new File(dir, name + ".jpg").toPath(), new byte[]{1});
        }
        NwVideoInfo info = new NwVideoInfo(url, "video " + url, "", name + ".jpg", dir.getPath(), "TT", "",
                7425, 2, name + ".mp4", dir.getPath());
        info.setDownloadSuccess(success);
        info.setCreateTime(createTime);
        // save inserts the row into the Sugar ORM database that the activity reads when it opens.
        info.save();
        return info;
    }

    private static DownloadedActivity open() {
        return Robolectric.buildActivity(DownloadedActivity.class).setup().get();
    }

    private static String text(DownloadedActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View rowView(DownloadedActivity activity, int listId, int position) {
        GridView list = activity.findViewById(listId);
        // Asks the adapter for a new row view instead of the grid's child, so the row need not be
        // laid out; its buttons still carry the adapter's handlers.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsDownloadsNewestFirstAndFailuresApart() throws Exception {
        // Two rows for history (success 1, and the audio-style 0) and one failure that has no
        // file.
        row("https://v/1", 1, 1000, true);
        row("https://v/1mp3", 0, 3000, true);
        row("https://v/2", 2, 2000, false);
        DownloadedActivity activity = open();

        // History counts success 1 and 0 together; the 1mp3 row, createTime 3000, is the newest
        // and comes first.
        assertEquals("(2)", text(activity, R.id.tv_history_video_size));
        assertEquals("(1)", text(activity, R.id.tv_download_failure_size));
        assertEquals("video https://v/1mp3", ((TextView) rowView(activity, R.id.lv_download_history, 0).findViewById(R.id.tv_text)).getText().toString());
        assertEquals("video https://v/2", ((TextView) rowView(activity, R.id.lv_download_history_failure, 0).findViewById(R.id.tv_text)).getText().toString());
        // While any row exists, the how-to stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_howto).getVisibility());
    }

    @Test
    public void emptyListsShowTheColouredHowTo() {
        DownloadedActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_howto).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ll_download_success).getVisibility());
        // Each step shows its keyword in quotes with at least one coloured span; the last step
        // carries two.
        int[] ids = {R.id.tv_open_ttclick_of_the_post, R.id.tv_swipe_left_and_click_order, R.id.tv_choose_tikmate_str, R.id.tv_swipe_left_and_click2};
        String[] keywords = {"\"Share\"", "\"Copy link\"", "\"Video Editor\"", "\"Video Editor\""};
        for (int i = 0; i < ids.length; i++) {
            CharSequence shown = ((TextView) activity.findViewById(ids[i])).getText();
            assertTrue(shown.toString(), shown.toString().contains(keywords[i]));
            assertTrue(((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class).length > 0);
        }
        assertEquals(2, ((Spanned) ((TextView) activity.findViewById(R.id.tv_swipe_left_and_click2)).getText())
                .getSpans(0, 999, ForegroundColorSpan.class).length);
    }

    @Test
    public void deletingRowsRemovesFilesRowsAndCounts() throws Exception {
        NwVideoInfo done = row("https://v/1", 1, 1000, true);
        NwVideoInfo failed = row("https://v/2", 2, 2000, true);
        DownloadedActivity activity = open();

        // Deleting from history removes the video, the cover and the database row, sets the count
        // to (0) and shows a success toast; the how-to stays hidden while a failure row remains.
        rowView(activity, R.id.lv_download_history, 0).findViewById(R.id.iv_del).performClick();
        assertFalse(new File(dir(), done.getFileName()).exists());
        assertFalse(new File(dir(), done.getCoverName()).exists());
        assertEquals(1, NwVideoInfo.count(NwVideoInfo.class));
        assertEquals("(0)", text(activity, R.id.tv_history_video_size));
        assertEquals(activity.getString(R.string.file_del_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_howto).getVisibility());

        // Deleting the last failure hides the failure section, and with both grids empty the
        // how-to appears.
        rowView(activity, R.id.lv_download_history_failure, 0).findViewById(R.id.iv_del).performClick();
        assertFalse(new File(dir(), failed.getFileName()).exists());
        assertEquals(0, NwVideoInfo.count(NwVideoInfo.class));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download_failure).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_howto).getVisibility());
    }

    @Test
    public void tappedFailedRowIsParsedAgain() throws Exception {
        grantPermissions();
        // The server folder gets 77.txt, matching the video id 77 at the end of the failed row's
        // URL.
        lay("77.txt", "Parsed again");
        // Built before the tap; the test then expects this very instance to show the parsed text.
        TiktokNoWatermarkActivity parseScreen = Robolectric.buildActivity(TiktokNoWatermarkActivity.class).setup().get();
        row("https://www.tiktok.com/@a/video/77", 2, 1000, false);
        DownloadedActivity activity = open();

        GridView failures = activity.findViewById(R.id.lv_download_history_failure);
        // performItemClick fires the grid's item listener with the row's view, and the downloaded
        // screen finishes at once.
        failures.performItemClick(rowView(activity, R.id.lv_download_history_failure, 0), 0, 0);
        assertTrue(activity.isFinishing());
        idle();
        // The parse goes through the server, so the looper runs until the text arrives.
        waitUntil(() -> "Parsed again".contentEquals(((TextView) parseScreen.findViewById(R.id.tv_text)).getText()));
    }

    @Test
    public void audioActionExtractsTheSoundTrack() throws Exception {
        grantPermissions();
        TiktokNoWatermarkActivity parseScreen = Robolectric.buildActivity(TiktokNoWatermarkActivity.class).setup().get();
        row("https://v/1", 1, 1000, true);
        DownloadedActivity activity = open();

        // The audio action finishes the screen and hands the work to the parse screen.
        rowView(activity, R.id.lv_download_history, 0).findViewById(R.id.iv_extract_audio).performClick();
        assertTrue(activity.isFinishing());
        waitUntil(() -> {
            // Each round also advances 500 ms of looper time, for work that is delayed rather than
            // just posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return parseScreen.findViewById(R.id.iv_video_player).getVisibility() == View.VISIBLE;
        });

        // The sound track is written as TT_ plus the URL's MD5 plus .mp3, in the same folder as
        // the video.
        File mp3 = new File(dir(), "TT_" + MD5Tool.md5("https://v/1") + ".mp3");
        // mp4parser reads the file back; a track handler of "soun" marks an audio track in the MP4
        // format.
        assertEquals("soun", MovieCreator.build(mp3.getPath()).getTracks().get(0).getHandler());
        // A new row keyed by the URL with "mp3" appended, with success 0, records the audio.
        NwVideoInfo audio = NwVideoInfo.find(NwVideoInfo.class, "url = ?", "https://v/1mp3").get(0);
        assertEquals(0, audio.getDownloadSuccess());
        assertEquals(mp3.getName(), audio.getFileName());
        assertEquals(View.VISIBLE, parseScreen.findViewById(R.id.iv_video_player).getVisibility());
        // A freshly opened screen counts both the video row and the audio row in history.
        assertEquals("(2)", text(open(), R.id.tv_history_video_size));
    }

    @Test
    public void audioActionOnAMissingFileShowsTheFailure() throws Exception {
        grantPermissions();
        TiktokNoWatermarkActivity parseScreen = Robolectric.buildActivity(TiktokNoWatermarkActivity.class).setup().get();
        // This row has no file on disk.
        row("https://v/9", 1, 1000, false);
        DownloadedActivity activity = open();

        rowView(activity, R.id.lv_download_history, 0).findViewById(R.id.iv_extract_audio).performClick();
        // The parse screen shows its retry control, and no row with success 0 has been stored.
        waitUntil(() -> parseScreen.findViewById(R.id.iv_retry_download).getVisibility() == View.VISIBLE);
        assertEquals(0, NwVideoInfo.count(NwVideoInfo.class, "download_success = 0", null));
    }

    @Test
    public void audioActionLeavesTheScreenFreeWhileTheVideoIsRead() throws Exception {
        grantPermissions();
        TiktokNoWatermarkActivity parseScreen = Robolectric.buildActivity(TiktokNoWatermarkActivity.class).setup().get();
        // The name is taken from the row so the pipe sits exactly where the action will read the
        // video.
        File video = new File(dir(), row("https://v/5", 1, 1000, false).getFileName());
        // A pipe: reading it waits until the writer below opens it, 3 s on.
        assertEquals(0, new ProcessBuilder("mkfifo", video.getPath()).start().waitFor());
        // Set just before the writer opens the pipe, so a false value shows the click returned
        // before the read could finish.
        AtomicBoolean opening = new AtomicBoolean();
        Thread writer = new Thread(() -> {
            try {
                Thread.sleep(3000);
                opening.set(true);
                // Opening and closing the write end releases the reader, which then sees an empty
                // file.
                new FileOutputStream(video).close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        DownloadedActivity activity = open();

        writer.start();
        // performClick must return within the writer's 3 s, while the reader is still waiting;
        // otherwise opening would already be true.
        rowView(activity, R.id.lv_download_history, 0).findViewById(R.id.iv_extract_audio).performClick();
        assertFalse(opening.get());
        // After the writer is done, the empty video leads the parse screen to show retry.
        writer.join();
        waitUntil(() -> parseScreen.findViewById(R.id.iv_retry_download).getVisibility() == View.VISIBLE);
    }

    @Test
    public void howToButtonsWithoutTheVideoAppToastAndBackCloses() {
        DownloadedActivity activity = open();
        // Without the video app installed, the how-to's left button only shows the
        // not_installed_app toast.
        activity.findViewById(R.id.tv_left_btn).performClick();
        assertEquals(activity.getString(R.string.not_installed_app), ShadowToast.getTextOfLatestToast());

        // The toolbar's back area finishes the activity.
        activity.findViewById(R.id.rl_toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
