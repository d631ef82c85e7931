package com.branoro.map.sdk.database.dao;

import android.content.Context;

import com.branoro.map.sdk.database.MapDatabaseHelper;
import com.branoro.map.sdk.model.ModuleInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * The stored modules of the workplace and the app center, one row per module identifier.
 */
public class ModuleDao {
    private static ModuleDao instance;
    private final Dao<ModuleInfo, String> dao;

    public static synchronized ModuleDao getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ModuleDao(MapDatabaseHelper.getInstance(context).<Dao<ModuleInfo, String>, ModuleInfo>getDao(ModuleInfo.class));
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private ModuleDao(Dao<ModuleInfo, String> dao) {
        this.dao = dao;
    }

    public Dao<ModuleInfo, String> getDao() {
        return dao;
    }

    public List<ModuleInfo> queryAll() throws SQLException {
        return dao.queryForAll();
    }

    public ModuleInfo queryForIdentifier(String identifier) throws SQLException {
        return dao.queryForId(identifier);
    }

    /** The modules in use: neither deprecated nor hidden. */
    public List<ModuleInfo> queryForEffective() throws SQLException {
        return dao.queryBuilder().where().eq("deprecated", false).and().eq("hidden", false).query();
    }

    /** The module of a workplace card (its widget id), or null. */
    public ModuleInfo queryForWidgetId(String widgetId) throws SQLException {
        return dao.queryBuilder().where().eq("widgetId", Long.parseLong(widgetId)).queryForFirst();
    }

    public List<ModuleInfo> queryForFavorite() throws SQLException {
        return dao.queryBuilder().where().eq("favorite", true).query();
    }

    public List<ModuleInfo> queryForCategoryName(String categoryName) throws SQLException {
        return dao.queryBuilder().where().eq("categoryName", categoryName).query();
    }

    public void insertOrUpdate(ModuleInfo info) throws SQLException {
        dao.createOrUpdate(info);
    }

    /** Stores the number of open tasks shown on a module's badge. */
    public void updateBadgeCount(String identifier, int taskCount) throws SQLException {
        UpdateBuilder<ModuleInfo, String> update = dao.updateBuilder();
        update.updateColumnValue("taskCount", taskCount).where().eq("identifier", identifier);
        update.update();
    }
}
