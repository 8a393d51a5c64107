/*
 * Checks a user's homepage, following and unfollowing, and the followings and fans lists while
 * logged in as Ann (user 3). State is checked both on screen and in the stub server's following
 * list for user 3. pageOf opens a homepage for a user id and returns once the name is shown. tab
 * picks a fragment of a given class out of the lists activity. Some tests change the stub's
 * account records before loginAs, so the app reads the seeded data.
 */
package com.taldatec.wodel.people;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.PersonalHomepageActivity_;
import com.taldatec.wodel.fragment.my.AttentionFragment;
import com.taldatec.wodel.fragment.my.FansFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20 a user's homepage, J21 follow and unfollow, J22 followings and fans. */
public class PeopleTest extends AppTestBase {

    /**
     * The intent is built from Home with the userId extra. Waiting for the name means callers get
     * a loaded page, not an empty layout.
     */
    private Activity pageOf(HomeActivity home, String userId, String name) throws Exception {
        Activity page = launch(PersonalHomepageActivity_.intent(home).userId(userId).get());
        waitFor(() -> texts(page).contains(name));
        return page;
    }

    /**
     * Returns the first fragment of that class in the support fragment manager. If none is found
     * it throws an AssertionError naming the class, so a missing tab fails with a readable
     * message.
     */
    private static <T extends Fragment> T tab(Activity lists, Class<T> type) {
        for (Fragment f : ((AppCompatActivity) lists).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void myPageShowsMyProfileWithTheEditButtonOnly() throws Exception {
        Accounts.User ann = server.accounts.find("3");
        ann.province = 1;
        ann.city = 11;
        loginAs("3");
        HomeActivity home = home(R.id.tab_my);
        // user_page on the My tab starts Ann's own homepage, which is then launched from the
        // started intent.
        home.findViewById(R.id.user_page).performClick();
        Activity page = launch(started(home));
        waitFor(() -> texts(page).contains("Ann"));

        String shown = texts(page);
        // The counts use three spaces and a newline each: 0 followings, 1 fan.
        assertTrue(shown, shown.contains("0   关注\n1   粉丝\n"));
        assertTrue(shown, shown.contains("浙江  杭州"));
        assertTrue(shown, shown.contains("每天进步一点点"));
        assertTrue(shown, shown.contains("第12期上墙女神"));
        assertTrue(shown, shown.contains("修改资料"));
        // On her own page there is no gift button and no follow label, only the edit button.
        assertFalse(shown, shown.contains("打赏"));
        assertFalse(page.findViewById(R.id.new_record_tv_user_relation_type).isShown());
    }

    @Test
    public void followingFromAUsersPageMakesMeAFan() throws Exception {
        loginAs("3");
        HomeActivity home = home(R.id.tab_my);
        Activity bob = pageOf(home, "4", "Bob");
        TextView label = bob.findViewById(R.id.new_record_tv_user_relation_type);
        assertEquals("＋关注", label.getText().toString());
        assertTrue(texts(bob).contains("0   粉丝"));

        // The label and fan count change at once on the tap, which the two asserts check before
        // the stub is polled for the follow.
        label.performClick();
        assertEquals("已关注", label.getText().toString());
        assertTrue(texts(bob).contains("1   粉丝"));
        waitFor(() -> server.accounts.find("3").following.contains("4"));

        // A freshly opened page must show the followed state, so it came back from the server and
        // was not only local.
        Activity again = pageOf(home, "4", "Bob");
        assertTrue(texts(again).contains("1   粉丝"));
        assertEquals("已关注", ((TextView) again.findViewById(R.id.new_record_tv_user_relation_type)).getText().toString());
    }

    @Test
    public void unfollowingAsksBeforeItSends() throws Exception {
        // The stub's live list: adding to it seeds the follow, and the later checks read removals
        // straight from it.
        List<String> following = server.accounts.find("3").following;
        following.add("4");
        loginAs("3");
        Activity bob = pageOf(home(R.id.tab_my), "4", "Bob");
        TextView label = bob.findViewById(R.id.new_record_tv_user_relation_type);
        assertEquals("已关注", label.getText().toString());

        label.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定不再关注此人?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button cancels; after settle the stub still has the follow and the count
        // stays at 1.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(following.contains("4"));
        assertTrue(texts(bob).contains("1   粉丝"));

        label.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button sends the unfollow; the fan count drops to 0 once the stub has
        // removed user 4.
        waitFor(() -> !following.contains("4"));
        assertTrue(texts(bob).contains("0   粉丝"));
    }

    @Test
    public void myListsShowWhomIFollowAndMyFansAndOpenTheirPages() throws Exception {
        Accounts.User ann = server.accounts.find("3");
        ann.following.add("4");
        // Inserting user 1 at the front makes the order 小麦 then Bob, as the text check expects.
        ann.following.add(0, "1");
        loginAs("3");
        HomeActivity home = home(R.id.tab_my);
        // fans_layout opens one activity that holds both the AttentionFragment and FansFragment
        // tabs.
        home.findViewById(R.id.fans_layout).performClick();
        Activity lists = launch(started(home));
        AttentionFragment followings = tab(lists, AttentionFragment.class);
        FansFragment fans = tab(lists, FansFragment.class);
        // Waits for both lists: 2 followings and 1 fan.
        waitFor(() -> followings.getMAdapter().getCount() == 2 && fans.getMAdapter().getCount() == 1);
        assertTrue(texts(followings.getView()).contains("小麦\nWodel客服\n已关注\nBob\n燃烧吧卡路里\n已关注\n"));
        assertTrue(texts(fans.getView()).contains("场馆员工\n扫码发放奖品\n＋关注\n"));

        ListView rows = followings.mListView;
        // Header rows come first, so position headerCount + 1 is the second data row, Bob; the
        // intent it starts carries userId "4".
        rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount() + 1), rows.getHeaderViewsCount() + 1, 0);
        assertEquals("4", started(home).getStringExtra("userId"));
    }

    @Test
    public void followingAFanBackMakesUsMutual() throws Exception {
        loginAs("3");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.fans_layout).performClick();
        FansFragment fans = tab(launch(started(home)), FansFragment.class);
        waitFor(() -> fans.getMAdapter().getCount() == 1);
        // findViewById on the list returns the first guanzhu view, which with one fan is that
        // fan's follow label.
        TextView label = fans.mListView.findViewById(R.id.guanzhu);
        label.performClick();
        assertEquals("已关注", label.getText().toString());
        // The fan is user 2; following back adds "2" to Ann's list on the stub.
        waitFor(() -> server.accounts.find("3").following.contains("2"));

        // The lists are opened again so the followings tab reloads and shows "相互关注" for the mutual
        // follow.
        home.findViewById(R.id.fans_layout).performClick();
        AttentionFragment followings = tab(launch(started(home)), AttentionFragment.class);
        waitFor(() -> followings.getMAdapter().getCount() == 1);
        assertTrue(texts(followings.getView()).contains("场馆员工\n扫码发放奖品\n相互关注\n"));
    }
}
