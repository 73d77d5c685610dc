// Small working replacement for the Huawei video editor SDK's draft store (the SDK is not
// rebuilt here). Format: each draft is one file <app files dir>/drafts/<projectId>.draft whose
// whole UTF-8 content is the draft's name; the newest file is listed first. A run lays drafts by
// writing such files.
package com.huawei.hms.videoeditor.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public final class HVEProjectManager {

    private static final String SUFFIX = ".draft";

    private HVEProjectManager() {
    }

    public static List<HVEProject> getDraftProjects() {
        List<HVEProject> projects = new ArrayList<>();
        File[] files = draftDir().listFiles((dir, name) -> name.endsWith(SUFFIX));
        if (files == null) {
            return projects;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed().thenComparing(File::getName));
        for (File file : files) {
            String id = file.getName().substring(0, file.getName().length() - SUFFIX.length());
            projects.add(new HVEProject(id, read(file)));
        }
        return projects;
    }

    public static boolean copyDraft(String projectId, String name) {
        return draftFile(projectId).isFile() && write(draftFile(UUID.randomUUID().toString()), name);
    }

    public static void deleteProject(String projectId) {
        draftFile(projectId).delete();
    }

    public static void updateProjectName(String projectId, String name) {
        if (draftFile(projectId).isFile()) {
            write(draftFile(projectId), name);
        }
    }

    private static File draftFile(String projectId) {
        return new File(draftDir(), projectId + SUFFIX);
    }

    private static File draftDir() {
        try {
            // The SDK is handed no context, so the running application is asked for its files dir.
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new File(app.getFilesDir(), "drafts");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static boolean write(File file, String name) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
