// Stand-in for Weex's BasicComponentData (com.taobao.weex, not served by any registry): what a component is created from.
package com.taobao.weex.ui.action;

public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;

    public BasicComponentData(String ref, String componentType) {
        mRef = ref;
        mComponentType = componentType;
    }
}
