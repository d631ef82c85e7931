package com.drarezo.weex.compontent;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.URLSpan;

import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RichTextCompontentTest {
    @Test
    public void telephoneNumberBecomesALinkToDialIt() {
        RichTextCompontent component = new RichTextCompontent(new WXSDKInstance(RuntimeEnvironment.getApplication()), null, null);
        component.setTel("4008899315");
        Spanned text = (Spanned) component.getHostView().getText();
        assertEquals("4008899315", text.toString());
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals("tel:4008899315", spans[0].getURL());
    }
}
