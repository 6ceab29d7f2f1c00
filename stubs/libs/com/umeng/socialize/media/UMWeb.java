// Plain stand-in for UMeng share's UMWeb (com.umeng.socialize.media), which no registry here
// serves. The stand-in shares no content, so it keeps none.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
