// Stand-in for the Huawei video editor SDK's draft project: an id and a name, as kept by the
// HVEProjectManager stand-in.
package com.huawei.hms.videoeditor.sdk;

public class HVEProject {

    private final String projectId;
    private final String name;

    HVEProject(String projectId, String name) {
        this.projectId = projectId;
        this.name = name;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }
}
