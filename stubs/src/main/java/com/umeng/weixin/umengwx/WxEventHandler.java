// Stand-in for Umeng's WeChat event handler interface (Umeng's SDK is served by no registry).
package com.umeng.weixin.umengwx;

public interface WxEventHandler {
    void onRequest(WxRequest request);

    void onResponse(WxResponse response);
}
