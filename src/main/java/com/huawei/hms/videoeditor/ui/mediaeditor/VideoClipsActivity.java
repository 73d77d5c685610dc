/*
 * Finds the draft whose id equals the projectId intent extra among HVEProjectManager's draft
 * projects and passes the video clips title and that draft's name to BaseActivity's
 * showPlainScreen.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.os.Bundle;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;

/**
 * The editor, opened on the draft that the projectId extra names; shows that draft's name.
 */
public class VideoClipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String projectId = getIntent().getStringExtra("projectId");
        // Stays "" when no draft matches or the extra is missing, since equals(null) is false for
        // every id.
        String name = "";
        // The loop never breaks, so if two drafts share the id the last one's name is shown.
        for (HVEProject project : HVEProjectManager.getDraftProjects()) {
            if (project.getProjectId().equals(projectId)) {
                name = project.getName();
            }
        }
        showPlainScreen(getString(R.string.video_clips_title), name);
    }
}
