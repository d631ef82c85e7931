package com.drarezo.weex.module;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.ModuleInfo;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A page asks for one module: it gets the first stored module that is neither hidden nor deprecated. */
@RunWith(RobolectricTestRunner.class)
public class DevModuleTest {

    private static ModuleInfo module(String identifier, boolean hidden, boolean deprecated) {
        ModuleInfo info = new ModuleInfo();
        info.setIdentifier(identifier);
        info.setHidden(hidden);
        info.setDeprecated(deprecated);
        return info;
    }

    @Test
    public void answersTheFirstEffectiveStoredModule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ModuleDao dao = ModuleDao.getInstance(context);
        dao.getDao().deleteBuilder().delete(); // the DAO is one per process: other tests' modules stay in it
        dao.insertOrUpdate(module("com.example.hidden", true, false));
        dao.insertOrUpdate(module("com.example.old", false, true));
        dao.insertOrUpdate(module("com.example.mail", false, false));
        final List<Object> answers = new ArrayList<>();
        DevModule devModule = new DevModule();
        devModule.mWXSDKInstance = new WXSDKInstance(context);

        devModule.oneModule(new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        });

        assertEquals(1, answers.size());
        assertEquals("com.example.mail", answers.get(0));
        assertEquals(3, dao.queryAll().size());
    }
}
