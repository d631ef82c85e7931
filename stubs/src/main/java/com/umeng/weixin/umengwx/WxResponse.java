// Stand-in for Umeng's WeChat response (Umeng's SDK is served by no registry): the extras WeChat
// sent back, with its error code.
package com.umeng.weixin.umengwx;

import android.os.Bundle;

public class WxResponse {
    public final Bundle extras;
    public final int errCode;

    public WxResponse(Bundle extras) {
        this.extras = extras;
        this.errCode = extras.getInt("_wxapi_baseresp_errcode");
    }
}
