package com.branoro.map.sdk.database.dao;

import android.content.Context;

import com.branoro.map.sdk.database.MapDatabaseHelper;
import com.branoro.map.sdk.model.ModuleHistoryInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * How often, and when last, each module was opened.
 */
public class ModuleHistoryDao {
    private static ModuleHistoryDao instance;
    private final Dao<ModuleHistoryInfo, Integer> dao;

    public static synchronized ModuleHistoryDao getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ModuleHistoryDao(MapDatabaseHelper.getInstance(context).<Dao<ModuleHistoryInfo, Integer>, ModuleHistoryInfo>getDao(ModuleHistoryInfo.class));
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private ModuleHistoryDao(Dao<ModuleHistoryInfo, Integer> dao) {
        this.dao = dao;
    }

    /** Counts one more opening of the module and returns its total. */
    public int increaseCount(ModuleInfo module) throws SQLException {
        List<ModuleHistoryInfo> rows = dao.queryForEq("identifier", module.getIdentifier());
        ModuleHistoryInfo history;
        if (rows.isEmpty()) {
            history = new ModuleHistoryInfo();
            history.module = module;
        } else {
            history = rows.get(0);
        }
        history.count++;
        history.lastTime = new Date();
        dao.createOrUpdate(history);
        return history.count;
    }

    /** The most opened modules first. */
    public List<ModuleHistoryInfo> queryMostUsed(int pageSize) throws SQLException {
        return dao.queryBuilder().orderBy("count", false).limit((long) pageSize).query();
    }

    /** Forgets how often the module was opened. */
    public void clear(ModuleInfo module) throws SQLException {
        DeleteBuilder<ModuleHistoryInfo, Integer> delete = dao.deleteBuilder();
        delete.where().eq("identifier", module.getIdentifier());
        delete.delete();
    }
}
