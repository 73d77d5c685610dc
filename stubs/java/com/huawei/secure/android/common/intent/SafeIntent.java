// Stand-in for Huawei's secure Intent wrapper (no registry here serves it): an Intent that
// copies the one it wraps.
package com.huawei.secure.android.common.intent;

import android.content.Intent;

public class SafeIntent extends Intent {

    /**
     * Unlike the real wrapper, no getter is overridden, so errors from reading bad extras are not
     * caught.
     */
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }
}
