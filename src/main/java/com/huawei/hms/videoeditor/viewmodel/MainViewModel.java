/*
 * Keeps the draft list in a MutableLiveData and hands it out as read-only LiveData; observers
 * receive a new list each time initDraftProjects runs.
 */
package com.huawei.hms.videoeditor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;

import java.util.List;

public class MainViewModel extends ViewModel {
    private final MutableLiveData<List<HVEProject>> draftProjects = new MutableLiveData<>();

    public LiveData<List<HVEProject>> getDraftProjects() {
        return draftProjects;
    }

    /** Loads the drafts from the draft store into getDraftProjects(). */
    public void initDraftProjects() {
        // setValue may only be called on the main thread, so this method must be called there too.
        draftProjects.setValue(HVEProjectManager.getDraftProjects());
    }
}
