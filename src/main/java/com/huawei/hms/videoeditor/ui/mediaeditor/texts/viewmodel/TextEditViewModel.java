/*
 * A ViewModel, so one instance lives in its owner's ViewModel store and outlives configuration
 * changes; setLastWordStyle replaces the held style, null included.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.viewmodel;

import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;

/**
 * Text editing state shared by the editor's screens: the last text style used.
 */
public class TextEditViewModel extends ViewModel {
    private HVEWordStyle lastWordStyle;

    public void setLastWordStyle(HVEWordStyle lastWordStyle) {
        this.lastWordStyle = lastWordStyle;
    }

    /** The text assets come with the editor, which is not part of this app: nothing to reload. */
    public void refreshAsset() {
    }
}
