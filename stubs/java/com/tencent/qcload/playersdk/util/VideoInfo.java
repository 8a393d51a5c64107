// Stand-in for the Tencent qcload player's video description: an address and its format.
package com.tencent.qcload.playersdk.util;

public class VideoInfo {
    public VideoType type;
    public String url;

    public enum VideoType {
        MP4
    }
}
