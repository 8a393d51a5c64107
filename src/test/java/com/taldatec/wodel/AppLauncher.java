/*
 * run starts the stub server and points the app's server and OSS properties at it. It then walks
 * the first screen, the screen after it, a tap on login_layout and Home's five tabs. open builds
 * and sets up an activity, fires surfaceCreated for each SurfaceView, lets the looper settle and
 * records the screen; next polls until the activity has started another one and returns that
 * Intent. Every record goes through show, which numbers the shots in the field shot so the file
 * names stay in order.
 */
package com.taldatec.wodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldatec.wodel.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test run): runs the app as its host would, against the stub
 * server. It launches the manifest's launcher activity, fires what the device would (surface
 * callbacks, time passing), taps through sign-in and Home's tabs, and at each screen prints its
 * visible texts and saves target/screens/NN-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Screen counter, incremented before use, so the names start at 01.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        // Every media source reports a 10000 ms duration and no preparation delay, so a video or
        // sound on a screen can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        System.setProperty("wodel.server", server.url());
        System.setProperty("wodel.oss", server.url());
        // The App made its OSS client before the property was set.
        App.getInstance().initoss();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        // Lets three seconds of main-looper time pass, so a delayed start on the first screen
        // fires.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        screen = open(next(screen));
        // Taps to sign in; the activity this starts is opened next.
        screen.findViewById(R.id.login_layout).performClick();
        screen = open(next(screen));
        // Each tab is clicked, given time to load, then recorded.
        for (int tab : new int[]{R.id.tab_venue, R.id.tab_train, R.id.tab_interaction, R.id.tab_discovery, R.id.tab_my}) {
            screen.findViewById(tab).performClick();
            settle();
            show(screen);
        }
        server.stop();
    }

    private Activity open(Intent intent) throws Exception {
        // setup takes the activity through create, start, resume and visible, so the window has a
        // laid-out decor view to search and draw.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (SurfaceView surface : find(activity.getWindow().getDecorView(), SurfaceView.class)) {
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                // Robolectric does not create surfaces by itself, so views that wait for
                // surfaceCreated would never get the call otherwise.
                callback.surfaceCreated(surface.getHolder());
            }
        }
        settle();
        show(activity);
        return activity;
    }

    private Intent next(Activity activity) throws Exception {
        // Allows up to 500 settles of about 200 ms each, roughly 100 s. If nothing has started by
        // then, getNextStartedActivity returns null and the following open fails on it.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            settle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets a second pass, so that server answers and pictures, which arrive on other threads, reach the screen. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // Each round moves the looper clock on by 50 ms, 1 s in all, and sleeps so that other
            // threads can post their results.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        System.out.println("== " + name + (App.user == null ? "" : " (user " + App.user.getData().getName() + ")"));
        for (TextView text : find(root, TextView.class)) {
            // Only shown, non-empty texts are printed, so views of hidden tabs are left out.
            if (text.isShown() && text.getText().length() > 0) {
                System.out.println("   " + text.getText());
            }
        }
        // Draws the decor view at its laid-out size into an ARGB bitmap. The native graphics mode
        // makes that drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is relative to the working directory, and mkdirs does nothing when it already
        // exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Searches depth first, a parent before its children, so the results follow the view
        // tree's order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
