// Replacement for zhy okhttputils' RequestCall: enqueues the request on OkHttp; the callback's
// parseNetworkResponse runs on OkHttp's thread, onResponse / onError on the main thread (id 0).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike okhttputils, no onBefore, inProgress or onAfter step runs around the request: the
 * callback sees only parseNetworkResponse and then one of onResponse or onError.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                postError(main, callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        postError(main, callback, c, new IOException("Canceled"));
                    } else if (!response.isSuccessful()) {
                        postError(main, callback, c,
                                new IOException("request failed, response code is: " + response.code()));
                    } else if (callback != null) {
                        final T result = callback.parseNetworkResponse(response, 0);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, 0);
                            }
                        });
                    }
                } catch (Exception e) {
                    postError(main, callback, c, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void postError(Handler main, final Callback<T> callback, final Call c, final Exception e) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(c, e, 0);
            }
        });
    }
}
