/*
 * Tests the launch screen's consent step. On first launch LoadingActivity shows a privacy dialog
 * that back cannot close. Agreeing stores first_privacy as false, finishes and starts
 * MainActivity, while refusing finishes without starting anything. Once consent is stored the
 * dialog is skipped, and a launcher start on a task that already has another root only finishes.
 */
package com.huawei.hms.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.videoeditor.utils.SPTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAgreeGoesOnToMainWithTwoTabs() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_msg)).getText().toString().contains("《隐私政策》"));
        // Back is sent as a full down/up pair. The dialog must stay up, so consent can only be
        // given or refused with a button.
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        privacy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(privacy.isShowing());
        // The preference is read with true as its default, so false here shows that the agree
        // button wrote it.
        assertFalse(SPTool.getInstance().get("first_privacy", true));
        assertTrue(loading.isFinishing());
        // nextStarted gives the class name of the next started activity, and null when nothing was
        // started, as the refusal tests expect.
        String next = nextStarted(loading);
        assertEquals(MainActivity.class.getName(), next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((TabLayout) main.findViewById(R.id.home_tabLayout)).getTabCount());
    }

    @Test
    public void refusingClosesTheApp() {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();

        assertTrue(loading.get().isFinishing());
        assertNull(nextStarted(loading.get()));
    }

    @Test
    public void laterLaunchSkipsTheConsent() {
        SPTool.getInstance().set("first_privacy", false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(loading));
    }

    @Test
    public void launcherStartOverARunningTaskOnlyCloses() {
        SPTool.getInstance().set("first_privacy", false);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, launch);
        // The activity is marked as not the task root before setup and given a MAIN/LAUNCHER
        // intent, so it must finish at once without starting the next screen.
        shadowOf(loading.get()).setIsTaskRoot(false);
        loading.setup();

        assertTrue(loading.get().isFinishing());
        assertNull(nextStarted(loading.get()));
    }
}
