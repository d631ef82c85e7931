package com.drarezo.app.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.branoro.adapter.holder.V5AppModuleHolder;
import com.branoro.map.sdk.model.ModuleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The app grid's module cells. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class V5AppGridAdapterTest {

    @Test
    public void aModuleCellShowsItsName() {
        V5AppGridAdapter adapter = new V5AppGridAdapter(RuntimeEnvironment.getApplication(), V5AppGridAdapter.MODE_DEL);
        ModuleInfo module = new ModuleInfo();
        module.setIdentifier("com.example.notes");
        module.setName("Notes");
        module.setWidgetType(1);
        adapter.setData(Collections.singletonList(module));

        V5AppModuleHolder holder = (V5AppModuleHolder) adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), V5AppGridAdapter.VIEW_TYPE_MODULE);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Notes", holder.nameView.getText().toString());
    }
}
