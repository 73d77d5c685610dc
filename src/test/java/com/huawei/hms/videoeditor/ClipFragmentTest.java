/*
 * Tests the home screen that MainActivity builds around ClipFragment: the storage consent dialog
 * and permission request, entry tiles that start other activities, the draft list read from
 * files/drafts, select mode with select-all and delete, the per-draft popup for rename, copy and
 * delete, banner reloads driven by event bus posts, and the upgrade dialog. Each draft is a file
 * whose content is its name and whose modification time sets its place in the list, newest first.
 * Every test except the consent one grants permissions before opening the home screen, and results
 * are checked through started intents, dialogs, toasts and the files.
 */
package com.huawei.hms.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.bean.AppProEvent;
import com.huawei.hms.videoeditor.bean.UpdateNativeEvent;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.screenrecord.activity.ScreenRecordMainActivity;
import com.huawei.hms.videoeditor.view.ClipRenameDialog;
import com.huawei.hms.videoeditor.view.CommDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClipFragmentTest extends AppTestBase {

    /** Lays a draft as the draft store keeps it: files/drafts/<id>.draft holding its name. */
    private static void layDraft(String id, String name, long modified) throws Exception {
        File file = new File(app().getFilesDir(), "drafts/" + id + ".draft");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        // The modification time decides the order: a larger time means newer and higher in the
        // list.
        file.setLastModified(modified);
    }

    private static String draftName(String id) throws Exception {
        // Reads back the stored name, which rename writes into the same file.
        return new String(Files.readAllBytes(new File(app().getFilesDir(), "drafts/" + id + ".draft").toPath()), StandardCharsets.UTF_8);
    }

    private static MainActivity open() {
        // setup brings the activity to resumed and visible; idle then runs the work it posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static View row(MainActivity main, int position) {
        // getChildAt counts attached row views only, so a position matches the adapter position
        // only while the list starts at its top and the rows fit.
        return ((ListView) main.findViewById(R.id.content_list)).getChildAt(position);
    }

    private static View rowNamed(MainActivity main, String name) {
        ListView list = main.findViewById(R.id.content_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares with the shown CharSequence directly; the first row with that
            // name wins.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_draft_name)).getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing name as the message.
        throw new AssertionError(name);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A tap after the repeated-click guard's 500 ms. */
    private static void click(View view) {
        // Advancing the shadow clock before each click keeps two calls in a row 600 ms apart, so
        // neither is dropped as a repeat.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // performClick calls the click listener directly, without going through touch dispatch.
        view.performClick();
        idle();
    }

    @Test
    public void missingPermissionShowsConsentOnEveryEntryAndAgreeAsksForThem() {
        MainActivity main = open();
        // Opening without granted permissions shows a CommDialog straight away.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof CommDialog && consent.isShowing());
        // The left button declines: the dialog closes and no permission is requested.
        consent.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(consent.isShowing());
        assertNull(shadowOf(main).getLastRequestedPermission());

        // An entry tile shows the consent again instead of opening the picker.
        main.findViewById(R.id.ll_first_menu_text).performClick();
        consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Agreeing closes the dialog and requests the storage permissions, but starts no activity.
        consent.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(consent.isShowing());
        assertNull(nextStarted(main));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Once the permissions are granted, the same tile goes straight to the picker.
        grantPermissions();
        main.findViewById(R.id.ll_first_menu_text).performClick();
        assertEquals(MediaPickActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void entriesOpenTheirScreens() {
        grantPermissions();
        MainActivity main = open();
        // All of these open MediaPickActivity; nextStarted consumes each intent, so every
        // assertion sees only its own click's start.
        int[] pickerEntries = {R.id.ll_first_menu_text, R.id.ll_first_menu_filter, R.id.ll_first_menu_sticker,
                R.id.ll_first_menu_audio, R.id.ll_first_menu_ratio, R.id.ll_first_menu_editor,
                R.id.ll_first_menu_pip, R.id.ll_first_menu_special, R.id.card_upload};
        for (int id : pickerEntries) {
            main.findViewById(id).performClick();
            assertEquals(MediaPickActivity.class.getName(), nextStarted(main));
        }
        // Runs app().adsLoadTime seconds plus one of looper time so that work delayed by that long
        // runs; it must start no activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(app().adsLoadTime + 1));
        assertNull(nextStarted(main));
        // The remaining three tiles each open their own activity.
        main.findViewById(R.id.ll_open_ai).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.ll_screen_record).performClick();
        assertEquals(ScreenRecordMainActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.ll_no_watermark).performClick();
        assertEquals(TiktokNoWatermarkActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void draftsAreListedAndOpenInTheEditor() throws Exception {
        grantPermissions();
        // "old" has the earlier time, so it is listed second, below "Party".
        layDraft("old", "Beach", 1_000_000);
        layDraft("new", "Party", 2_000_000);
        MainActivity main = open();
        assertEquals("Party", ((TextView) row(main, 0).findViewById(R.id.tv_draft_name)).getText().toString());
        assertEquals("Beach", ((TextView) row(main, 1).findViewById(R.id.tv_draft_name)).getText().toString());

        // Tapping the second row starts the editor with that draft's id as the projectId extra.
        row(main, 1).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals("old", editor.getStringExtra("projectId"));
        // Building the editor from the captured intent shows that the id leads back to the draft
        // named Beach.
        VideoClipsActivity clips = Robolectric.buildActivity(VideoClipsActivity.class, editor).setup().get();
        assertEquals("Beach", ((TextView) clips.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void selectModeCountsSelectsAllAndDeletesAfterConfirm() throws Exception {
        grantPermissions();
        layDraft("a", "One", 1_000_000);
        layDraft("b", "Two", 2_000_000);
        MainActivity main = open();

        // A long press enters select mode and shows the selection bar.
        row(main, 0).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_select_layout).getVisibility());
        // In select mode a tap selects the row, so the count reads 1.
        row(main, 0).performClick();
        assertEquals("1 selected", text(main, R.id.home_select_num));
        // Select-all selects both rows and its label turns to deselect; pressing it again clears
        // everything, giving 0.
        click(main.findViewById(R.id.home_select_all));
        assertEquals("2 selected", text(main, R.id.home_select_num));
        assertEquals(main.getString(R.string.home_select_all_deselect), text(main, R.id.home_select_all));
        click(main.findViewById(R.id.home_select_all));
        assertEquals("0 selected", text(main, R.id.home_select_num));

        // Row 1 is the older draft "a", since rows run newest first, and only it is selected
        // before delete.
        row(main, 1).performClick();
        click(main.findViewById(R.id.home_select_delete));
        // The right button of the confirmation dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        idle();
        assertFalse(new File(app().getFilesDir(), "drafts/a.draft").exists());
        assertEquals(1, ((ListView) main.findViewById(R.id.content_list)).getAdapter().getCount());
        // After the delete, select mode ends and the bar becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.home_select_layout).getVisibility());
    }

    @Test
    public void deleteWithNothingSelectedAsksForASelection() {
        grantPermissions();
        MainActivity main = open();
        // With no drafts at all, the delete after select-all has nothing selected and shows the
        // home_select_num4 toast.
        click(main.findViewById(R.id.home_select_num));
        click(main.findViewById(R.id.home_select_all));
        click(main.findViewById(R.id.home_select_delete));
        assertEquals(main.getString(R.string.home_select_num4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popWindowRenamesCopiesAndDeletes() throws Exception {
        grantPermissions();
        layDraft("t", "Trip", 1_000_000);
        MainActivity main = open();

        // The row's iv_action opens the popup; the application shadow keeps the latest PopupWindow
        // shown.
        row(main, 0).findViewById(R.id.iv_action).performClick();
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_rename).performClick();
        ClipRenameDialog rename = (ClipRenameDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("  ");
        rename.findViewById(R.id.tv_right_btn).performClick();
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.et_name)).setText("Road trip");
        rename.findViewById(R.id.tv_right_btn).performClick();
        idle();
        assertEquals("Road trip", draftName("t"));

        // Copying the same draft twice gives the suffixes _copy1 and _copy2; rowNamed finds the
        // original by name each round because a listed copy can shift row positions.
        for (int copy = 1; copy <= 2; copy++) {
            rowNamed(main, "Road trip").findViewById(R.id.iv_action).performClick();
            shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_copy).performClick();
            idle();
        }
        List<String> names = new ArrayList<>();
        // Names are read from the files, not from the list, to check what was actually stored.
        for (File file : new File(app().getFilesDir(), "drafts").listFiles()) {
            names.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        // The list of names serves as the failure message.
        assertTrue(names.toString(), names.contains("Road trip_copy1") && names.contains("Road trip_copy2"));
        assertEquals(main.getString(R.string.home_select_delete_copy_success), ShadowToast.getTextOfLatestToast());

        // shown is the adapter count before the delete; afterwards the number of files must be one
        // lower.
        int shown = ((ListView) main.findViewById(R.id.content_list)).getAdapter().getCount();
        row(main, 0).findViewById(R.id.iv_action).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        // Deleting from the popup also needs the confirmation dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        idle();
        assertEquals(shown - 1, new File(app().getFilesDir(), "drafts").listFiles().length);
    }

    /** Banner loads the home asked for, each ending in the ad library's "no ad". */
    private static long bannerLoads() {
        // ShadowLog keeps log lines until cleared, so the count covers everything since the last
        // ShadowLog.clear().
        return ShadowLog.getLogsForTag("ClipFragment").stream().filter(log -> log.msg.startsWith("load error")).count();
    }

    @Test
    public void bannerReloadsOncePerEventAndNotAfterTheHomeIsGone() {
        grantPermissions();
        // The controller is kept so the activity can later be taken through pause, stop and
        // destroy.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Both clicks come before the logs are cleared, so no loads they cause are counted.
        click(home.get().findViewById(R.id.home_draft_clip));
        click(home.get().findViewById(R.id.home_draft_clip));
        ShadowLog.clear();
        // One post must cause exactly one load, not one per earlier click.
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_UPDATE_NATIVE).post(new UpdateNativeEvent(1));
        assertEquals(1, bannerLoads());

        // After destroy, a post must load nothing, so nothing from the destroyed home screen still
        // reacts to it.
        home.pause().stop().destroy();
        ShadowLog.clear();
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_UPDATE_NATIVE).post(new UpdateNativeEvent(1));
        assertEquals(0, bannerLoads());
    }

    @Test
    public void updateVipDialogPostsProWatchesAdOrCloses() {
        grantPermissions();
        MainActivity main = open();
        // The activity's first fragment is taken to be the ClipFragment.
        ClipFragment clip = (ClipFragment) main.getSupportFragmentManager().getFragments().get(0);
        List<AppProEvent> posted = new ArrayList<>();
        // observeForever collects every AppProEvent posted during the test; closeApp clears this
        // observer afterwards.
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_APP_PRO, AppProEvent.class).observeForever(posted::add);

        clip.showUpdateVipDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_update_vip).performClick();
        // The event reaches observers through the main looper, so 20 ms of looper time runs before
        // the list is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(1, posted.size());
        assertFalse(dialog.isShowing());

        // The same dialog instance is shown again: the reference from the first show still
        // receives the clicks.
        clip.showUpdateVipDialog();
        // Choosing the ad starts the media picker.
        dialog.findViewById(R.id.tv_show_ads).performClick();
        assertEquals(MediaPickActivity.class.getName(), nextStarted(main));

        clip.showUpdateVipDialog();
        // Close only dismisses the dialog and starts nothing.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(main));
    }
}
