/*
 * Plays a single MP4 from a URL in the player SDK's VideoRootFrame and, for a recorded video, lets
 * the user ask to delete it. initData takes the URL and the record flag from the Intent or from
 * saved state. initView then wires the delete icon and, 500 ms later, hands the URL to the player
 * and watches its state to hide the loading spinner. Confirming the delete returns RESULT_OK with
 * extra "code" set to 1, and onDestroy drops the delayed start and releases the player.
 */
package com.taldatec.wodel.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.utils.Toaster;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：视屏播放
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * Intent and saved-state key for the video address.
     */
    public final static String URL = "url";
    /**
     * Intent and saved-state key for whether the video was recorded here; it decides whether the
     * delete icon shows.
     */
    public static final String RECORD_VEDIO = "mIsRecordVedio";

    private final String TAG = VideoPlayerActivity.class.getSimpleName();

    private VideoRootFrame player;
    private Handler handler = new Handler();
    private ProgressBar pbLoading;

    private String mUrl;
    boolean mIsRecordVedio;
    ImageView shanchu_image;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(URL, mUrl);
        outState.putBoolean(RECORD_VEDIO, mIsRecordVedio);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Saved state takes priority over the Intent, so a recreated screen keeps the same video;
        // the flag defaults to false in both cases.
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString(URL);
            mIsRecordVedio = savedInstanceState.getBoolean(RECORD_VEDIO, false);
        } else {
            mUrl = getIntent().getStringExtra(URL);
            mIsRecordVedio = getIntent().getBooleanExtra(RECORD_VEDIO, false);
        }

    }

    @Override
    public void initView() {
        super.initView();
        player = (VideoRootFrame) findViewById(R.id.video_player_view_player);
        pbLoading = (ProgressBar) findViewById(R.id.video_player_pb_loading);
        shanchu_image = (ImageView) findViewById(R.id.shanchu_image);
        if (mIsRecordVedio) {
            shanchu_image.setVisibility(View.VISIBLE);
        } else {
            shanchu_image.setVisibility(View.GONE);
        }
        // A GONE view receives no clicks, so this listener only acts for recorded videos.
        shanchu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button acts; the negative button has no listener and just
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this).setMessage("是否删除此视屏？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent data = new Intent();
                                // The result only reports the delete request with code 1; nothing
                                // is deleted in this class.
                                data.putExtra("code", 1);
                                setResult(RESULT_OK, data);
                                finish();

                            }
                        }).setNegativeButton("取消", null);
                builder.create().show();

            }
        });

        // Playback starts 500 ms after the views are set up; onDestroy removes this Runnable if
        // the screen closes first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                player.setVisibility(View.VISIBLE);
                // The player takes a list; here it holds one MP4 entry carrying the saved URL.
                List<VideoInfo> videos = new ArrayList<VideoInfo>();
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.type = VideoInfo.VideoType.MP4;
                videoInfo.url = mUrl;
                videos.add(videoInfo);
                player.setListener(new PlayerListener() {

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // An error hides the spinner and shows the exception message in a short
                        // toast.
                        pbLoading.setVisibility(View.GONE);
                        Toaster.showShort(mActivity, "播放失败" + e.getMessage());
                    }

                    @Override
                    public void onStateChanged(int states) {
                        Log.d(TAG, "player states:" + states);
                        // 3: 开始播放
                        if (states == 3) {
                            pbLoading.setVisibility(View.GONE);
                        }
                    }
                });
                player.play(videos);
                player.setToggleFullScreenHandler(new UiChangeInterface() {

                    @Override
                    public void OnChange() {
                        // The orientation is chosen from the player's full-screen state as it
                        // reads when the toggle fires: full screen requests portrait, and anything
                        // else requests landscape.
                        if (player.isFullScreen()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                });
            }
        }, 500);

    }

    @Override
    protected void onDestroy() {
        // A start still waiting and the player go with the screen.
        handler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }

}
