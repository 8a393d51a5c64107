/*
 * Drives the login screen against the stub server: a WeChat sign-in that creates a server user and
 * opens Home, a refused login, a failed /config after login, the loading view during an observed
 * login, and the background video's player being replaced when its surface is recreated. Tests
 * that swap the shared sign-in account rely on the @After hook to put it back.
 */
package com.taldatec.wodel.activity;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.app.App;
import com.taldatec.wodel.entry.request.LoginRequest;
import com.taldatec.wodel.utils.SPUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J2: WeChat sign-in, server login, chat login and /config, then Home. */
public class LoginTest extends AppTestBase {
    /**
     * JUnit builds a new instance per test, so this copies the static sign-in account before each
     * test runs; restoreAccount puts the copy back after a test replaces it.
     */
    private final Map<String, String> account = new HashMap<>(UMShareAPI.account);

    @After
    public void restoreAccount() {
        UMShareAPI.account = account;
    }

    @Test
    public void weChatLoginStoresTheUserAndOpensHome() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity_.class);
        login.findViewById(R.id.login_layout).performClick();
        assertEquals(HomeActivity_.class.getName(), nextStarted(login));

        // Finds the stub user created for the sign-in's open id; the last match wins if several
        // share it.
        Accounts.User created = null;
        for (Accounts.User u : server.accounts.users.values()) {
            if ("wx-openid-1".equals(u.openId)) {
                created = u;
            }
        }
        assertEquals(created.id, App.user.getData().getId());
        assertEquals("微信用户", created.name);
        // After a successful login the stored my_tip_key holds "1", the service account's id that
        // the chat tests also rely on.
        assertEquals("1", SPUtils.get(login, "my_tip_key", ""));
    }

    @Test
    public void aLoginTheServerRefusesToastsAndStays() {
        // An empty account makes the sign-in yield nothing the server accepts, so the login is
        // refused.
        UMShareAPI.account = new HashMap<>();
        LoginActivity login = Robolectric.setupActivity(LoginActivity_.class);
        login.findViewById(R.id.login_layout).performClick();
        // The login answer arrives off the test thread, so the test polls until some toast has
        // been shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(App.user);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFailedConfigAfterLoginIsToldAndStays() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity_.class);
        loginAs("3");
        // Points later requests at port 1 on the local host, where no connection is expected to
        // succeed, so the /config call made after login fails.
        System.setProperty("wodel.server", "http://127.0.0.1:1");
        // Posting the logged-in user on the event bus starts the screen's post-login step, here
        // the /config request.
        EventBus.getDefault().post(App.user);
        waitFor(() -> "网络不给力~".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theObserverLoginHidesTheLoadingViewWhenRefused() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity_.class);
        // An empty login request is sent straight through the HTTP helper; the loading view is
        // shown before the answer and must be hidden once the refusal comes back.
        com.taldatec.wodel.http.HttpUtils.login(login, new LoginRequest());
        View loading = login.findViewById(R.id.loading_view_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void aNewSurfaceGetsANewPlayerAndTheOldOneIsReleased() {
        // Every media source reports a 10000 ms duration and no preparation delay, so the shadow
        // player can be created and prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        LoginActivity login = Robolectric.setupActivity(LoginActivity_.class);
        SurfaceView surface = (SurfaceView) login.findViewById(R.id.surfaceview);
        // The first callback registered on the fake surface holder is the screen's; the test calls
        // it by hand to simulate the surface's life.
        SurfaceHolder.Callback callback = shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next();
        callback.surfaceCreated(surface.getHolder());
        // Reads the screen's private mediaPlayer field to keep the player made for the first
        // surface.
        MediaPlayer first = ReflectionHelpers.getField(login, "mediaPlayer");
        callback.surfaceDestroyed(surface.getHolder());
        callback.surfaceCreated(surface.getHolder());
        // State END means the first player was released when its surface was destroyed, and a
        // fresh player was made for the new surface.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertNotSame(first, ReflectionHelpers.getField(login, "mediaPlayer"));
    }
}
