/*
 * Opens course 1 from Home's training tab as Ann and checks its page against the stub's Training
 * data. The tests cover details, check-in count and avatars, comments, the check-in dialog and a
 * repeated check-in, sending comments, and a failed load. courses must run before open, since it
 * stores the Home activity that open starts the course page from. The failure test points
 * wodel.server at a closed address and then back at the stub to retry.
 */
package com.taldatec.wodel.train;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.entry.bean.Clock;
import com.taldatec.wodel.entry.bean.Comment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5-J7: a course's page, who trained, check-in and comments (course 1: users 3 and 4 checked in, one comment). */
public class CourseTest extends AppTestBase {

    /**
     * Written by courses and read by open.
     */
    private HomeActivity home;

    /** Home's training tab once its courses are listed. */
    private ListView courses() {
        home = home(R.id.tab_train);
        // Uses TrainTabTest's helper to reach the tab; three courses mean the list has loaded.
        ListView courses = (ListView) TrainTabTest.trainTab(home).findViewById(R.id.noScrollListView);
        waitFor(() -> courses.getCount() == 3);
        return courses;
    }

    /** Taps the first course and opens the page it starts. */
    private Activity open(ListView courses) throws Exception {
        // The first row is course 1, whose seeded data the assertions use.
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        return launch(started(home));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void waitLoaded(Activity course) {
        // The title is the sign that the course data has arrived.
        waitFor(() -> text(course, R.id.tv_title).equals("HIIT燃脂训练"));
    }

    @Test
    public void aCourseShowsItsCheckInsCommentsAndWhoTrained() throws Exception {
        Training.Course course = server.training.find("1");
        for (int i = 1; i <= 5; i++) {
            Accounts.User u = new Accounts.User();
            u.id = "90" + i;
            u.name = "学员" + i;
            server.accounts.users.put(u.id, u);
            server.training.mark(course, u);
        }
        server.training.comment(course, server.accounts.find("4"), "再来一组");
        loginAs("3");
        Activity page = open(courses());
        waitLoaded(page);
        assertEquals("中级", text(page, R.id.tv_level));
        assertEquals("30分钟", text(page, R.id.tv_time));
        assertEquals("320", text(page, R.id.tv_fat_burning));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data.contains("开合跳"));
        assertEquals("7", text(page, R.id.online_num));
        // Five avatars are shown in add_layout while the count reads 7.
        assertEquals(5, ((ViewGroup) page.findViewById(R.id.add_layout)).getChildCount());
        assertEquals("2条评论", text(page, R.id.tv_comment_count));
        ListView comments = (ListView) page.findViewById(R.id.list_view);
        assertEquals(2, comments.getCount());
        assertEquals("再来一组", ((Comment) comments.getItemAtPosition(0)).getText());

        page.findViewById(R.id.llayout_clock_list).performClick();
        Activity list = launch(started(page));
        ListView rows = (ListView) list.findViewById(R.id.lv_content);
        waitFor(() -> rows.getCount() == 7);
        assertTrue(texts(list).contains("这些人练过"));
        // The list runs from the last one marked, 905, back to user 3 at position 6.
        assertEquals("905", ((Clock) rows.getItemAtPosition(0)).getId());
        assertEquals("3", ((Clock) rows.getItemAtPosition(6)).getId());
    }

    @Test
    public void aCheckInShowsTheDialogCountsOnceADayAndAddsMinutes() throws Exception {
        loginAs("3");
        // Baseline, so the check-in is counted as +30 whatever the seeded minutes are.
        int minutes = server.accounts.find("3").burningMinutes;
        Activity page = open(courses());
        waitLoaded(page);
        // Only the two seeded check-ins before Ann's.
        assertEquals("2", text(page, R.id.online_num));

        page.findViewById(R.id.llayout_clock).performClick();
        // The count rising to 3 shows the check-in was accepted; the dialog is then looked up by
        // its tag.
        waitFor(() -> text(page, R.id.online_num).equals("3"));
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("SignSuccessDialog");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(minutes + 30, server.accounts.find("3").burningMinutes);
        dialog.getView().findViewById(R.id.queding_button).performClick();

        // A second check-in the same day gives a toast and leaves the minutes unchanged.
        page.findViewById(R.id.llayout_clock).performClick();
        waitFor(() -> "今天已经打过卡了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(minutes + 30, server.accounts.find("3").burningMinutes);
    }

    @Test
    public void aCommentIsSentAndListedButAnEmptyOneIsNot() throws Exception {
        loginAs("3");
        Activity page = open(courses());
        waitLoaded(page);
        page.findViewById(R.id.llayout_comment).performClick();
        assertTrue(page.findViewById(R.id.rl_bottom_edit_comment).isShown());

        // Sending with nothing typed gives the empty-comment toast.
        page.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) page.findViewById(R.id.et_comment)).setText("练完出了一身汗");
        page.findViewById(R.id.tv_send).performClick();
        // One seeded comment and this one: the empty one was not kept.
        waitFor(() -> text(page, R.id.tv_comment_count).equals("2条评论"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(page).contains("练完出了一身汗"));
        // The comment bar is hidden again after a successful send.
        assertFalse(page.findViewById(R.id.rl_bottom_edit_comment).isShown());
    }

    @Test
    public void aFailedLoadShowsNoDataRefusesACommentAndATapRetries() throws Exception {
        loginAs("3");
        // The course list loads from the stub first, so only the course page meets the broken
        // address.
        ListView courses = courses();
        // Port 1 on loopback, where the request is expected to fail to connect.
        System.setProperty("wodel.server", "http://127.0.0.1:1");
        Activity page = open(courses);
        View noData = page.findViewById(R.id.rl_nodata);
        waitFor(noData::isShown);

        page.findViewById(R.id.llayout_comment).performClick();
        ((EditText) page.findViewById(R.id.et_comment)).setText("你好");
        page.findViewById(R.id.tv_send).performClick();
        // With no course loaded, the comment is refused with the network toast.
        assertEquals("网络异常，请检查", ShadowToast.getTextOfLatestToast());

        // The address is set back to the stub before the tap on the no-data view, which retries
        // the load.
        System.setProperty("wodel.server", server.url());
        noData.performClick();
        waitLoaded(page);
        assertFalse(noData.isShown());
    }
}
