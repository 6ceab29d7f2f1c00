// Plain stand-in for UMeng share's UMImage (com.umeng.socialize.media), which no registry here
// serves. The stand-in shares no content, so it keeps none.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resId) {
    }
}
