package internal.lib.im.core;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.manager.ChatManager;
import com.drarezo.im.api.manager.EventManager;
import com.drarezo.im.api.manager.FileManager;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.MmkvManager;
import com.drarezo.im.api.manager.NonTraceManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SettingManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.manager.SqManager;
import com.drarezo.im.api.manager.UserManager;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.utils.ImTextUtils;
import com.drarezo.im.network.ImSocketClient;

import app.db.DatabaseManager;
import app.eventbus.im.core.util.AppLogger;
import app.eventbus.im.core.util.SequenceGenerator;
import app.im.impl.ImChatManager;
import app.im.impl.ImEventManager;
import app.im.impl.ImFileManager;
import app.im.impl.ImMessageManager;
import app.im.impl.ImSessionManager;
import app.im.impl.TeamManagerImpl;
import app.im.impl.UserManagerImpl;
import app.im.impl.MmkvManagerImpl;
import com.drarezo.util.McPreferences;
import app.im.impl.NonTraceManagerImpl;
import internal.lib.im.manager.ManagerFactory;
import internal.lib.im.manager.SettingManagerImpl;
import internal.lib.im.manager.SidManagerImpl;

/**
 * <pre>
 *      IM 客户端核心：登记各管理器，保存当前账号，建立/断开长连接并维护连接状态
 * </pre>
 */
public final class ImClientCore {
    private static final ImClientCore INSTANCE = new ImClientCore();

    private volatile MIMSdkOption option;

    private ImClientCore() {
    }

    public static ImClientCore getInstance() {
        return INSTANCE;
    }

    /**
     * 登记 SDK 自带的管理器实现
     */
    public void init() {
        // the SDK's key-value stores (MmkvManager, common settings) live in MMKV
        McPreferences.init(MIMClient.getContext());
        ManagerFactory.register(SqManager.class, SequenceGenerator.getInstance());
        ManagerFactory.register(SidManager.class, new SidManagerImpl());
        ManagerFactory.register(SettingManager.class, new SettingManagerImpl());
        ManagerFactory.register(MmkvManager.class, new MmkvManagerImpl());
        ManagerFactory.register(NonTraceManager.class, new NonTraceManagerImpl());
        ManagerFactory.register(EventManager.class, new ImEventManager());
        ManagerFactory.register(MessageManager.class, new ImMessageManager());
        ManagerFactory.register(ChatManager.class, new ImChatManager());
        ManagerFactory.register(SessionManager.class, new ImSessionManager());
        ManagerFactory.register(UserManager.class, new UserManagerImpl());
        ManagerFactory.register(FileManager.class, new ImFileManager());
    }

    public MIMSdkOption getOption() {
        return option;
    }

    public String getUsername() {
        MIMSdkOption current = option;
        return current == null ? null : current.username;
    }

    public String getEmpId() {
        MIMSdkOption current = option;
        return current == null ? null : current.empId;
    }

    /**
     * 用账号连接 IM 服务器（阻塞，须在工作线程调用）；登录结果由服务器的登录应答给出
     */
    public void connect(MIMSdkOption option) {
        String before = getEmpId();
        this.option = option;
        // the IM database is a file per employee id (DbCrypto): one opened before this id was set
        // closes, and the next use opens this account's
        if (!ImTextUtils.equals(before, option.empId)) {
            DatabaseManager.release();
        }
        // the team manager keeps its starred teams per user
        ManagerFactory.register(GroupManager.class, new TeamManagerImpl());
        StatusManager.getInstance().setStatus(StatusCode.CONNECTING);
        try {
            ImSocketClient.getInstance().connect(option);
            StatusManager.getInstance().compareAndSetStatus(StatusCode.CONNECTING, StatusCode.CONNECTED);
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
            StatusManager.getInstance().setStatus(StatusCode.CONNECT_FAILED.msg(e.getMessage()));
        }
    }

    /**
     * 回到前台：账号未变且仍连接时什么也不做，否则用新的凭据重连
     */
    public void resume(String username, String accessToken, String driver) {
        MIMSdkOption next = MIMSdkOption.builder()
                .username(username)
                .accessToken(accessToken)
                .empId(option == null ? null : option.empId)
                .build();
        if (next.equals(option) && ImSocketClient.getInstance().isConnected()) {
            return;
        }
        connect(next);
    }

    public void disconnect(StatusCode statusCode) {
        ImSocketClient.getInstance().disconnect();
        StatusManager.getInstance().setStatus(statusCode);
        // signed out: the account's database closes, and nothing opens it again under its id (the
        // next sign-in clears what is open before it connects)
        option = null;
        DatabaseManager.release();
    }
}
