/*
 * Robolectric tests for the home screen: each test builds MainActivity through its full lifecycle
 * and then checks its views, the intents it starts and the dialogs it shows. They cover the two
 * tab pages, the toolbar actions and the back key, and the update prompt in three forms: optional,
 * forced, and raised by an update event posted after the activity is recreated. The update tests
 * supply their config before open(), so the prompt is already showing once setup has finished.
 */
package com.huawei.hms.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beautycamera.videoeditor.R;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.videoeditor.bean.AppUpdateEvent;
import com.huawei.hms.videoeditor.config.Constants;
import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.ui.template.module.TemplateHomeFragment;
import com.huawei.hms.videoeditor.utils.SPTool;
import com.huawei.hms.videoeditor.view.BaseMsgDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {
    /**
     * Config JSON reporting an optional update; the store test expects exactly this updateUrl as
     * the data of the intent that gets started.
     */
    static final String UPDATE = "{\"hasUpdate\":1,\"updateUrl\":\"https://store.example/app\"}";

    /**
     * Permissions are granted before the activity is built, and idle() runs after setup so that
     * anything posted during start has happened before the caller looks.
     */
    private static MainActivity open() {
        grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void tabsShowClipAndTemplatePagesWithIconsAndTitles() {
        MainActivity main = open();
        TabLayout tabs = main.findViewById(R.id.home_tabLayout);
        String[] titles = {main.getString(R.string.first_menu_cut), main.getString(R.string.home_tab1)};
        // Tabs are checked by position: index 0 must carry the cut title and index 1 the first
        // home tab title, in the same order as the pager items checked below.
        for (int i = 0; i < 2; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.text_main_tab_item)).getText().toString());
            assertTrue(((ImageView) tab.findViewById(R.id.image_main_tab_item)).getDrawable() != null);
        }
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        // The adapter is cast to FragmentPagerAdapter; position 0 must be a ClipFragment and
        // position 1 a TemplateHomeFragment.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ClipFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof TemplateHomeFragment);
    }

    @Test
    public void settingsShareAndBackKey() {
        MainActivity main = open();
        main.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main));

        // The share button starts a chooser, so the text to share is read from the wrapped send
        // intent under EXTRA_INTENT, while the title sits on the chooser itself.
        main.findViewById(R.id.iv_right1).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Video Editor " + main.getString(R.string.my_share_app_btn) + "com.beautycamera.videoeditor",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Video Editor", chooser.getStringExtra(Intent.EXTRA_TITLE));

        // Back is consumed (onKeyDown returns true) and sends the task to the home screen with a
        // CATEGORY_HOME intent instead of finishing, which is why isFinishing stays false.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void optionalUpdatePromptOpensTheStoreOrStaysAwayAfterNotNow() throws Exception {
        startAppWithConfig(UPDATE);
        MainActivity main = open();
        BaseMsgDialog dialog = (BaseMsgDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.found_new_version), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // The right button opens the config's store URL; the same dialog is used afterwards to
        // test the left button.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://store.example/app", store.getDataString());

        TextView notNow = dialog.findViewById(R.id.tv_left_btn);
        assertEquals(main.getString(R.string.not_now), notNow.getText().toString());
        notNow.performClick();
        assertFalse(dialog.isShowing());
        // After "not now" a second activity is opened, and its prompt must not be showing, so the
        // declined choice outlives the first activity.
        open();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recreatedHomeAnswersAnUpdateOnce() {
        grantPermissions();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is recreated, and the dialogs shown during setup are then cleared, so the
        // count below starts from zero.
        home.recreate();
        ShadowDialog.reset();

        // One posted AppUpdateEvent, with both flags false, must produce exactly one dialog even
        // though the home screen was recreated.
        LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_APP_UPDATE).post(new AppUpdateEvent(false, false, "https://store.example/app"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void forcedUpdatePromptCannotBeDismissed() throws Exception {
        // The force flag is stored in the parse-authority preference before start, and the cancel
        // flag is set to true so the test can see the forced prompt clear it.
        SPTool.getInstance().set(Constants.SP_PARSE_AUTHORITY, "{\"isForceUpdate\":1}");
        app().setCancelUpdateApp(true);
        startAppWithConfig(UPDATE);
        open();
        BaseMsgDialog dialog = (BaseMsgDialog) ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        // A forced prompt hides the "not now" button and is not cancelable, so back cannot close
        // it.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_left_btn).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(app().isCancelUpdateApp());
    }
}
