/*
 * Checks that the My tab shows user 3's figures from the stub server: balance, stock count, last
 * venue, visit and day counts, training minutes and the unread dot. It also checks that pausing
 * and resuming home fetches them again.
 */
package com.taldatec.wodel.my;

import com.taldatec.wodel.AppTestBase;

import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.HomeActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;

/** J25: the My tab's figures come from the user's wallet, stock, venue visits and training. */
public class DashboardTest extends AppTestBase {

    /**
     * Reads a TextView in whichever tab is currently shown.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) shownTab(home).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersFiguresAndTheUnreadDotAndRefreshesOnResume() {
        Accounts.User ann = server.accounts.find("3");
        ann.balance = 12.5;
        ann.lastVenue = "西湖馆";
        ann.inCount = 4;
        ann.days = 3;
        ann.burningMinutes = 95;
        // Two granted stock items give the 2个 shown below, and the message from user 4 turns on
        // the unread dot.
        server.shop.grant("3", "1", 0);
        server.shop.grant("3", "2", 1);
        server.messages.post("3", server.accounts.find("4"), 1, "关注了你", null);
        loginAs("3");
        // Home as AppTestBase.home() opens it, but kept under a controller to pause and resume it.
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.tab_my).performClick();
        settle();
        waitFor(() -> text(home, R.id.user_name).equals("Ann"));
        assertEquals("健身于西湖馆", text(home, R.id.venue_text));
        assertEquals("金额：12.5元", text(home, R.id.jine_text));
        assertEquals("2个", text(home, R.id.liwu_text));
        assertEquals("3", text(home, R.id.day_text));
        assertEquals("4", text(home, R.id.ci_text));
        assertEquals("95", text(home, R.id.time_text));
        waitFor(() -> shownTab(home).findViewById(R.id.unread_image).getVisibility() == View.VISIBLE);

        ann.balance = 2.5;
        // Marking training 2 for user 3 adds 20 minutes, from 95 to 115, which shows only after
        // pause and resume reload the tab.
        server.training.mark(server.training.find("2"), ann);
        controller.pause().resume();
        waitFor(() -> text(home, R.id.jine_text).equals("金额：2.5元"));
        assertEquals("115", text(home, R.id.time_text));
    }
}
