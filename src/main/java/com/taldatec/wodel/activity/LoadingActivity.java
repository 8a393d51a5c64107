/*
 * Shows a splash layout, then after a three-second delay opens the login screen when App.user is
 * null or the home screen otherwise, finishing itself either way. The delay is posted once the
 * views are bound and again whenever a LoginContentInfo event arrives. A CityProvinceContentInfo
 * event is only stored on the App instance. onDestroy drops any message still waiting.
 */
package com.taldatec.wodel.activity;

import android.os.Handler;
import android.os.Message;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.CityProvinceContentInfo;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;
import com.taldatec.wodel.wodelhttp.HttpUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_loading)
public class LoadingActivity extends BaseActivity {
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // App.user is read when the message runs, not when it was posted, so the target is
            // whatever user is set at that moment.
            if (App.user == null) {
                LoginActivity_.intent(mActivity).start();
                finish();
            } else {
                HomeActivity_.intent(mActivity).start();
                finish();
            }
            super.handleMessage(msg);
        }
    };

    @AfterViews
    void init() {
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    //网络登陆
    public void login(String phone, String password) {
        HttpUtils.loginPhone(mActivity, phone, password);
    }

    @Override
    public void onEvent(Object obj) {
        if (obj instanceof LoginContentInfo) {
            // This queues a message next to the one from init; each one that runs starts a screen
            // and calls finish.
            handler.sendEmptyMessageDelayed(0, 3000);
        } else if (obj instanceof CityProvinceContentInfo) {
            // Stored on the App singleton so it outlives this short-lived screen.
            App.getInstance().setCityProvinceContentInfo((CityProvinceContentInfo) obj);
        }
        super.onEvent(obj);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay routes nowhere.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
