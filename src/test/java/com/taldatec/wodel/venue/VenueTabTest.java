/*
 * Robolectric tests of the Venue tab, built on VenueBase helpers: venueTab logs a user in and
 * waits until the indoor PM reading is filled in, and pick chooses a venue through the picker
 * grid. They check the selected venue's live status and how the choice is kept, the fallback when
 * a stored venue is unknown, the PM quality bands and their colours, the map screen and the
 * hand-off to Baidu, and the daily prize page. The tests change the server's state first and then
 * open the tab, so the tab's first load already sees the new values.
 */
package com.taldatec.wodel.venue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.widget.NoScrollGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8, J11, J12: the venue's live status and picker, its map, its prize winners. */
public class VenueTabTest extends VenueBase {

    /** Picks the venue at this place of the picker grid. */
    void pick(int position) {
        // The grid must be visible before the click; otherwise the item click would not go through
        // the picker as a user's tap does.
        tap(R.id.venue_select_layout_arr);
        assertTrue(view(R.id.venue_select_grid_list).isShown());
        NoScrollGridView grid = view(R.id.grid_view);
        // The position is also passed as the item id, matching how the grid's rows are addressed.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Lets the selection's requests and UI updates run before the caller reads the screen.
        settle();
    }

    /** J8: venue 1 first, with notices, counts, the user inside and no scan button for Ann; venue 2 picked stays picked. */
    @Test
    public void pickedVenueShowsItsLiveStatusAndIsKept() throws Exception {
        venueTab("3");
        assertEquals("Wodel 徐汇店", text(R.id.title));
        assertTrue(text(R.id.notice_msg).contains("设备检修"));
        assertEquals("1", text(R.id.online_num));
        assertEquals("2", text(R.id.total_num));
        assertEquals("24", text(R.id.inside_temperature_text));
        assertEquals("每日入场有礼", text(R.id.venue_name));
        // User "3" must not see the staff scan button.
        assertEquals(View.GONE, view(R.id.saoma).getVisibility());
        ViewGroup inside = view(R.id.add_layout);
        assertEquals(1, inside.getChildCount());
        assertTrue(texts(inside).contains("Bob"));
        inside.getChildAt(0).performClick();
        // The single row for the person inside opens a profile screen with Bob's user id "4".
        assertEquals("4", started(home).getStringExtra("userId"));

        pick(1);
        // Waiting for venue 2's indoor PM value of 62 ensures its status has arrived before the
        // title and counts are read.
        waitFor(() -> "62".equals(text(R.id.inside_pm_text)));
        assertEquals("Wodel 静安店", text(R.id.title));
        assertFalse(view(R.id.notice_layout).isShown());
        assertEquals("0", text(R.id.online_num));

        // A fresh home activity has to restore venue 2 from storage rather than fall back to the
        // first venue.
        home = home(R.id.tab_venue);
        waitFor(() -> "62".equals(text(R.id.inside_pm_text)));
        assertEquals("Wodel 静安店", text(R.id.title));
    }

    /** J8: a stored venue that the list no longer holds gives way to the first one, whose map opens. */
    @Test
    public void aStoredVenueNoLongerListedFallsBackToTheFirst() throws Exception {
        // The id "99" is stored under the same key the picker uses, but the server list has no
        // venue with that id.
        SPUtils.put(RuntimeEnvironment.getApplication(), "venue_select_id", "99");
        venueTab("3");
        assertEquals("Wodel 徐汇店", text(R.id.title));
        tap(R.id.map_image);
        assertTrue(texts(launch(started(home))).contains("上海市徐汇区漕溪北路88号"));
    }

    /** J8: PM 50 is still 优 (green), 51 and 100 are 良 (amber), 101 is 差 (red). */
    @Test
    public void pmBandsChangeAbove50And100() {
        // Inner PM 50 and outer PM 51 sit just on either side of the first band limit, so they
        // should read as good and fair.
        server.venues.find("1").env.innerPm = 50;
        server.venues.find("1").env.outerPm = 51;
        venueTab("3");
        assertEquals("优", text(R.id.you_1));
        assertEquals(Color.parseColor("#29ad67"), ((TextView) view(R.id.you_1)).getCurrentTextColor());
        assertEquals("良", text(R.id.you_2));
        assertEquals(Color.parseColor("#ecb45c"), ((TextView) view(R.id.you_2)).getCurrentTextColor());

        server.venues.find("1").env.innerPm = 100;
        server.venues.find("1").env.outerPm = 101;
        // Picking the same venue again makes the tab fetch its status again, now with the values
        // 100 and 101.
        pick(0);
        // Waiting on the outer value 101 guarantees the refetch has arrived before the band labels
        // are read.
        waitFor(() -> "101".equals(text(R.id.outside_pm_text)));
        assertEquals("良", text(R.id.you_1));
        assertEquals("差", text(R.id.you_2));
        assertEquals(Color.parseColor("#dd4848"), ((TextView) view(R.id.you_2)).getCurrentTextColor());
    }

    /** J11: the map shows the venue's marker; Baidu gets BD-09 coordinates, and with no maps app the toast says so. */
    @Test
    public void mapShowsTheVenueAndHandsOffToAMapsApp() throws Exception {
        venueTab("3");
        tap(R.id.map_image);
        Activity map = launch(started(home));
        String shown = texts(map);
        assertTrue(shown, shown.contains("Wodel 徐汇店") && shown.contains("上海市徐汇区漕溪北路88号"));
        // The map's first screen marker must carry the venue's name and its latitude of 31.188021.
        Marker marker = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        assertEquals("Wodel 徐汇店", marker.getTitle());
        assertEquals(31.188021, marker.getPosition().latitude, 1e-6);

        chooseBaidu(map);
        Uri baidu = started(map).getData();
        assertEquals("baidumap", baidu.getScheme());
        String[] at = baidu.getQueryParameter("location").split(",");
        // The Baidu location differs from the marker's coordinates because it is given in BD-09;
        // for example, the latitude 31.188021 becomes about 31.194378.
        assertEquals(31.194378, Double.parseDouble(at[0]), 1e-5);
        assertEquals(121.443545, Double.parseDouble(at[1]), 1e-5);

        // With checkActivities on, Robolectric fails any startActivity that no installed activity
        // can resolve, so the Baidu intent cannot start and the app must show its toast instead.
        shadowOf(map.getApplication()).checkActivities(true);
        chooseBaidu(map);
        assertEquals("请先安装百度地图！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the navigation dialog and taps its Baidu option, settling after each tap so that the
     * dialog fragment exists before it is looked up by its "MapDialog" tag.
     */
    private void chooseBaidu(Activity map) {
        map.findViewById(R.id.navigation_image).performClick();
        settle();
        ((android.support.v4.app.FragmentActivity) map).getSupportFragmentManager().findFragmentByTag("MapDialog")
                .getView().findViewById(R.id.baidu_text).performClick();
        settle();
    }

    /** J12: Ann is the day's third entrant at venue 1, wins the second gift, and the prize page lists NO.1 to NO.3. */
    @Test
    public void prizePageListsTheDaysEntrantsAndTheirGifts() throws Exception {
        // A balance of 50 covers the venue's entry charge, so the gate accepts the entry.
        server.accounts.find("3").balance = 50;
        venueTab("3");
        // Enters through the server directly: enterAs fetches an entry code for venue 1 and posts
        // it to the gate.
        assertEquals(200, enterAs("3", "1"));
        // The prize is expected as the first stock entry, granted to Ann for product "2" with
        // source 2.
        Shop.Stock prize = server.shop.stocks.get(0);
        assertEquals("3", prize.ownerId);
        assertEquals("2", prize.productId);
        assertEquals(2, prize.source);

        tap(R.id.venue_activity_layout);
        Activity gifts = launch(started(home));
        ViewGroup rows = (ViewGroup) gifts.findViewById(R.id.add_layout);
        // The page fills its rows after its own request, so the test waits for all three entrants.
        waitFor(() -> rows.getChildCount() == 3);
        assertTrue(texts(gifts).contains("「每日入场有礼」"));
        String[] names = {"Bob", "场馆员工", "Ann"};
        for (int i = 0; i < 3; i++) {
            String row = texts(rows.getChildAt(i));
            assertTrue(row, row.startsWith("NO." + (i + 1) + "\n" + names[i]));
            // Rows 0 and 2 must show a gift image while the staff member's middle row must not,
            // which the check i != 1 expresses.
            assertEquals(i != 1, rows.getChildAt(i).findViewById(R.id.gift_image).isShown());
        }
    }
}
