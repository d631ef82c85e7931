package com.branoro.map.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;

import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.CategoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.drarezo.base.BaseApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.ModuleServer;

/** The module core keeps the stored modules in step with the module server and installs their packages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleCoreImplTest.App.class)
public class ModuleCoreImplTest {

    /** base_host points at the test's module server. */
    public static class App extends BaseApplication {
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == getIdentifier("base_host", "string", getPackageName()) ? server.url() : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    private static ModuleServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ModuleServer(0);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>leave</html>".getBytes());
        }
        server.addModule("leave", "Leave", "Office", zip.toByteArray());
        server.addModule("expense", "Expense", "Finance", null);
        server.addModule("meeting", "Meeting rooms", "Office", null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theServersModulesAreStoredWithTheirCategoriesAndAPackageInstalls() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ModuleBean core = ModuleBean.getInstance(app);
        CountDownLatch refreshed = new CountDownLatch(1);
        core.getWidgets(refreshed::countDown, true);
        assertTrue(refreshed.await(10, TimeUnit.SECONDS));

        List<ModuleInfo> stored = ModuleDao.getInstance(app).queryAll();
        assertEquals(3, stored.size());
        List<CategoryInfo> categories = core.category();
        assertEquals("Office", categories.get(0).getName());
        assertEquals("Finance", categories.get(1).getName());
        assertEquals(Arrays.asList("Meeting rooms"), names(core.queryModuleByKeyword("room", 0, 10)));

        ModuleInfo leave = core.getModuleByIdentifier("leave");
        assertFalse(core.isExits(leave));
        core.install(leave);
        await(() -> core.getModuleByIdentifier("leave").getState() == ModuleCoreImpl.STATE_INSTALLED);
        assertTrue(core.isExits(leave));
        assertTrue(new File(com.branoro.common.sdk.util.URL.getModulePath("leave"), "index.html").isFile());

        // A module without a package fails, and is not left busy.
        ModuleInfo expense = core.getModuleByIdentifier("expense");
        core.install(expense);
        await(() -> core.getModuleByIdentifier("expense").getState() == ModuleCoreImpl.STATE_FAILED);
        assertFalse(core.getModuleByIdentifier("expense").isBusy());
        assertFalse(core.hasLongTimeTask());

        // A favorite is kept by the server, and comes back on the next refresh.
        core.updateFavorite(Collections.singletonList(expense), Collections.emptyList()).blockingFirst();
        CountDownLatch again = new CountDownLatch(1);
        core.getWidgets(again::countDown, true);
        assertTrue(again.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("Expense"), names(ModuleDao.getInstance(app).queryForFavorite()));
    }

    private static List<String> names(List<ModuleInfo> modules) {
        String[] names = new String[modules.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = modules.get(i).getName();
        }
        return Arrays.asList(names);
    }
}
