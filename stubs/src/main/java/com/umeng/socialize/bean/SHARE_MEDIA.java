// Stand-in for Umeng share's SHARE_MEDIA (Umeng's SDK is served by no registry): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
