/*
 * Fetches a URL with one shared OkHttpClient and streams the body into a file under a folder of
 * external storage, reporting start, progress, success or failure to the listener. download fires
 * onDownloadStart and hands off to fetch, which enqueues the request; the callback writes the file
 * and its failed helper either retries once with the backup URL or reports the failure. The client
 * and the singleton live for the whole process.
 */
package com.huawei.hms.videoeditor.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder of external storage. onDownloadStart comes at once on the
 * caller's thread, the other answers on OkHttp's thread. When the main URL fails and a backup
 * URL is given, the backup is tried before reporting the failure.
 */
public class DownloadTool {
    private static DownloadTool downloadTool;
    /**
     * One client reused by every download, so calls share its connection pool and threads.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadTool get() {
        if (downloadTool == null) {
            downloadTool = new DownloadTool();
        }
        return downloadTool;
    }

    /**
     * @param saveDir folder under external storage, e.g. "/TT_ClipDownload"
     */
    public void download(String backupUrl, String url, String saveDir, String fileName, OnDownloadListener listener, boolean flag) {
        listener.onDownloadStart();
        // saveDir is resolved under the external storage root, e.g. "/TT_ClipDownload" becomes
        // that folder at the root of external storage.
        fetch(url, backupUrl, new File(Environment.getExternalStorageDirectory(), saveDir), fileName, listener);
    }

    private void fetch(String url, String backupUrl, File dir, String fileName, OnDownloadListener listener) {
        // enqueue returns at once; every later listener call runs on OkHttp's callback thread, not
        // the caller's.
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors such as no connection report code 0, or move on to the backup URL
                // if there is one.
                failed(String.valueOf(e.getMessage()), 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, which releases the connection
                // even when the status is an error.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is a failure carrying that status, e.g. "HTTP 404 Not
                    // Found" with code 404.
                    if (!response.isSuccessful() || body == null) {
                        failed("HTTP " + response.code() + " " + response.message(), response.code());
                        return;
                    }
                    // Creates any missing parent folders before the file is opened;
                    // FileOutputStream then truncates an existing file of the same name, so a
                    // retry starts from an empty file.
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported at all.
                    long total = body.contentLength();
                    long current = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            if (total > 0) {
                                // Whole percent rounded down, e.g. 4096 of 8192 bytes gives 50;
                                // the multiply is done in long so large files do not overflow.
                                listener.onDownloading((int) (current * 100 / total), current, total);
                            }
                        }
                    }
                    // Called only after the streams are closed, so the file is complete on disk;
                    // both size arguments are the file's length.
                    listener.onDownloadSuccess(dir.getAbsolutePath(), fileName, file.length(), file.length());
                } catch (IOException e) {
                    failed(String.valueOf(e.getMessage()), 0);
                }
            }

            private void failed(String message, int code) {
                if (ValueUtils.isStrNotEmpty(backupUrl)) {
                    // The retry passes "" as its own backup, so there is at most one retry, and
                    // the listener then gets the backup's failure, not the first one.
                    fetch(backupUrl, "", dir, fileName, listener);
                } else {
                    listener.onDownloadFailed(message, code);
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path, String fileName, long fileSize, long downloadedSize);

        void onDownloading(int progress, long currentSize, long totalSize);

        void onDownloadFailed(String errorMsg, int errorCode);

        void onDownloadStart();
    }
}
