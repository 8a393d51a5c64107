/*
 * Tests of a feed row's 更多 sheet. menu taps a row's more button, settles and takes the view of the
 * newest DialogFragment: its gallery_text reports the post, and its capture_text deletes the post
 * once an AlertDialog confirms. Results are checked on screen through toasts and list counts, and
 * in the stub server's posts and reports. Deleting is tried from the home feed and from
 * BlogDetailActivity, which finishes afterwards.
 */
package com.taldatec.wodel.discovery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.entry.bean.Blog;
import com.taldatec.wodel.fragment.discovery.BlogDetailActivity;
import com.taldatec.wodel.fragment.discovery.DynamicFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J16: 举报 and 删除 from a feed row's menu. */
public class ReportDeleteTest extends DiscoveryBase {

    @Test
    public void aPostIsReportedFromHomeAndTheAuthorDeletesOne() {
        loginAs("3");
        HomeActivity home = discovery();
        ListView feed = page(home, DynamicFragment.class).mListView;
        menu(home, feed, "本周六").findViewById(R.id.gallery_text).performClick();
        waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The 本周六 row is the second seeded post, so the report must carry that post's id.
        assertEquals(server.blogs.posts.get(1).id, server.blogs.reports.get(0).dataId);

        // The first seeded post, 新买的瑜伽垫, belongs to user 3 and is the one deleted below.
        String mine = server.blogs.posts.get(0).id;
        menu(home, feed, "新买的瑜伽垫").findViewById(R.id.capture_text).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The row leaves the list, four down to three, before the delete toast is awaited.
        assertEquals(3, feed.getAdapter().getCount());
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, server.blogs.find(mine));

        // The deleted post leaves the feed for everyone.
        loginAs("4");
        ListView again = page(discovery(), DynamicFragment.class).mListView;
        // User 4's feed also holds three posts, and none of them has the deleted id.
        waitFor(() -> again.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertFalse(mine.equals(((Blog) again.getAdapter().getItem(i)).getId()));
        }
    }

    @Test
    public void onlyTheAuthorOrAnAdminIsOfferedDelete() {
        loginAs("3");
        HomeActivity home = discovery();
        ListView feed = page(home, DynamicFragment.class).mListView;
        // For user 3 the sheet hides 删除 on 今天在场馆 and shows it on 晨跑5公里. User 1 below is shown it
        // on 今天在场馆 as well.
        assertEquals(View.GONE, menu(home, feed, "今天在场馆").findViewById(R.id.capture_text).getVisibility());
        assertEquals(View.VISIBLE, menu(home, feed, "晨跑5公里").findViewById(R.id.capture_text).getVisibility());

        loginAs("1");
        HomeActivity admin = discovery();
        assertEquals(View.VISIBLE, menu(admin, page(admin, DynamicFragment.class).mListView, "今天在场馆").findViewById(R.id.capture_text).getVisibility());
    }

    @Test
    public void theAuthorDeletesAPostFromItsDetail() {
        loginAs("3");
        String mine = server.blogs.posts.get(0).id;
        // The detail screen is opened directly, with the post's id under the recordId extra.
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class,
                new Intent().putExtra("recordId", mine)).setup().get();
        waitFor(() -> texts(detail).contains("新买的瑜伽垫"));
        menu(detail, detail.mListView, "新买的瑜伽垫").findViewById(R.id.capture_text).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmed delete the detail screen finishes itself, and the toast and the
        // server are checked once it has.
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.blogs.find(mine));
    }

    /** Opens the row's 更多 sheet and gives its view (the newest sheet). */
    private View menu(FragmentActivity screen, ListView feed, String text) {
        // Waits for the first page so that row can find the text.
        waitFor(() -> feed.getAdapter().getCount() > 0);
        row(feed, text).findViewById(R.id.new_record_iv_more).performClick();
        settle();
        View sheet = null;
        // Keeps the last DialogFragment the manager lists, so with several sheets the newest wins;
        // the result is null if there is none.
        for (Fragment f : fragments(screen.getSupportFragmentManager())) {
            if (f instanceof DialogFragment) {
                sheet = f.getView();
            }
        }
        return sheet;
    }
}
