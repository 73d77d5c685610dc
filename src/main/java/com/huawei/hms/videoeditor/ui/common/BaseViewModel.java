package com.huawei.hms.videoeditor.ui.common;

import androidx.lifecycle.ViewModel;

/**
 * State every BaseFragment shares: whether its data is to be loaded when the page is set up.
 */
public class BaseViewModel extends ViewModel {
    private boolean refresh = true;

    public boolean getRefresh() {
        return refresh;
    }
}
