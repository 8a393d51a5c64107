package com.taldatec.wodel;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.HomeActivity_;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.contentinfo.LoginContentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.Accounts;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server that the app is pointed at, with no user, a new event
 * bus (activities of earlier tests stay registered on the old one) and a new Glide (the old one
 * keeps an earlier test's cache folder).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        System.setProperty("wodel.server", server.url());
        System.setProperty("wodel.oss", server.url());
        // The App made its OSS client before the property was set.
        App.getInstance().initoss();
        App.user = null;
        // One card for every test: FileProvider keeps the folders it saw first for the whole run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target/sdcard").toAbsolutePath());
        for (Field single : new Field[]{EventBus.class.getDeclaredField("defaultInstance"),
                Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            single.setAccessible(true);
            single.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores a seeded user as logged in, with a token the server knows. */
    protected void loginAs(String userId) {
        Accounts.User u = server.accounts.find(userId);
        u.token = "token-" + userId;
        LoginContentInfo info = new LoginContentInfo();
        info.setCode(200);
        info.setData(new LoginContentInfo.DataBean());
        info.getData().setId(u.id);
        info.getData().setName(u.name);
        info.getData().setAvatar(u.avatar);
        info.getData().setType(u.type);
        info.getData().setToken(u.token);
        App.setUser(info);
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity (or the app) to start another one and gives the Intent's class name. */
    protected String nextStarted(ContextWrapper activity) {
        return started(activity).getComponent().getClassName();
    }

    /** Waits for the activity (or the app) to start another one and gives its Intent. */
    protected Intent started(ContextWrapper activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity an Intent names, as the system would. */
    protected Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens Home on one of its tabs (R.id.tab_venue ...) and lets the tab load. */
    protected HomeActivity home(int tab) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity_.class);
        home.findViewById(tab).performClick();
        settle();
        return home;
    }

    /** The view of the tab Home shows now (the hidden tabs stay in its window too). */
    protected static View shownTab(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab != null && tab.isVisible() && tab.getId() == R.id.home_content) {
                return tab.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The manager's fragments, each followed by those it holds itself (a tab's pages). */
    protected static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        List<Fragment> held = manager.getFragments();
        for (Fragment f : held == null ? Collections.<Fragment>emptyList() : held) {
            if (f != null && f.isAdded()) {
                all.add(f);
                all.addAll(fragments(f.getChildFragmentManager()));
            }
        }
        return all;
    }

    /** Runs the main looper for a while, so answers already on their way arrive. */
    protected void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Every shown text under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Every shown text of the activity's window. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
