package com.branoro;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;

import com.branoro.bean.ChatBean;
import com.branoro.bean.WalletNewBean;
import com.branoro.core.impl.Organization;
import com.branoro.database.OrgDatabaseHelper;
import com.branoro.map.sdk.bean.ModuleBean;
import com.branoro.map.sdk.database.MapDatabaseHelper;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.database.dao.ModuleHistoryDao;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.core.impl.OrganizationCoreImpl;
import com.bumptech.glide.Glide;
import com.branoro.map.sdk.MapSDK;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.network.ImSocketClient;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.notification.V5NotificationHelper;
import com.drarezo.session.bean.V5SessionBean;
import com.drarezo.start.bean.LockBean;
import com.drarezo.util.ProcessMemoryCache;

import org.greenrobot.eventbus.EventBus;

import app.eventbus.stack.ActivityStack;
import app.im.notice.MessageSyncer;
import internal.lib.im.core.ImClientCore;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The application Robolectric runs tests under (it picks Test&lt;Name&gt; for the manifest's
 * ConnectApplication): each test's application installs EventBus's default bus anew, which the
 * one process of a test run otherwise keeps from the first test, the login SDK anew, which
 * would keep the first test's context and user, the app lock anew, which would keep the first
 * test's count of started screens, the IM client's account
 * cleared, whose user would count as the sender of this test's messages, the wallet and chat beans
 * anew, which would stay registered on the first test's bus, the session bean, which the process
 * makes once, registered on this test's bus, and the module server's clients anew,
 * which would keep the first test's base_host, and the directory and the
 * modules (their facades and databases), the IM's and the service numbers' databases anew, which would keep the first test's
 * files and records, the message notifications' helper anew, which would post to the first test's
 * notification manager, and Glide anew, whose disk cache would stay in the first test's folder; a service it binds is created
 * and bound as the system would; and it counts as started from an entry screen, so the screen under
 * test is not sent to the splash screen. The screens a test leaves open close when it ends.
 */
public class TestConnectApplication extends ConnectApplication {

    @Override
    public void onCreate() {
        try {
            Field lock = LockBean.class.getDeclaredField("instance");
            lock.setAccessible(true);
            lock.set(null, null);
            ActivityStack.getStack().clear();
            // the IM account that the last test connected: none until this one signs in
            Field account = ImClientCore.class.getDeclaredField("option");
            account.setAccessible(true);
            account.set(ImClientCore.getInstance(), null);
            WalletNewBean.instance = null;
            ChatBean.instance = null;
            // the message syncer anew, as in a new process: its read-receipt filter keeps the
            // receipts it has seen by mid, and the last test's stand-in gave the same mids
            MessageSyncer.instance = null;
            for (String client : new String[]{"mapRestClient", "groupAppRestClient"}) {
                Field cached = MapSDK.class.getDeclaredField(client);
                cached.setAccessible(true);
                cached.set(null, null);
            }
            Field directory = OrgDatabaseHelper.class.getDeclaredField("instance");
            directory.setAccessible(true);
            if (directory.get(null) != null) {
                ((OrgDatabaseHelper) directory.get(null)).close();
            }
            for (Class<?> modules : new Class<?>[]{MapDatabaseHelper.class, ModuleDao.class, ModuleHistoryDao.class, V5NotificationHelper.class}) {
                Field cached = modules.getDeclaredField("instance");
                cached.setAccessible(true);
                cached.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MucSdk.INSTANCE = null;
        Organization.instance = null;
        com.drarezo.session.bean.MemberUserLiveData.INSTANCE.destroy();
        ModuleBean.INSTANCE = null;
        PluginBean.INSTANCE = null;
        OrganizationCoreImpl.cachedBasePath = null;
        // the last test's work still running opens the IM database again under this test's files
        MIMClient.mContext = this;
        app.db.DatabaseManager.release();
        app.module.serviceno.data.db.DatabaseManager.release();
        Glide.tearDown();
        // the bus anew; the last test's work still running that asks for it meanwhile waits for
        // this test's (EventBus makes and installs its default under its class's lock)
        synchronized (EventBus.class) {
            try {
                Field field = EventBus.class.getDeclaredField("defaultInstance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
        // the session bean, which the process makes once, with its IM listeners, on this test's bus too
        try {
            Field sessions = V5SessionBean.class.getDeclaredField("instance$delegate");
            sessions.setAccessible(true);
            if (((kotlin.Lazy<?>) sessions.get(null)).isInitialized()) {
                EventBus.getDefault().register(V5SessionBean.getInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the stored login is read now, as the launch reads it: the login info is read lazily and
        // unguarded, and a request's token read by the last test's work still running could
        // otherwise load an empty copy over the one that this test signs its user in with
        MucSdk.getInstance().getLoginInfo();
        ProcessMemoryCache.getInstance().putInt(this, "appStatus", 0);
    }

    /**
     * Robolectric ends each test with this. The screens the test left open close through their own
     * controllers, as they would not outlive its process: open, they kept their timers, listeners,
     * session loaders and pictures' loads, whose work laid their lists out in the next test
     * (before Robolectric had set up its activity thread) and loaded through the Glide that the
     * next test's application had ended.
     */
    @Override
    public void onTerminate() {
        try {
            Field controller = ShadowActivity.class.getDeclaredField("controller");
            controller.setAccessible(true);
            for (Activity left : new ArrayList<>(ActivityStack.getStack())) {
                ((ActivityController<?>) controller.get(Shadow.extract(left))).close();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the IM connection ends too: a request still waiting on it for an answer held its thread
        // (the chat's one thread among them) for its 15 s into the next tests
        ImSocketClient.getInstance().disconnect();
        super.onTerminate();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(type, intent).create().get();
            Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    service.onBind(intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return super.bindService(intent, connection, flags);
    }
}
