// Stand-in for the Hyphenate chat manager: conversations live in memory.
package com.hyphenate.chat;

public class EMChatManager {
    public void loadAllConversations() {
    }
}
