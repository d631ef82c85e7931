package app.db;

import app.db.recall.FileStateDao;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import app.db.recall.MemberDao;
import app.db.recall.TeamInfoCacheDao;

/**
 * <pre>
 *      当前账号的 IM 本地库入口（库文件按员工号区分，见 DbCrypto）
 * </pre>
 */
public final class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public static ImSqliteOpenHelper getDatabase() {
        return ImSqliteOpenHelper.getInstance();
    }

    public static ImSqliteOpenHelper getHelper() {
        return ImSqliteOpenHelper.getInstance();
    }

    /**
     * 关闭当前库（切换账号时）
     */
    public static void release() {
        if (!ImSqliteOpenHelper.isInstanceNull()) {
            ImSqliteOpenHelper.getInstance().release();
        }
    }

    public String getDatabaseName() {
        return getDatabase().getDatabaseName();
    }

    public Dao<IMMessage, Integer> getMessageDao() throws SQLException {
        return getDatabase().getMessageDao();
    }

    public Dao<IMSession, Integer> sessionDao() throws SQLException {
        return getDatabase().getSessionDao();
    }

    public SessionStore getSessionDao() throws SQLException {
        return new SessionStore(getDatabase().getSessionDao());
    }

    public MemberDao getMemberDao() throws SQLException {
        return getDatabase().getMemberDao();
    }

    public MemberDao memberDao() throws SQLException {
        return getMemberDao();
    }

    public TeamInfoCacheDao teamDao() throws SQLException {
        return getDatabase().getTeamInfoDao();
    }

    public FileStateDao getFileTaskDao() throws SQLException {
        return getHelper().getFileStateDao();
    }

    public RoamStore getRoamDao() throws SQLException {
        return new RoamStore(getMessageDao());
    }

    /**
     * 漫游消息在消息表中的操作
     */
    public static final class RoamStore {
        private final Dao<IMMessage, Integer> dao;

        RoamStore(Dao<IMMessage, Integer> dao) {
            this.dao = dao;
        }

        /**
         * 删除本地的这条消息（被撤回的漫游消息）
         */
        public int deleteByMidAndTimestamp(String mid, long timestamp) throws SQLException {
            DeleteBuilder<IMMessage, Integer> builder = dao.deleteBuilder();
            builder.where().eq("mid", mid).and().eq("timestamp", timestamp);
            return builder.delete();
        }
    }

    /**
     * 会话表的按会话号操作
     */
    public static final class SessionStore {
        private final Dao<IMSession, Integer> dao;

        SessionStore(Dao<IMSession, Integer> dao) {
            this.dao = dao;
        }

        public int deleteBySid(String sid) throws SQLException {
            DeleteBuilder<IMSession, Integer> builder = dao.deleteBuilder();
            builder.where().eq("sid", sid);
            return builder.delete();
        }
    }
}
