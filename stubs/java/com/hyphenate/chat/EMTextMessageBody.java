// Stand-in for the Hyphenate chat SDK's text message body.
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * MessageActivity cuts five characters off the front and one off the end to get the text back.
     */
    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
