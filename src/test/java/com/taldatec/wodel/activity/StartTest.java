/*
 * Checks the splash screen: after its 3 second delay it opens Login when no user is stored and
 * Home when one is, and a splash left before the delay opens nothing and is dropped from the app's
 * activity list.
 */
package com.taldatec.wodel.activity;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the splash routes after 3 s by the stored user. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutStoredUserTheSplashOpensLogin() {
        LoadingActivity splash = Robolectric.setupActivity(LoadingActivity_.class);
        // Advances the main looper by the full 3 s delay so the posted routing step runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LoginActivity_.class.getName(), nextStarted(splash));
        // The splash finishes itself once it has routed, so Back cannot return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredUserTheSplashOpensHome() {
        loginAs("3");
        LoadingActivity splash = Robolectric.setupActivity(LoadingActivity_.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(HomeActivity_.class.getName(), nextStarted(splash));
    }

    @Test
    public void aSplashLeftBeforeItsDelayOpensNothingAndIsLetGo() {
        // Keeps the controller so the test can drive pause, stop and destroy itself.
        ActivityController<LoadingActivity_> splash = Robolectric.buildActivity(LoadingActivity_.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Runs the delay after the destroy to prove the pending routing step was cancelled or does
        // nothing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The destroyed splash must have been removed from App.mList, the app's list of open
        // activities.
        assertFalse(App.mList.contains(splash.get()));
    }
}
