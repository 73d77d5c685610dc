/*
 * The qrsCode given to request comes back unchanged in every callback, and exactly one of the last
 * three follows each onStart.
 */
package com.huawei.hms.videoeditor.http;

import android.os.Message;

/**
 * Answers of one NewOkHttp request. onStart comes at once on the caller's thread, the others on
 * OkHttp's thread: onSuccess for a 2xx answer, onError for any other status, onFailure when no
 * answer came (msg.obj holds the reason).
 */
public interface ResDataListener {

    void onStart(long qrsCode);

    void onSuccess(String json, int code, long qrsCode);

    /**
     * code is always 0 here, since no status was received.
     */
    void onFailure(Message msg, int code, long qrsCode);

    void onError(String json, int code, long qrsCode);
}
