package com.drarezo.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.drarezo.weex.WXErrorResult;
import com.drarezo.weex.WXSuccessResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A Weex page reads files of the phone as Base64. */
@RunWith(RobolectricTestRunner.class)
public class CommonModuleTest {
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    private void getBase64s(String path) {
        CommonModule module = new CommonModule();
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        JSONArray args = new JSONArray();
        args.add(path);
        module.getBase64s(args, callback);
    }

    @Test
    public void thePageGetsTheFileAsBase64OrAnErrorForAFileThatIsNotThere() throws Exception {
        File file = File.createTempFile("note", ".txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));

        getBase64s(file.getPath());
        getBase64s(new File(file.getParent(), "missing.txt").getPath());

        WXSuccessResult ok = (WXSuccessResult) answers.get(0);
        assertTrue(ok.getData().toString().contains(Base64.encodeToString("hello".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        assertEquals(WXErrorResult.class, answers.get(1).getClass());
    }
}
