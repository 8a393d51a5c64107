// Stand-in for Umeng's shared image (a drawable resource of the app): nothing is sent anywhere, so
// it holds nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
