package com.branoro.web.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.branoro.events.ModuleClickEvent;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.model.ModuleInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A web page's module calls over the binder answer from the stored modules and count each opening. */
@RunWith(RobolectricTestRunner.class)
public class IModuleImplTest {
    private final List<ModuleClickEvent> clicks = new ArrayList<>();

    @Subscribe
    public void onEvent(ModuleClickEvent event) {
        clicks.add(event);
    }

    @Test
    public void answersFromTheStoredModulesAndCountsOpenings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ModuleInfo mail = new ModuleInfo();
        mail.setIdentifier("com.example.mail");
        ModuleDao.getInstance(context).insertOrUpdate(mail);
        ModuleHistoryDao.getInstance(context).clear(mail);
        IModuleImpl impl = new IModuleImpl(context);

        assertEquals("com.example.mail", impl.queryForIdentifier("com.example.mail").getIdentifier());
        assertNull(impl.queryForIdentifier("com.example.none"));

        EventBus.getDefault().register(this);
        try {
            assertEquals(1, impl.increaseCount(mail));
            assertEquals(2, impl.increaseCount(mail));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, clicks.size());
        assertEquals(mail, clicks.get(1).module);
    }
}
