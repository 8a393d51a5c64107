/*
 * Opens a post's detail screen from the discovery feed and checks its comments: sending, replying,
 * cheering and deleting a comment, refusing a blank one, and sharing the post through the share
 * chooser. The detail list holds one more item than the post has comments, with the newest comment
 * at position 1.
 */
package com.taldatec.wodel.discovery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.ShareActivity;
import com.taldatec.wodel.entry.bean.Comment;
import com.taldatec.wodel.fragment.discovery.BlogDetailActivity;
import com.taldatec.wodel.fragment.discovery.DynamicFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.Blogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: a post's detail with its comments; and sharing it. */
public class BlogDetailTest extends DiscoveryBase {

    @Test
    public void aPostOpensWithItsCommentsAndTakesCommentsRepliesLikesAndDeletes() throws Exception {
        loginAs("3");
        // Post index 3 starts with two comments, one of them a reply to Ann.
        Blogs.Post post = server.blogs.posts.get(3);
        HomeActivity home = discovery();
        ListView feed = page(home, DynamicFragment.class).mListView;
        // The feed is loaded asynchronously; four posts means all stub posts are listed.
        waitFor(() -> feed.getAdapter().getCount() == 4);
        View row = row(feed, post.text);
        // Tapping the row opens the detail screen with the post's id as recordId.
        feed.performItemClick(row, feed.getPositionForView(row), 0);
        Intent open = started(home);
        assertEquals(post.id, open.getStringExtra("recordId"));
        BlogDetailActivity detail = (BlogDetailActivity) launch(open);
        ListView list = detail.mListView;
        // Three items: the two existing comments plus one further item ahead of them.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(texts(row(list, "好呀")).contains("回复 Ann：好呀，周末见"));

        send(detail, "一起练");
        // A plain comment has no reply target; new comments are stored first, so index 0 is the
        // newest.
        assertNull(post.comments.get(0).replyUserId);
        // Tapping another user's comment turns the next send into a reply, shown by the 回复 Bob
        // hint.
        list.performItemClick(row(list, "好呀"), list.getPositionForView(row(list, "好呀")), 0);
        assertEquals("回复 Bob", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        send(detail, "周末见");
        // The reply goes to Bob, user "4", the author of the tapped comment.
        assertEquals("4", post.comments.get(0).replyUserId);

        row(list, "好呀").findViewById(R.id.like_button).performClick();
        waitFor(() -> "加油成功！".equals(ShadowToast.getTextOfLatestToast()));
        // With two new comments ahead of it, the comment "好呀" is now at index 2.
        assertTrue(post.comments.get(2).likers.contains("3"));

        // Tapping one's own comment asks to delete it; confirming removes it.
        View own = row(list, "一起练");
        list.performItemClick(own, list.getPositionForView(own), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two comments plus two sent minus one deleted leaves 3, and the list shows 3 + 1 = 4
        // items.
        assertEquals(3, post.comments.size());
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        loginAs("3");
        Activity detail = Robolectric.buildActivity(BlogDetailActivity.class,
                new Intent().putExtra("recordId", server.blogs.posts.get(1).id)).setup().get();
        ((EditText) detail.findViewById(R.id.et_comment)).setText("  ");
        detail.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Nothing reached the server, so the post still has no comments.
        assertEquals(0, server.blogs.posts.get(1).comments.size());
    }

    @Test
    public void sharingAPostSharesItsLinkOnTheChosenChannel() throws Exception {
        loginAs("3");
        // Clears the static record of the last share so the final assertion only sees this test's
        // share.
        ShareAction.lastShared = null;
        String id = server.blogs.posts.get(1).id;
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class,
                new Intent().putExtra("recordId", id)).setup().get();
        waitFor(() -> detail.mListView.getAdapter().getCount() > 0);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent choose = started(detail);
        ShareActivity share = (ShareActivity) launch(choose);
        share.findViewById(R.id.home_share_iv_pengyouquan).performClick();
        // The chooser returns its result after a delay, so the main looper is advanced by 1 s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The 朋友圈 button reports channel 1 in the result intent.
        assertEquals(1, shadowOf(share).getResultIntent().getIntExtra(ShareActivity.SHARE_CHANNEL, -1));
        // Hands the chooser's result back to the detail screen, which then performs the share.
        shadowOf(detail).receiveResult(choose, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        settle();
        // The shared link carries the post's id and share type 10.
        assertEquals("http://www.fitness-share.example/?dataId=" + id + "&shareType=10", ShareAction.lastShared.toUrl());
    }

    private void send(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_comment)).setText(text);
        // Counting toasts first lets the wait below pass only on the toast this send raises.
        int count = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tv_send).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > count);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ListView list = ((BlogDetailActivity) detail).mListView;
        // The new comment is expected at position 1, after the first item in the list.
        waitFor(() -> text.equals(((Comment) list.getAdapter().getItem(1)).getText()));
    }
}
