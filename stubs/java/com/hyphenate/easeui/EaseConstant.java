// Stand-in for EaseUI's constants (the served ease-im-kit has another API): the keys the chat
// fragment reads from its arguments.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final int CHATTYPE_SINGLE = 1;
}
