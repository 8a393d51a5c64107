/*
 * Login screen that loops a muted asset video behind a WeChat login button. A tap shows the
 * loading view and asks UMShareAPI for the WeChat profile. onComplete copies the profile fields
 * into a LoginRequest for HttpUtils.login. The LoginContentInfo event then fetches /config, saves
 * its chatManId under "my_tip_key" and opens Home. The video player follows its surface:
 * surfaceCreated builds it, and surfaceDestroyed or onDestroy releases it.
 */
package com.taldatec.wodel.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;
import com.taldatec.wodel.entry.contentinfo.MyTipIdInfo;
import com.taldatec.wodel.entry.request.LoginRequest;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.utils.Toaster;
import com.taldatec.wodel.wodelhttp.HttpUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
@Fullscreen
public class LoginActivity extends BaseActivity {
    /**
     * surfaceCreated starts playback only while this is 0, and no shown code changes it.
     */
    private int postion = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Video is drawn on this view's surface, and playback waits for SurfaceViewLis to report the
     * surface is ready.
     */
    @ViewById
    SurfaceView surfaceview;
    @ViewById
    RelativeLayout login_layout;
    private UMShareAPI mShareAPI;

    @AfterViews
    void init() {
        mShareAPI = UMShareAPI.get(this);
        //一直保持屏幕的高亮状态
        surfaceview.getHolder().setKeepScreenOn(true);
        //添加surface回调接口
        surfaceview.getHolder().addCallback(new SurfaceViewLis());
    }

    @Click
    void login_layout() {
        showLoadingView();
        // The answer comes back on umAuthListener. onError and onCancel hide the loading view; on
        // success it stays up while the login request runs.
        mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * Built as an instance field, so it already exists when the click handler passes it.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setWxNickName(map.get("screen_name"));
            loginRequest.setOpenId(map.get("openid"));
            loginRequest.setWeixinId(map.get("uid"));
            // A missing city or province is sent as an empty string, while country, nickname, ids
            // and image URL are passed as returned, even when null.
            if (map.get("city") == null) {
                loginRequest.setWxCity("");
            } else {
                loginRequest.setWxCity(map.get("city"));
            }
            if (map.get("province") == null) {
                loginRequest.setWxProvince("");
            } else {
                loginRequest.setWxProvince(map.get("province"));
            }
            loginRequest.setWxCounty(map.get("country"));
            loginRequest.setWxHeadImgUrl(map.get("profile_image_url"));
            //男为1，其他为2
            if ("男".equals(map.get("gender"))) {
                loginRequest.setWxSex(1);
            } else {
                loginRequest.setWxSex(2);
            }

            loginRequest.setPlatform("Android");
            //执行登陆网络请求
            httpLogin(loginRequest);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toaster.showShort(mActivity, "授权失败" + throwable.getMessage());
            hideLoadingView();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toaster.showShort(mActivity, "取消授权");
            hideLoadingView();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the WeChat authorization screen to the UMShare SDK so
        // umAuthListener can be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //网络登陆
    public void httpLogin(LoginRequest loginRequest) {
        HttpUtils.login(mActivity, loginRequest);
    }


    @Override
    public void onEvent(Object obj) {
        if (obj instanceof LoginContentInfo) {
            // The user is stored before /config is fetched. Home opens only after /config
            // succeeds; on error the message is shown and this screen stays.
            App.setUser((LoginContentInfo) obj);
            //保存id
            getMyTipId();
        }
        super.onEvent(obj);
    }

    private void getMyTipId() {
        // The response is parsed as MyTipIdInfo, and the callbacks run with this activity as
        // context.
        WodelOkHttp.getClient().requestGet(this, "/config", new WodelHandler<MyTipIdInfo>(this, MyTipIdInfo.class) {
            @Override
            public void onSuccess(MyTipIdInfo result) {
                // result.getData() is used without a null check; the id must be saved before Home
                // opens, which may read it.
                SPUtils.put(LoginActivity.this, "my_tip_key", result.getData().getChatManId());
                HomeActivity_.intent(mActivity).start();
                finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String msg) {
                // Logs the message, then leaves showing it to the base handler.
                Log.e("head erro", msg);
                super.onError(msg);
            }
        });
    }

    /**
     * Builds a new player each call; the one before is released with its surface. Assets inside
     * the APK share one file, so the start offset and length must be passed with the descriptor.
     */
    public void play() throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        mediaPlayer = new MediaPlayer();

        // The stream type is set before setDataSource, while the player is still idle.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        AssetFileDescriptor fd;
        fd = this.getAssets().openFd("wanc.mp4");
        // The offset and length limit reading to the video's own bytes inside the APK.
        mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        fd.close();

        mediaPlayer.setLooping(true);
        //设置要在哪个surface上播放
        mediaPlayer.setDisplay(surfaceview.getHolder());
        // Returns at once; playback starts in the prepared listener, not here.
        mediaPlayer.prepareAsync();
        //声音这为静音
        mediaPlayer.setVolume(0, 0);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Loops without end because setLooping(true) was set above.
                mediaPlayer.start();
            }
        });
    }


    /**
     * 关闭声音
     */
    public void closeVolume() {
        //声音为静音
        mediaPlayer.setVolume(0, 0);
    }

    /**
     * Also needs a live player. It moves output to the system stream and uses that stream's
     * current level as both channel gains, then resumes playback.
     */
    public void openVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //设置声音效果
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
        mediaPlayer.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM), audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        //播放
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the looping video before teardown, unless its surface already did.
        if (mediaPlayer != null) {
            // stop comes before release; the null check skips players that surfaceDestroyed has
            // already released.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Ties the player's life to the SurfaceView's surface.
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {
        /**
         * surface创建后开始播放视频
         */
        public void surfaceCreated(SurfaceHolder holder) {

            if (postion == 0) {
                // Any failure is only printed, so the screen stays usable with no video and no
                // retry.
                try {
                    play();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        /**
         * The player goes with its surface; surfaceCreated builds a new one when it comes back.
         */
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

}
