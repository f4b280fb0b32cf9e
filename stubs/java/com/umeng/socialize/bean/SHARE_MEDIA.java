// Stand-in for UMeng share's SHARE_MEDIA.
package com.umeng.socialize.bean;

/**
 * Only four platforms are listed here; UMeng's enum has many more.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
