// Stand-in for Hyphenate chat's EMCmdMessageBody (io.hyphenate:hyphenate-chat, whose native library
// can't load here): the body of a command message, its action.
package com.hyphenate.chat;

public class EMCmdMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
