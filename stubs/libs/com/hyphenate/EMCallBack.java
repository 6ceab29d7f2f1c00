// Stand-in for Hyphenate chat's EMCallBack (io.hyphenate:hyphenate-chat, whose native library
// can't load here).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
