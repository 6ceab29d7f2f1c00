// Stand-in for UMeng share's SHARE_MEDIA (com.umeng.socialize.bean), which no registry here serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE
}
