// Stand-in for Hyphenate chat's EMChatManager (io.hyphenate:hyphenate-chat, whose native library
// can't load here). With no chat server, a message reaches only this process: one sent to a user
// comes, on the main thread, as a CMD message to the listeners added while that user was logged
// in here; then the message's status callback hears onSuccess.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<EMMessageListener, String> listeners = new LinkedHashMap<EMMessageListener, String>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.put(listener, EMClient.getInstance().currentUser);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        EMClient.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<EMMessageListener, String> listener : new ArrayList<>(listeners.entrySet())) {
                    if (message.receipt != null && message.receipt.equals(listener.getValue())) {
                        listener.getKey().onCmdMessageReceived(Collections.singletonList(message));
                    }
                }
                if (message.statusCallback != null) {
                    message.statusCallback.onSuccess();
                }
            }
        });
    }
}
