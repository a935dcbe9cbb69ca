/*
 * Stand-in for the UMeng share SDK (a share service not rebuilt here): it accepts the calls and
 * shares nothing.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * This stub has only four platforms, while the SDK's enum lists many more.
     */
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
