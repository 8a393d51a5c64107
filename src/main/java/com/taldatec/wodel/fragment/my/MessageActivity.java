/*
 * Message centre: three rows with unread badges that open GoodActivity for one category each, a
 * list of chat conversations, and a separate row for one chat whose id is kept under "my_tip_key".
 * On every start and resume, addChatMessageList fetches a profile for each conversation and saves
 * it as a local contact. After the last answer, the handler attaches the conversation list and
 * registers a listener that refreshes it. Tapping the special row opens its chat, first fetching
 * the id from /config if it is not known yet.
 */
package com.taldatec.wodel.fragment.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.ChatActivity;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.easeui.db.DemoDBManager;
import com.taldatec.wodel.entry.contentinfo.MessageUnReadCountContentInfo;
import com.taldatec.wodel.entry.contentinfo.MyTipIdInfo;
import com.taldatec.wodel.entry.contentinfo.UserInfo;
import com.taldatec.wodel.utils.SPUtils;
import com.taldatec.wodel.wodelhttp.WodelHandler;
import com.taldatec.wodel.wodelhttp.WodelOkHttp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_message)
public class MessageActivity extends BaseActivity {
    @Extra
    MessageUnReadCountContentInfo messageUnReadCountContentInfo;
    /**
     * These counts come in as extras. A value of 0 hides the badge; any other value shows it as
     * text, so 3 shows "3".
     */
    @Extra
    int LikeCount;
    @Extra
    int CommentCount;
    @Extra
    int FollowerCount;

    @ViewById
    RelativeLayout good_layout;
    @ViewById
    TextView good_un_read_text;
    @ViewById
    RelativeLayout comment_layout;
    @ViewById
    TextView comment_un_read_text;
    @ViewById
    RelativeLayout follow_layout;
    @ViewById
    TextView follow_un_read_text;
    @ViewById
    LinearLayout add_layout;
    @ViewById
    LinearLayout llayout_mytip;
    @ViewById
    TextView tv_date;
    @ViewById
    TextView tv_last_message;
    /**
     * A new instance is created on each addChatMessageList call and is only attached once all
     * profile answers have arrived.
     */
    EaseConversationListFragment conversationListFragment;

    @AfterViews
    void init(){
        // The id is read from the stored preferences before addChatMessageList compares
        // conversation ids against it. The default is an empty string.
        my_tip_id = (String) SPUtils.get(this,"my_tip_key","");
        setActivityTitle("消息");
        if(LikeCount==0){
            good_un_read_text.setVisibility(View.GONE);
        }else{
            good_un_read_text.setVisibility(View.VISIBLE);
            good_un_read_text.setText(""+LikeCount);
        }
        if(CommentCount==0){
            comment_un_read_text.setVisibility(View.GONE);
        }else{
            comment_un_read_text.setVisibility(View.VISIBLE);
            comment_un_read_text.setText(""+CommentCount);
        }
        if(FollowerCount==0){
            follow_un_read_text.setVisibility(View.GONE);
        }else{
            follow_un_read_text.setVisibility(View.VISIBLE);
            follow_un_read_text.setText(""+FollowerCount);
        }
        getUserMessage();
        // Together with onResume, this means the list is rebuilt on the first start and after
        // every return to this screen.
        addChatMessageList();

    }
    @Override
    protected void onResume() {
        super.onResume();
        addChatMessageList();

    }

    /**
     * Each conversation's name and avatar are saved as a local contact. The list fragment is
     * attached through handler message 1 once count, reset here, reaches the number of
     * conversations. An error response counts too; its contact is just not saved.
     */
    private void addChatMessageList() {
        //聊天会话列表
        conversationListFragment = new EaseConversationListFragment();
        count = 0;

        List<EMConversation> conversations = conversationListFragment.loadConversationList();
        final int size = conversations.size();
        // With no conversations, no request is sent and message 1 never fires, so no list fragment
        // is attached and no listener is registered.
        if(conversations!=null&&size>0){
            for (int i = 0;i<size;i++){
                String user_id= conversations.get(i).conversationId();
                // Only the special conversation fills tv_date and tv_last_message. Every
                // conversation, this one included, still gets its profile request below.
                if(user_id.equals(my_tip_id)){
                    long date = conversations.get(i).getLastMessage().getMsgTime();
                    // The time of the last message is shown as month-day hour:minute in the
                    // device's time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    Date dt = new Date(date);
                    String sDateTime = sdf.format(dt);
                    tv_date.setText(sDateTime);
                    String lastMsg = conversations.get(i).getLastMessage().getBody().toString();
                    String lastMsgBuff = null;
                    // Strings longer than five characters lose their first five and their last
                    // character. For example, a 12-character string keeps indices 5 to 10, which
                    // is 6 characters. Shorter strings are shown as they are.
                    if(!TextUtils.isEmpty(lastMsg)&&lastMsg.length()>5){
                        lastMsgBuff = lastMsg.substring(5,lastMsg.length()-1);
                        tv_last_message.setText(lastMsgBuff);
                    }else{
                        tv_last_message.setText(lastMsg);
                    }
                    conversationListFragment.setConversationList(my_tip_id);
                    conversationListFragment.onResume();
                }
                // One request per conversation. The answers can come back in any order, so the
                // shared count decides when all of them are in.
                WodelOkHttp.getClient().requestGet(this,"/user/avatar/"+user_id, new WodelHandler<UserInfo>(this,UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo result) {
                        count = count + 1;
                        // Both the nickname and the initial letter are set from the profile name.
                        EaseUser easeUser =new EaseUser(result.data.getId());
                        easeUser.setNick(result.data.getName());
                        easeUser.setInitialLetter(result.data.getName());
                        easeUser.setAvatar(result.data.getAvatar());
                        DemoDBManager.getInstance().saveContact(easeUser);
                        // With 3 conversations, whichever answer comes third sends message 1,
                        // whether it was a success or an error.
                        if(count==size){
                            handler.sendEmptyMessage(1);
                        }
                    }
                    // Left empty, so no shared finish handling runs for these requests.
                    @Override
                    public void onFinish() {
                    }
                    @Override
                    public void onError(String msg) {
                        Log.e("head erro",msg);
                        count = count + 1;
                        if(count==size){
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
            }
        }
    }
    /**
     * Answers to the avatar requests, success or error, since the last addChatMessageList call.
     */
    private int count = 0;
    /**
     * Stays null until init reads it from the preferences. It is not updated when getMyTipId
     * stores a new id.
     */
    String my_tip_id = null;
    /**
     * Holds the listener currently registered with the chat manager, so it can be removed before
     * being replaced and again in onDestroy.
     */
    EMMessageListener msgListener;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Puts the fragment into add_layout in place of an earlier one, opens ChatActivity on
            // a row click, and refreshes the list whenever a chat message arrives (one listener,
            // in place of the earlier one, removed in onDestroy). The answers may come after the
            // screen has stopped; the next onResume builds the list again, so no state is lost.
            if (msg.what == 1) {
                conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
                    @Override
                    public void onListItemClicked(EMConversation conversation) {
                        Intent intent = new Intent(MessageActivity.this, ChatActivity.class);
                        intent.putExtra("userId", conversation.conversationId());
                        startActivity(intent);
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.add_layout,conversationListFragment).commitAllowingStateLoss();
                EMClient.getInstance().chatManager().removeMessageListener(msgListener);
                msgListener = new EMMessageListener() {
                    @Override
                    public void onMessageReceived(List<EMMessage> messages) {
                        conversationListFragment.onResume();
                    }

                    @Override
                    public void onCmdMessageReceived(List<EMMessage> messages) {

                    }

                    @Override
                    public void onMessageRead(List<EMMessage> messages) {

                    }

                    @Override
                    public void onMessageDelivered(List<EMMessage> message) {

                    }

                    @Override
                    public void onMessageChanged(EMMessage message, Object change) {

                    }
                };
                //注册一个消息监听
                EMClient.getInstance().chatManager().addMessageListener(msgListener);
            }
        }
    };

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }



    /**
     * The badge is hidden on this screen before GoodActivity opens. The category strings match the
     * title switch in GoodActivity.init: "1" follow, "2" comment, "3" the third title.
     */
    @Click({R.id.good_layout,R.id.comment_layout,R.id.follow_layout,R.id.llayout_mytip})
    void lis(View view){
        switch (view.getId()) {
            case R.id.good_layout:
                good_un_read_text.setVisibility(View.GONE);
                GoodActivity_.intent(mActivity).category("3").start();
                break;
            case R.id.comment_layout:
                comment_un_read_text.setVisibility(View.GONE);
                GoodActivity_.intent(mActivity).category("2").start();
                break;
            case R.id.follow_layout:
                follow_un_read_text.setVisibility(View.GONE);
                GoodActivity_.intent(mActivity).category("1").start();
                break;
            case R.id.llayout_mytip:
                // With a known id, the profile is fetched and saved as a contact before the chat
                // opens, so the chat screen can show the name and avatar. Without an id, the id is
                // fetched first.
                if(!TextUtils.isEmpty(my_tip_id)){
                    WodelOkHttp.getClient().requestGet(this,"/user/avatar/"+my_tip_id, new WodelHandler<UserInfo>(this,UserInfo.class) {
                        @Override
                        public void onSuccess(UserInfo result) {
                            hideLoadingView();
                            EaseUser easeUser =new EaseUser(result.data.getId());
                            easeUser.setNick(result.data.getName());
                            easeUser.setInitialLetter(result.data.getName());
                            easeUser.setAvatar(result.data.getAvatar());
                            DemoDBManager.getInstance().saveContact(easeUser);
                            Intent intent = new Intent(MessageActivity.this, ChatActivity.class);
                            intent.putExtra("userId",my_tip_id);
                            startActivity(intent);
                        }
                        @Override
                        public void onFinish() {
                        }
                        @Override
                        public void onError(String msg) {
                            Log.e("head erro",msg);
                            // On error the chat is not opened, and a toast asks the user to try
                            // again.
                            Toast.makeText(MessageActivity.this,"连接失败，请重试",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    getMyTipId();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches /config, saves the chat id under "my_tip_key" for later screens, and opens the chat
     * with it. No contact is saved on this path. Because my_tip_id is only read in init, another
     * tap on this screen fetches the id again.
     */
    private void getMyTipId(){
        WodelOkHttp.getClient().requestGet(this,"/config", new WodelHandler<MyTipIdInfo>(this,MyTipIdInfo.class) {
            @Override
            public void onSuccess(MyTipIdInfo result) {
                SPUtils.put(MessageActivity.this,"my_tip_key",result.getData().getChatManId());
                Intent intent = new Intent(MessageActivity.this, ChatActivity.class);
                intent.putExtra("userId",result.getData().getChatManId());
                startActivity(intent);
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onError(String msg) {
                // On error the failure is only logged; no chat opens and nothing is shown to the
                // user.
                Log.e("head erro",msg);
            }
        });
    }
    public void getUserMessage(){
        //获取所有的会话
        Map<String, EMConversation> conversations = EMClient.getInstance()
                .chatManager().getAllConversations();
        for (EMConversation conversation : conversations.values()) {
            //获取每条会话的最后一条消息
            if (conversation != null && conversation.getLastMessage() != null && conversation.getLastMessage().getBody() != null){
                String conversationMsg = conversation.getLastMessage().getBody().toString();
            }
        }
    }
}
