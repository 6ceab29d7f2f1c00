// Stand-in for Hyphenate chat's EMChatManager (io.hyphenate:hyphenate-chat, whose native library
// can't load here). With no chat server, a message reaches only this process: one sent to the
// user logged in here comes, on the main thread, to every listener as a CMD message; then the
// message's status callback hears onSuccess.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        EMClient.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                if (message.receipt != null && message.receipt.equals(EMClient.getInstance().currentUser)) {
                    for (EMMessageListener listener : listeners) {
                        listener.onCmdMessageReceived(Collections.singletonList(message));
                    }
                }
                if (message.statusCallback != null) {
                    message.statusCallback.onSuccess();
                }
            }
        });
    }
}
