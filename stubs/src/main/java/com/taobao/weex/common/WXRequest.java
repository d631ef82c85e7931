// Stand-in for Weex's WXRequest (com.taobao.weex, not served by any registry): an HTTP request a page asks its http adapter to send.
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public Map<String, String> paramMap;
    public String url;
    public String method;
    public String body;
}
