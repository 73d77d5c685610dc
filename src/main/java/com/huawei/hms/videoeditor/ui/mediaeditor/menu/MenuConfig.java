/*
 * Lazily made shared instance behind a synchronized getInstance; initMenuConfig takes the activity
 * and returns without touching it.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import android.app.Activity;

/**
 * Menu set-up of the editor. The editor's menus are not part of this app, so there is nothing to
 * set up.
 */
public class MenuConfig {
    private static MenuConfig menuConfig;

    public static synchronized MenuConfig getInstance() {
        if (menuConfig == null) {
            menuConfig = new MenuConfig();
        }
        return menuConfig;
    }

    public void initMenuConfig(Activity activity) {
    }
}
