/*
 * Runs the login request and shows the calling activity's loading view until the request completes
 * or fails. The LoginContentInfo delivered to onNext is received but not used.
 */
package com.taldatec.wodel.http;

import android.content.Context;
import android.util.Log;

import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;
import com.taldatec.wodel.entry.request.LoginRequest;

import rx.Observer;

public class HttpUtils {

    public static final String TAG = "HttpUtils--";

    /**
     * The context is cast to BaseActivity, so passing any other Context throws ClassCastException
     * before the request starts.
     */
    public static void login(Context context, LoginRequest loginRequest) {
        final Context context1 = context;
        ((BaseActivity) context).showLoadingView();
        NetWorks.login(loginRequest, new Observer<LoginContentInfo>() {
            @Override
            public void onCompleted() {
                ((BaseActivity) context1).hideLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG + "login", e.getMessage());
                ((BaseActivity) context1).hideLoadingView();

            }

            @Override
            public void onNext(LoginContentInfo loginContentInfo) {

            }
        });
    }
}
