/*
 * Holds no fields, so the instance keeps nothing across configuration changes.
 */
package com.huawei.hms.videoeditor.ui.common;

import androidx.lifecycle.ViewModel;

/**
 * State every BaseFragment shares: whether its data is to be loaded when the page is set up,
 * which it always is.
 */
public class BaseViewModel extends ViewModel {

    public boolean getRefresh() {
        return true;
    }
}
