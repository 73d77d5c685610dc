/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient with a 15 s connect timeout
 * and a 30 s read timeout. request reports onStart right away and queues the call. Later it
 * delivers exactly one of onSuccess, onError or onFailure to the same listener, tagged with the
 * caller's qrsCode. The client is the only shared state, and it pools connections across all
 * requests.
 */
package com.huawei.hms.videoeditor.http;

import android.content.Context;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NewOkHttp {
    private static NewOkHttp newOkHttp;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Synchronized, so concurrent first calls still share one client.
     */
    public static synchronized NewOkHttp getOkHttp(Context context) {
        if (newOkHttp == null) {
            newOkHttp = new NewOkHttp();
        }
        return newOkHttp;
    }

    /**
     * Sends one request; qrsCode is handed back in every answer so callers can tell requests
     * apart. A POST without a body sends an empty one.
     */
    public void request(RequestType type, String url, ResDataListener listener, RequestBody body, boolean flag, long qrsCode) {
        listener.onStart(qrsCode);
        Request.Builder builder = new Request.Builder().url(url);
        if (type == RequestType.POST) {
            // post needs a non-null RequestBody, and a null media type leaves Content-Type unset.
            // Any other type keeps the builder's default, a GET.
            builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Message.obtain reuses a pooled message. obj carries only the exception's message
                // text, which may be null.
                Message msg = Message.obtain();
                msg.obj = e.getMessage();
                listener.onFailure(msg, 0, qrsCode);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the body after reading, so the connection returns to
                // the pool even if a listener throws.
                try (ResponseBody responseBody = response.body()) {
                    // string() reads the whole body into memory before either callback runs.
                    String json = responseBody == null ? "" : responseBody.string();
                    if (response.isSuccessful()) {
                        listener.onSuccess(json, response.code(), qrsCode);
                    } else {
                        listener.onError(json, response.code(), qrsCode);
                    }
                }
            }
        });
    }
}
