// Stand-in for the Hyphenate chat SDK's conversation: the messages between the logged-in user and
// one other user, read from what EMChatManager stores.
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {
    private final EMChatManager manager;
    private final String owner;
    private final String conversationId;

    EMConversation(EMChatManager manager, String owner, String conversationId) {
        this.manager = manager;
        this.owner = owner;
        this.conversationId = conversationId;
    }

    /**
     * The other user's id.
     */
    public String conversationId() {
        return conversationId;
    }

    /**
     * Oldest first.
     */
    public List<EMMessage> getAllMessages() {
        return manager.messagesBetween(owner, conversationId);
    }

    public EMMessage getLastMessage() {
        List<EMMessage> messages = getAllMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : getAllMessages()) {
            if (owner.equals(message.getTo()) && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : getAllMessages()) {
            if (owner.equals(message.getTo())) {
                message.setUnread(false);
            }
        }
    }
}
