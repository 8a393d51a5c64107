// Stand-in for the Tencent qcload player view (a video renderer): a black frame showing the address
// it plays; play() reports state 3 (playing) at once, and a tap toggles full screen.
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

public class VideoRootFrame extends FrameLayout {
    private static final int STATE_PLAYING = 3;
    private final TextView label;
    private PlayerListener listener;
    private UiChangeInterface toggleFullScreenHandler;
    private boolean fullScreen;

    public VideoRootFrame(Context context) {
        this(context, null);
    }

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleFullScreenHandler != null) {
                    toggleFullScreenHandler.OnChange();
                }
                fullScreen = !fullScreen;
            }
        });
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * This stub plays no video: it only shows the first item's address as text and calls
     * onStateChanged(3) straight away, while the real player loads and renders the stream.
     */
    public void play(List<VideoInfo> videos) {
        label.setText(videos.get(0).url);
        if (listener != null) {
            listener.onStateChanged(STATE_PLAYING);
        }
    }

    /** Stops showing the address and reports nothing more. */
    public void release() {
        label.setText(null);
        listener = null;
    }

    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        toggleFullScreenHandler = handler;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
