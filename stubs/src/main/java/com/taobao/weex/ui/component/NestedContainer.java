// Stand-in for Weex's NestedContainer (com.taobao.weex, not served by any registry): a component that holds a nested page.
package com.taobao.weex.ui.component;

public interface NestedContainer {
}
