// Stand-in for Weex's JSCallback (com.taobao.weex, not served by any registry): a callback into a page's JavaScript.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
