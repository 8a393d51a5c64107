package com.taldatec.wodel.activity;

import com.taldatec.wodel.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the splash routes after 3 s by the stored user. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutStoredUserTheSplashOpensLogin() {
        LoadingActivity splash = Robolectric.setupActivity(LoadingActivity_.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LoginActivity_.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredUserTheSplashOpensHome() {
        loginAs("3");
        LoadingActivity splash = Robolectric.setupActivity(LoadingActivity_.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(HomeActivity_.class.getName(), nextStarted(splash));
    }
}
