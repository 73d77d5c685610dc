/*
 * Lazily created single instance that hands plain text to other apps through the system chooser.
 */
package com.huawei.hms.videoeditor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DataShareManager {
    private static DataShareManager dataShareManager;

    public static synchronized DataShareManager getInstance() {
        if (dataShareManager == null) {
            dataShareManager = new DataShareManager();
        }
        return dataShareManager;
    }

    /** Opens the system chooser to send the text, with title as the chooser's title. */
    public void shareText(Context context, String text, String title) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // text/plain limits the chooser to apps that accept text.
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. An Activity context starts the chooser in its own task instead.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
