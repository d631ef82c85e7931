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

    /**
     * 把任务的记录标为失败；没有记录时不做事
     */
    public void markTaskFailed(String taskId) throws SQLException {
        FileStateInfo info = dao.queryForId(taskId);
        if (info != null) {
            info.setTransState(FileStateInfo.TRANS_STATE.ERROR);
            dao.update(info);
        }
    }

    public int deleteAll() throws SQLException {
        return dao.deleteBuilder().delete();
    }
}
