package app.db;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.IMSetting;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.db.recall.FileStateDao;
import app.db.recall.MemberDao;
import app.db.recall.RecallRepository;
import app.db.recall.TeamInfoCacheDao;

/**
 * IM 本地库：各表的访问对象
 */
public interface ImDatabase {

    static ImDatabase get() {
        return ImSqliteOpenHelper.getInstance();
    }

    int getVersion();

    String getDbName();

    Dao<IMMessage, Integer> getMessageDao() throws SQLException;

    Dao<IMSession, Integer> getSessionDao() throws SQLException;

    Dao<IMSetting, Integer> getSettingDao() throws SQLException;

    FileStateDao getFileStateDao() throws SQLException;

    MemberDao getMemberDao() throws SQLException;

    TeamInfoCacheDao getTeamInfoDao() throws SQLException;

    RecallRepository getRecallMsgDao() throws SQLException;

    void close();

    void release();
}
