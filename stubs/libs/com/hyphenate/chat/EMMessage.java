// Stand-in for Hyphenate chat's EMMessage (io.hyphenate:hyphenate-chat, whose native library can't
// load here): a message to send, with its body, addressee and string attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        CMD
    }

    public enum ChatType {
        Chat
    }

    private final Map<String, String> attributes = new HashMap<String, String>();
    private EMCmdMessageBody body;
    String receipt;
    EMCallBack statusCallback;

    /**
     * Ignores the type, unlike Hyphenate, whose message takes the type it is created with.
     */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage();
    }

    /**
     * Keeps no chat type, unlike Hyphenate.
     */
    public void setChatType(ChatType chatType) {
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void addBody(EMCmdMessageBody body) {
        this.body = body;
    }

    public EMCmdMessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        return attributes.containsKey(name) ? attributes.get(name) : defaultValue;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }
}
