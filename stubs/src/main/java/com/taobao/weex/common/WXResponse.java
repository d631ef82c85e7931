// Stand-in for Weex's WXResponse (com.taobao.weex, not served by any registry): the answer an http adapter hands back to a page.
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public String errorCode;
    public String errorMsg;
    public byte[] originalData;
}
