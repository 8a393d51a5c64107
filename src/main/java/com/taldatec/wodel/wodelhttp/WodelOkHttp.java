/*
 * getClient shares one client with 15-second timeouts, while getClientNew builds a fresh one with
 * 60-second timeouts on every call. The four verb methods all go through send, which builds the
 * URL, turns the body into JSON with Gson, adds the user's token when there is one, and enqueues
 * the call. Answers arrive on OkHttp's threads and reach callers only through the handler's
 * messages.
 */
package com.taldatec.wodel.wodelhttp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.taldatec.wodel.app.App;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp client for HttpConfig.getServiceHost() + path. Each call sends exactly one message to
 * its handler: what=1 with the body text, or what=0 when no answer came.
 */
public class WodelOkHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static WodelOkHttp client;
    private final OkHttpClient okHttpClient;

    private WodelOkHttp(long timeoutSeconds) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that threads racing on first use get the same instance.
     */
    public static synchronized WodelOkHttp getClient() {
        if (client == null) {
            client = new WodelOkHttp(15);
        }
        return client;
    }

    /**
     * A new client with longer timeouts, for posts that carry much.
     */
    public static WodelOkHttp getClientNew() {
        return new WodelOkHttp(60);
    }

    public void request(Context context, String path, Object body, WodelHandler<?> handler) {
        send("POST", path, body, handler);
    }

    public void requestGet(Context context, String path, WodelHandler<?> handler) {
        send("GET", path, null, handler);
    }

    public void requestPut(Context context, String path, Object body, WodelHandler<?> handler) {
        send("PUT", path, body, handler);
    }

    public void requestDelete(Context context, String path, WodelHandler<?> handler) {
        send("DELETE", path, null, handler);
    }

    private void send(String method, String path, Object body, final WodelHandler<?> handler) {
        String url = HttpConfig.getServiceHost() + path;
        // A missing body becomes "{}", which is sent only with POST and PUT.
        String json = body == null ? "{}" : new Gson().toJson(body);
        Log.i("Request", method + " " + url + " " + json);
        Request.Builder builder = new Request.Builder().url(url)
                .method(method, "GET".equals(method) || "DELETE".equals(method) ? null : RequestBody.create(JSON, json));
        if (App.user != null && App.user.getData() != null) {
            // The token header is added only when a user with data is logged in, so requests made
            // before login go without it.
            builder.header("token", App.user.getData().getToken());
        }
        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on a network error or a timeout.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any HTTP status counts as an answer, error codes included, so the caller
                    // must judge the body text. If reading the body fails, the handler gets what=0
                    // instead.
                    handler.obtainMessage(1, response.body().string()).sendToTarget();
                } catch (IOException e) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }
}
