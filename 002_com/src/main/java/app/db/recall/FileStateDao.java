package app.db.recall;

import com.drarezo.im.api.model.FileStateInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 消息文件传输记录表
 */
public class FileStateDao {
    private final Dao<FileStateInfo, String> dao;

    public FileStateDao(Dao<FileStateInfo, String> dao) {
        this.dao = dao;
    }

    public FileStateInfo queryForId(String taskId) throws SQLException {
        return dao.queryForId(taskId);
    }

    public void createOrUpdate(FileStateInfo info) throws SQLException {
        dao.createOrUpdate(info);
    }

    public int deleteAll() throws SQLException {
        return dao.deleteBuilder().delete();
    }
}
