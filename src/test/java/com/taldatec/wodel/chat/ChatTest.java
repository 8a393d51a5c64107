/*
 * Exercises the chat and message-centre screens for a fresh user per test: receive() injects
 * incoming texts through the chat client, Home's 我的 tab opens service chat or the centre, and the
 * stub server's messages feed the centre's badges and category lists. Each test builds Home, taps
 * through, and launches whatever intent the last screen started. Helpers walk the view tree to
 * find inputs and texts, with a row's texts joined by newlines as "name\ntext".
 */
package com.taldatec.wodel.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.taldatec.wodel.AppTestBase;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.ChatActivity;
import com.taldatec.wodel.activity.HomeActivity;
import com.taldatec.wodel.activity.HomeActivity_;
import com.taldatec.wodel.fragment.discovery.BlogDetailActivity;
import com.taldatec.wodel.fragment.my.MessageActivity_;
import com.taldatec.wodel.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 chat (service chat from 我的, a conversation row) and J27 the message centre. */
public class ChatTest extends AppTestBase {
    /**
     * The user logged in for the current test; receive() addresses messages to this id.
     */
    private Accounts.User me;

    /** A new user per test: the chat stand-in keeps every message for the whole run. */
    @Before
    public void freshUser() {
        me = new Accounts.User();
        // nanoTime makes the id differ per test, so messages kept from earlier tests never reach
        // this user.
        me.id = "chat" + System.nanoTime();
        me.name = "Cat";
        me.avatar = "seed/avatar/3.png";
        // Registered on the stub server before loginAs, which looks the id up there.
        server.accounts.users.put(me.id, me);
        loginAs(me.id);
    }

    @Test
    public void serviceChatFromMyTabSendsATextShownWithNames() throws Exception {
        // A message from account "1" already waits, so the service chat has history to show once
        // the contact is saved.
        receive("1", "您好，有什么可以帮您？");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.change_layout).performClick();
        Intent first = started(home);
        // The first tap opens chat with user "1" directly, since my_tip_key holds the service
        // account's id after login.
        assertEquals("1", first.getStringExtra("userId"));
        Activity chat = launch(first);
        ((EditText) find(chat.getWindow().getDecorView(), EditText.class)).setText("你好，在吗");
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        // The sent message is shown under the sender's name, "Cat", followed by its text.
        assertTrue(texts(chat).contains("Cat\n你好，在吗"));

        // The id is stored now: the next tap looks the account up and saves it as a contact.
        home.findViewById(R.id.change_layout).performClick();
        // The second launch shows both messages oldest first, the service account's named 小麦 once
        // it is saved as a contact.
        String shown = texts(launch(started(home)));
        assertTrue(shown, shown.contains("小麦\n您好，有什么可以帮您？\nCat\n你好，在吗"));
    }

    @Test
    public void failedContactLookupOpensNoChat() throws Exception {
        // An id the server does not know makes the contact lookup fail, on Home and in the centre
        // alike.
        SPUtils.put(RuntimeEnvironment.getApplication(), "my_tip_key", "gone");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.change_layout).performClick();
        waitFor(() -> "连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        home.findViewById(R.id.im_image).performClick();
        Activity centre = launch(started(home));
        // Clears the earlier toast so the wait below only passes on a toast raised by the centre's
        // tap.
        ShadowToast.reset();
        centre.findViewById(R.id.llayout_mytip).performClick();
        waitFor(() -> "连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any late callbacks run before proving neither screen started a chat.
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void messageCentreShowsBadgesAndOpensAConversation() throws Exception {
        // Arguments are recipient, sender, type, text and blog id; type 3 is a cheer, 1 a follow
        // and 2 a comment, so the centre should show 2 cheers and 1 follow.
        server.messages.post(me.id, server.accounts.find("4"), 3, "为你加油", "b1");
        server.messages.post(me.id, server.accounts.find("3"), 3, "为你加油", "b1");
        server.messages.post(me.id, server.accounts.find("3"), 1, "关注了你", null);
        receive("4", "周末一起练？");
        // The service account's id, stored at login, and its welcome text.
        SPUtils.put(RuntimeEnvironment.getApplication(), "my_tip_key", "1");
        // The service account's latest text appears in its own slot, not in the conversation list.
        receive("1", "欢迎来到Wodel");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.im_image).performClick();
        Activity centre = launch(started(home));
        // Conversations load asynchronously, so the test waits until Bob's message is listed
        // before reading badges.
        waitFor(() -> texts(centre).contains("Bob\n周末一起练？"));
        assertEquals("2", badge(centre, R.id.good_un_read_text));
        assertEquals("1", badge(centre, R.id.follow_un_read_text));
        // No comments were posted, so the comment badge is hidden and badge() returns "".
        assertEquals("", badge(centre, R.id.comment_un_read_text));
        assertEquals("欢迎来到Wodel", ((TextView) centre.findViewById(R.id.tv_last_message)).getText().toString());
        // The service account stays out of the conversation list even though it sent a message.
        assertFalse(texts(centre.findViewById(R.id.add_layout)).contains("小麦"));

        // Tapping the name climbs to the clickable row holding it, which opens chat with user "4".
        clickText(centre, "Bob");
        Intent chat = started(centre);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("4", chat.getStringExtra("userId"));
        assertTrue(texts(launch(chat)).contains("Bob\n周末一起练？"));
    }

    @Test
    public void cheerByAnotherUserAppearsInCheersAndOpensItsBlog() throws Exception {
        Map<String, Object> blog = Accounts.map("id", "b1");
        blog.put("text", "晨跑五公里");
        // The stub server knows only blog "b1"; any other id resolves to null, which the list
        // treats as a deleted post.
        server.messages.blogs = id -> id.equals("b1") ? blog : null;
        server.messages.post(me.id, server.accounts.find("4"), 3, "为你加油", "b1");
        server.messages.post(me.id, server.accounts.find("3"), 3, "为你加油", "deleted");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.im_image).performClick();
        Activity centre = launch(started(home));
        centre.findViewById(R.id.good_layout).performClick();
        Activity cheers = launch(started(centre));
        ListView list = cheers.findViewById(R.id.list_view);
        // Two cheers give two rows; the later one, on the missing blog, is listed first, so row 1
        // is the cheer on "b1" with the blog's text.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(1)).contains("为你加油\n晨跑五公里"));

        list.getChildAt(0).findViewById(R.id.bolg_layout).performClick();
        // The cheer on the missing blog only toasts and opens nothing.
        assertEquals("此动态已删除！", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).findViewById(R.id.bolg_layout).performClick();
        Intent detail = started(cheers);
        assertEquals(BlogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1", detail.getStringExtra("recordId"));
    }

    @Test
    public void readingACategoryClearsOnlyItsBadge() throws Exception {
        server.messages.post(me.id, server.accounts.find("3"), 2, "练得不错", "b1");
        server.messages.post(me.id, server.accounts.find("4"), 1, "关注了你", null);
        // Keeps the controller so Home can later be paused and resumed as if the user came back.
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.tab_my).performClick();
        settle();
        home.findViewById(R.id.im_image).performClick();
        Activity centre = launch(started(home));
        assertEquals("1", badge(centre, R.id.comment_un_read_text));
        centre.findViewById(R.id.comment_layout).performClick();
        Activity comments = launch(started(centre));
        // Opening the comment list marks that category read on the server.
        waitFor(() -> texts(comments).contains("练得不错"));

        // Back on Home: the counts are asked again; the follow keeps the dot.
        controller.pause().resume();
        waitFor(() -> home.findViewById(R.id.unread_image).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.im_image).performClick();
        Activity again = launch(started(home));
        // Only the comment badge is cleared; the follow count of 1 remains.
        assertEquals("", badge(again, R.id.comment_un_read_text));
        assertEquals("1", badge(again, R.id.follow_un_read_text));
    }

    /** The list shows a conversation whose contact lookup fails, under the user's id. */
    @Test
    public void aConversationWhoseContactFailsIsStillListed() throws Exception {
        // A conversation with an id the server cannot resolve is listed under the raw id "gone".
        receive("gone", "在吗");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.im_image).performClick();
        Activity centre = launch(started(home));
        waitFor(() -> texts(centre.findViewById(R.id.add_layout)).contains("gone\n在吗"));
    }

    @Test
    public void aMessageAfterComingBackToTheCentreShowsInItsList() throws Exception {
        receive("4", "周末一起练？");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.im_image).performClick();
        // Builds the centre from the intent Home started and keeps its controller for the pause
        // and resume below.
        ActivityController<MessageActivity_> centre = Robolectric.buildActivity(MessageActivity_.class, started(home)).setup();
        View list = centre.get().findViewById(R.id.add_layout);
        waitFor(() -> texts(list).contains("周末一起练？"));
        // Leaving and returning to the centre must keep it listening for new messages.
        centre.pause().resume();
        settle();
        receive("4", "还在吗");
        // The new message replaces the old one as Bob's last text in the list.
        waitFor(() -> texts(list).contains("Bob\n还在吗"));
    }

    @Test
    public void theMessageIconOpensTheCentreWhenTheCountsFailed() {
        // An unreachable server makes the unread-count request fail; tapping the icon must still
        // open the centre.
        System.setProperty("wodel.server", "http://127.0.0.1:1");
        HomeActivity home = home(R.id.tab_my);
        home.findViewById(R.id.im_image).performClick();
        assertEquals(MessageActivity_.class.getName(), nextStarted(home));
    }

    /** A text from another user to me, as the chat service would deliver it. */
    private void receive(String from, String text) {
        // The message is built as if sent to this user, then its sender is overwritten so the chat
        // client delivers it as coming from another user.
        EMMessage message = EMMessage.createTxtSendMessage(text, me.id);
        message.setFrom(from);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** The badge's text, or "" while it is hidden. */
    private static String badge(Activity activity, int id) {
        TextView badge = activity.findViewById(id);
        // A hidden badge, including one in a hidden parent, yields "" instead of its stale text.
        return badge.isShown() ? badge.getText().toString() : "";
    }

    /** Taps the clickable view that holds the text. */
    private static void clickText(Activity activity, String text) {
        // Climbs from the matching text to its nearest clickable ancestor, which is the row that
        // reacts to taps.
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, Class<?> type) {
        return find(view, type, null);
    }

    private static View find(View view, Class<?> type, String text) {
        // Depth-first search returning the first view of the type, in child order; when text is
        // given the view must also be a TextView whose text matches exactly.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
