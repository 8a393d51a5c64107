/*
 * Wraps the app's callback-style HTTP client so a login answer reaches an rx Observer.
 */
package com.taldatec.wodel.http;

import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;
import com.taldatec.wodel.entry.request.LoginRequest;
import com.taldatec.wodel.wodelhttp.HttpConfig;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import rx.Observer;

/**
 * Requests reported to an rx Observer: onNext then onCompleted, or onError.
 */
public class NetWorks {

    /**
     * Call on the main thread; the answer arrives there.
     */
    public static void login(LoginRequest loginRequest, final Observer<LoginContentInfo> observer) {
        // The application context keeps the handler from holding any activity while the request
        // runs.
        WodelOkHttp.getClient().request(App.getAppContext(), HttpConfig.USER_LOGIN, loginRequest,
                new WodelHandler<LoginContentInfo>(App.getAppContext(), LoginContentInfo.class) {
                    @Override
                    public void onSuccess(LoginContentInfo result) {
                        // onNext comes before onCompleted, as the Observer contract needs; a
                        // response with a non-success code still arrives here as a value.
                        observer.onNext(result);
                        observer.onCompleted();
                    }

                    @Override
                    public void onError(String msg) {
                        // The message is wrapped in an Exception; onCompleted is not called after
                        // an error.
                        observer.onError(new Exception(msg));
                    }

                    // Nothing to do at the end, since both outcomes already told the observer.
                    @Override
                    public void onFinish() {

                    }
                });
    }
}
