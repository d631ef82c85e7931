// Stand-in for Umeng's WeChat request (Umeng's SDK is served by no registry): the extras WeChat sent.
package com.umeng.weixin.umengwx;

import android.os.Bundle;

public class WxRequest {
    public final Bundle extras;

    public WxRequest(Bundle extras) {
        this.extras = extras;
    }
}
