/*
 * Settings screen. Its rows open web pages selected by mType, show and clear the image cache size,
 * and log the user out. Logout first removes the WeChat authorization through the share API, and
 * only on completion clears the saved preferences, opens the login screen, drops App.user and logs
 * out of the chat service.
 */
package com.taldatec.wodel.fragment.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.WebActivity_;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.utils.EaseUtils;
import com.taldatec.wodel.utils.GlideCatchUtil;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.utils.Toaster;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity  {

    @ViewById
    RelativeLayout yonghu_layout;
    @ViewById
    RelativeLayout yinsi_layout;
    @ViewById
    RelativeLayout guanyu_layout;
    @ViewById
    RelativeLayout jiayou_layout;
    @ViewById
    RelativeLayout huancun_layout;
    @ViewById
    TextView huancun_text;
    @ViewById
    RelativeLayout tuichu_layout;
    private UMShareAPI mShareAPI;

    @AfterViews
    void init(){
        setActivityTitle("设置");
        // The cache size is computed once, when the screen opens.
        huancun_text.setText(GlideCatchUtil.getInstance().getCacheSize(mActivity));
        // Obtained in init, so it is set before any click can reach the logout branch.
        mShareAPI = UMShareAPI.get(this);
    }

    @Click({R.id.guanyu_layout,R.id.yonghu_layout,R.id.yinsi_layout,R.id.jiayou_layout,R.id.huancun_layout,R.id.tuichu_layout})
    void lis(View view){
        switch (view.getId()){
            case R.id.yonghu_layout:
                WebActivity_.intent(mActivity).mType(0).start();
                break;
            case R.id.guanyu_layout:
                WebActivity_.intent(mActivity).mType(2).start();
                break;
            case R.id.yinsi_layout:
                WebActivity_.intent(mActivity).mType(1).start();
                break;
            case R.id.jiayou_layout:
                break;
            case R.id.huancun_layout:
                // The toast reads the displayed size before it is reset, so it reports the amount
                // that was removed.
                Toaster.showCenter(mActivity,"已清除"+huancun_text.getText().toString()+"缓存");
                GlideCatchUtil.getInstance().clearImageAllCache(mActivity);
                // The label is set directly rather than recomputed after clearing.
                huancun_text.setText("0.0Byte");
                break;
            case R.id.tuichu_layout:
                mShareAPI.deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                        // Runs only when the deauthorization completes. onError and onCancel leave
                        // the session as it is.
                        SPUtils.clear(mActivity);
                        App.getInstance().goToLogin();
                        App.user=null;
                        EaseUtils.logoutEase();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                    }
                });

                break;
        }
    }
}
