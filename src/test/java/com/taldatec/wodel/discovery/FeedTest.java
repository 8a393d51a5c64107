/*
 * Robolectric tests of the discovery tab's two feeds. Each test logs a user into the stub server,
 * seeds posts, opens home on discovery and waits until a fragment's list adapter reaches an
 * expected count before tapping or dragging. The 动态 feed starts with four seeded posts, so the
 * counts here are four plus whatever a test adds. dragToTheEnd turns repeated swipes and a
 * two-second idle into the feed's load-more request.
 */
package com.taldatec.wodel.discovery;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.PictureActivity;
import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.fragment.discovery.DynamicFragment;
import com.taldatec.wodel.fragment.discovery.FollowFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** J14: the 动态 and 关注 feeds, paging by start/size, and the picture viewer. */
public class FeedTest extends DiscoveryBase {

    @Test
    public void theFeedsListPostsAndAnImageOpensTheViewer() throws Exception {
        loginAs("3");
        // With user 3 following user 4, the 关注 tab below is expected to hold exactly one post, by
        // user 4.
        server.accounts.find("3").following.add("4");
        // One added post plus the four seeded ones gives the count of 5 awaited below.
        server.blogs.add(server.accounts.find("1"), "三张图", Arrays.asList("a.png", "b.png", "c.png"));
        HomeActivity home = discovery();
        ListView feed = page(home, DynamicFragment.class).mListView;
        waitFor(() -> feed.getAdapter().getCount() == 5);

        ViewGroup cells = (ViewGroup) row(feed, "三张图").findViewById(R.id.new_record_gl_resource3);
        assertEquals(3, cells.getChildCount());
        // Tapping the middle cell, index 1, should open the viewer on page 1 of the post's three
        // images.
        cells.getChildAt(1).findViewById(R.id.record_resource_iv_image).performClick();
        PictureActivity viewer = (PictureActivity) launch(started(home));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager_beauty_detail);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        ((TabLayout) home.findViewById(R.id.tab_title)).getTabAt(1).select();
        ListView followed = page(home, FollowFragment.class).mListView;
        waitFor(() -> followed.getAdapter().getCount() == 1);
        assertEquals("4", ((Blog) followed.getAdapter().getItem(0)).getUser().getId());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheEnd() {
        loginAs("3");
        // Eight added posts plus four seeded make 12. The first page shows 10, one drag loads the
        // last 2, and a second drag finds nothing more.
        for (int i = 0; i < 8; i++) {
            server.blogs.add(server.accounts.find("4"), "第" + i + "条", null);
        }
        ListView feed = page(discovery(), DynamicFragment.class).mListView;
        waitFor(() -> feed.getAdapter().getCount() == 10);
        dragToTheEnd(feed);
        waitFor(() -> feed.getAdapter().getCount() == 12);
        dragToTheEnd(feed);
        assertEquals(12, feed.getAdapter().getCount());
        // The last row is a seeded post, so all eight added posts come before the seeded ones.
        assertEquals("今天在场馆练了一小时，出了一身汗！", ((Blog) feed.getAdapter().getItem(11)).getText());
    }

    @Test
    public void aRecycledRowDropsThePreviousPostsTags() {
        loginAs("3");
        server.blogs.posts.get(0).tags = null;
        ListView feed = page(discovery(), DynamicFragment.class).mListView;
        waitFor(() -> feed.getAdapter().getCount() == 4);
        // A null convertView builds a fresh row for post 3, which has tags. Passing that row back
        // as convertView for post 0, whose tags were nulled above, must hide the tag layout rather
        // than keep the old tags.
        View tagged = feed.getAdapter().getView(3, null, feed);
        assertEquals(View.VISIBLE, tagged.findViewById(R.id.tag_layout).getVisibility());
        assertEquals(View.GONE, feed.getAdapter().getView(0, tagged, feed).findViewById(R.id.tag_layout).getVisibility());
    }

    private void dragToTheEnd(ListView list) {
        // Twenty swipes, each a down at y 400, moves up in 40-pixel steps and an up at y 0. Each
        // swipe is followed by settle so the list scrolls before the next one.
        for (int n = 0; n < 20; n++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            for (int y = 400; y > 0; y -= 40) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 0, 0));
            settle();
        }
        // The frame asks for more 1.5 s after the end is reached.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Lets the load-more reply reach the adapter before the caller checks the count.
        settle();
    }
}
