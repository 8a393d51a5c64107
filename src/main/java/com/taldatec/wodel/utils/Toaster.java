/*
 * showShort and showCenter both go through show, and they differ only in centring the toast. A
 * call made off the main thread reposts itself there before doing anything.
 */
package com.taldatec.wodel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.taldatec.wodel.app.App;

/**
 * Short toasts from any thread. Empty texts show nothing; a null context falls back to the app's.
 */
public class Toaster {

    public static void showShort(Context context, String msg) {
        show(context, msg, false);
    }

    public static void showCenter(Context context, String msg) {
        show(context, msg, true);
    }

    private static void show(final Context context, final String msg, final boolean center) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        // A toast has to be made on a looper thread. Posting re-runs show on the main thread,
        // where this check passes and the toast is built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg, center);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(context == null ? App.getAppContext() : context, msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
