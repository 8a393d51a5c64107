/*
 * Robolectric tests of the training tab inside HomeActivity, run as user "3" against the test
 * server. Most tests open the tab, wait until the course list holds three rows, and then advance
 * the main looper 600 ms so the delayed banner pages exist. They check the banner dots and pager
 * position, banner taps opening WebActivity, course taps, a banner drag taken by the scroll view,
 * leaving before the banners are built, and retrying after a failed load. trainTab finds the tab's
 * view by fragment type, so every test depends on a TrainFragment being attached to the home
 * activity.
 */
package com.taldatec.wodel.train;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.HomeActivity_;
import com.taldatec.wodel.activity.WebActivity_;
import com.taldatec.wodel.fragment.train.CourceDetailsActivity_;
import com.taldatec.wodel.fragment.train.TrainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the training tab's banners and course list. */
public class TrainTabTest extends AppTestBase {

    /**
     * Scans the home's support fragments for the first TrainFragment and returns its root view. It
     * throws AssertionError when none is attached, so a test fails with a clear message instead of
     * a NullPointerException further on.
     */
    static View trainTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no training tab");
    }

    @Test
    public void bannersAndCoursesAreShownAndOpened() throws Exception {
        loginAs("3");
        HomeActivity home = home(R.id.tab_train);
        View tab = trainTab(home);
        ListView courses = (ListView) tab.findViewById(R.id.noScrollListView);
        // The list count is the signal that the server's answer arrived, and the 500 ms banner
        // timer only starts after that answer.
        waitFor(() -> courses.getCount() == 3);
        // The banner pages are built 500 ms after the answer.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // One indicator dot is expected per banner, so two children means two banners were built.
        assertEquals(2, ((ViewGroup) tab.findViewById(R.id.home_point_ll)).getChildCount());

        // The pager holds pages for both banners; each opens the host named in its url.
        ViewGroup pager = (ViewGroup) tab.findViewById(R.id.view_pager_focus);
        // The urls are collected into a set, so the check does not depend on the order in which
        // the pager lays out its children.
        Set<String> opened = new HashSet<>();
        // Declared outside the loop so that the last banner's intent is still available to launch
        // afterwards.
        Intent web = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.home_img_focus).performClick();
            web = started(home);
            assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
            // Every banner tap must start WebActivity with mType 3 and its own url extra.
            assertEquals(3, web.getIntExtra("mType", 0));
            opened.add(web.getStringExtra("url"));
        }
        assertEquals(new HashSet<>(Arrays.asList("http://events.example.com", "http://news.example.com")), opened);
        // Launching the last intent checks that the web screen loads exactly the url it was
        // handed.
        WebView page = (WebView) launch(web).findViewById(R.id.web_view);
        assertEquals(web.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());

        // A course still being made (status 1) is not entered.
        courses.performItemClick(courses.getChildAt(2), 2, 2);
        assertEquals("课程开发中，敬请期待！", ShadowToast.getTextOfLatestToast());
        // Beside the toast, a status-1 row must start no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Row 1 is a finished course: its tap opens the details screen with the course id "2" and
        // a background url built from the server's object url for that course.
        courses.performItemClick(courses.getChildAt(1), 1, 1);
        Intent detail = started(home);
        assertEquals(CourceDetailsActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals(server.objectUrl("seed/course/2.png"), detail.getStringExtra("bg_url"));
    }

    @Test
    public void bannersStartMidCycleOnTheFirstPage() {
        loginAs("3");
        View tab = trainTab(home(R.id.tab_train));
        waitFor(() -> ((ListView) tab.findViewById(R.id.noScrollListView)).getCount() == 3);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The pager is expected at item 5000, not 0, while the first of the two dots is enabled,
        // so that position must map back onto the first banner.
        assertEquals(5000, ((ViewPager) tab.findViewById(R.id.view_pager_focus)).getCurrentItem());
        assertTrue(((ViewGroup) tab.findViewById(R.id.home_point_ll)).getChildAt(0).isEnabled());
    }

    @Test
    public void aBannerDragTakenByTheScrollViewLeavesPullToRefreshOn() {
        loginAs("3");
        View tab = trainTab(home(R.id.tab_train));
        View pager = tab.findViewById(R.id.view_pager_focus);
        // A DOWN at y 10 followed by a CANCEL at y 200 is the sequence a child sees when a parent
        // scroll view takes a vertical drag away from it.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 200, 0));
        // After that cancel, the pull-to-refresh frame must be enabled again rather than left
        // switched off.
        assertTrue(tab.findViewById(R.id.rotate_header_list_view_frame).isEnabled());
    }

    @Test
    public void leavingBeforeTheBannerPagesAreBuiltIsSafe() {
        loginAs("3");
        // A controller is built here instead of using home() so that the test can drive the
        // activity through pause, stop and destroy.
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        controller.get().findViewById(R.id.tab_train).performClick();
        settle();
        waitFor(() -> ((ListView) trainTab(controller.get()).findViewById(R.id.noScrollListView)).getCount() == 3);
        // The activity is destroyed after the list loaded but before the 500 ms banner task has
        // run.
        controller.pause().stop().destroy();
        // Runs the pending banner task on the destroyed activity; the test has no assertions and
        // passes if that raises no exception.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aFailedCourseLoadShowsNoDataAndATapRetries() {
        loginAs("3");
        HomeActivity home = Robolectric.setupActivity(HomeActivity_.class);
        // The property is changed after the activity is set up and before the tab is clicked, so
        // the tab's course request goes to port 1 on loopback, where the connection is expected to
        // fail.
        System.setProperty("wodel.server", "http://127.0.0.1:1");
        home.findViewById(R.id.tab_train).performClick();
        settle();
        View tab = trainTab(home);
        View noData = tab.findViewById(R.id.rl_nodata);
        waitFor(noData::isShown);
        assertFalse(tab.findViewById(R.id.slv_content).isShown());

        // The real server address is restored before the tap, so the retry that the no-data view
        // triggers can succeed.
        System.setProperty("wodel.server", server.url());
        noData.performClick();
        ListView courses = (ListView) tab.findViewById(R.id.noScrollListView);
        waitFor(() -> courses.getCount() == 3);
        assertTrue(courses.isShown());
        assertFalse(noData.isShown());
    }
}
