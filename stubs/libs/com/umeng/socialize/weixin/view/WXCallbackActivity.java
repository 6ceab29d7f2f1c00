// Plain stand-in for UMeng share's WeChat callback screen (com.umeng.socialize.weixin.view), which
// no registry here serves: no WeChat answer comes, so it finishes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
