// Stand-in for Hyphenate chat's EMClient (io.hyphenate:hyphenate-chat, whose native library can't
// load here). There is no chat server: login accepts the user, who becomes the current user, and
// messages travel only within this process (see EMChatManager).
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    String currentUser;
    Handler handler;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Messages are delivered on the context's main thread.
     */
    public void init(Context context, EMOptions options) {
        handler = new Handler(context.getMainLooper());
    }

    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
