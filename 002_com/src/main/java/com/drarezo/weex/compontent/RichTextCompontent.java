/*
 * A Weex component that shows a telephone number in a black TextView at size 30. The whole number
 * is wrapped in one link span whose target is the tel: scheme followed by the number.
 */
package com.drarezo.weex.compontent;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import android.graphics.Color;

public class RichTextCompontent extends WXComponent<TextView> {
    public RichTextCompontent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Bound to the "tel" property, so each new value replaces the text that was shown before.
     */
    @WXComponentProp(name = "tel")
    public void setTel(String tel) {
        SpannableString spannableString = new SpannableString(tel);
        // The span covers index 0 to the full length, so "12345" becomes a single link to
        // "tel:12345".
        spannableString.setSpan(new URLSpan("tel:"+tel), 0, tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getHostView().setText(spannableString);
    }
    @Override
    public TextView initComponentHostView(@NonNull Context context) {
        TextView view = new TextView(context);
        view.setTextSize(30);
        view.setTextColor(Color.BLACK);
        return view;
    }
}
