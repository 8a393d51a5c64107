/*
 * A row view built from layout_message, with name, text, time and round avatar views. setData
 * takes a conversation and reads the sender of its last message.
 */
package com.taldatec.wodel.fragment.my;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.taldatec.wodel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_message)
class MessageLayout extends LinearLayout {
    @ViewById
    TextView username;
    @ViewById
    TextView content;
    @ViewById
    TextView time;
    @ViewById
    CircleImageView user_icon;
    Context context;
    public MessageLayout(Context context){
        super(context);
        this.context = context;
    }

    public void setData (EMConversation conversation){
        // Needs a conversation that has a last message.
        conversation.getLastMessage().getFrom();
    }
}
