// Stand-in for the Hyphenate chat manager: every message sent in this process is kept in memory, and
// each user's conversations are read from them.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessage> messages = new ArrayList<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message; the listeners hear of it when it is for the logged-in user.
     */
    public void sendMessage(EMMessage message) {
        synchronized (messages) {
            messages.add(message);
        }
        String me = EMClient.getInstance().getCurrentUser();
        if (me != null && me.equals(message.getTo()) && !me.equals(message.getFrom())) {
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(Collections.singletonList(message));
            }
        }
    }

    /**
     * The logged-in user's conversations, keyed by the other user's id, in the order they began.
     */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = new LinkedHashMap<>();
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return conversations;
        }
        synchronized (messages) {
            for (EMMessage message : messages) {
                String other = me.equals(message.getFrom()) ? message.getTo()
                        : me.equals(message.getTo()) ? message.getFrom() : null;
                if (other != null && !conversations.containsKey(other)) {
                    conversations.put(other, new EMConversation(this, me, other));
                }
            }
        }
        return conversations;
    }

    public EMConversation getConversation(String username) {
        return new EMConversation(this, EMClient.getInstance().getCurrentUser(), username);
    }

    List<EMMessage> messagesBetween(String a, String b) {
        List<EMMessage> result = new ArrayList<>();
        synchronized (messages) {
            for (EMMessage message : messages) {
                if ((a.equals(message.getFrom()) && b.equals(message.getTo()))
                        || (b.equals(message.getFrom()) && a.equals(message.getTo()))) {
                    result.add(message);
                }
            }
        }
        return result;
    }
}
