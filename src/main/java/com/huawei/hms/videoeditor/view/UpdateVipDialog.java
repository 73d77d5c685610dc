/*
 * Shows dialog_update_vip in DialogTheme; the caller attaches listeners to the upgrade button, the
 * watch-ad button and the close icon, and each setter returns the dialog for chaining. Nothing
 * here dismisses the dialog, so each listener has to close it if needed.
 */
package com.huawei.hms.videoeditor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.beautycamera.videoeditor.R;

/**
 * Offers VIP, or an ad to watch, before a feature is used.
 */
public class UpdateVipDialog extends Dialog {

    public UpdateVipDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_update_vip);
    }

    public UpdateVipDialog setUpdateVipOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_update_vip).setOnClickListener(listener);
        return this;
    }

    public UpdateVipDialog setShowAdsOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_show_ads).setOnClickListener(listener);
        return this;
    }

    public UpdateVipDialog setCloseOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.iv_close).setOnClickListener(listener);
        return this;
    }
}
