/*
 * Cheers a post from the discovery feed, shows that a second cheer from a screen loaded before the
 * first does not count twice, and opens the list of who cheered. Two Home screens are built before
 * the cheer so the older one still offers it.
 */
package com.taldatec.wodel.discovery;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.fragment.discovery.DynamicFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Blogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15: cheering a post and the list of who cheered. */
public class CheerTest extends DiscoveryBase {

    @Test
    public void aCheerCountsOnceAndListsTheCheerer() throws Exception {
        loginAs("3");
        Blogs.Post post = server.blogs.posts.get(1);
        // Built before the cheer, so its row still shows the cheer button as unused.
        HomeActivity stale = discovery();
        HomeActivity home = discovery();
        View row = row(page(home, DynamicFragment.class).mListView, post.text);
        row.findViewById(R.id.new_record_iv_record_like).performClick();
        waitFor(() -> "加油成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The count on the cheered row updates to one person.
        assertEquals("1人加油", ((TextView) row.findViewById(R.id.new_record_tv_like_count)).getText().toString());

        // A screen loaded before the cheer still offers it; a second cheer does not count.
        row(page(stale, DynamicFragment.class).mListView, post.text).findViewById(R.id.new_record_iv_record_like).performClick();
        // The second attempt still raises a toast, the second one shown, but the server keeps a
        // single cheerer.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(1, post.likers.size());

        // Tapping the count opens the list of cheerers, where Ann, user "3", appears.
        row.findViewById(R.id.new_record_tv_like_count).performClick();
        Activity likers = launch(started(home));
        settle();
        assertTrue(texts(likers), texts(likers).contains("Ann"));
    }
}
