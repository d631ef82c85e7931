package com.branoro.serviceno.dao;

import android.content.Context;

import com.branoro.serviceno.info.ServicePushInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import app.module.serviceno.data.db.DatabaseManager;

/** The pushes of the service numbers; a push's "sid" column links it to its service. */
public class ServicePushDao {
    private final Context context;

    public ServicePushDao(Context context) {
        this.context = context;
    }

    /** The ORMLite DAO of the table. */
    public Dao<ServicePushInfo, Integer> getDao() throws SQLException {
        return DatabaseManager.getHelper(context).getDao(ServicePushInfo.class);
    }

    /** The stored push with this server push id, or null; a push of our own has no id and no twin. */
    public ServicePushInfo queryByPushId(String pushId) throws SQLException {
        if (pushId == null) {
            return null;
        }
        return getDao().queryBuilder().where().eq("pushId", pushId).queryForFirst();
    }

    /** The latest push of a service number, or null when it has none. */
    public ServicePushInfo queryLatestBySid(String sid) throws SQLException {
        return getDao().queryBuilder().orderBy("updateTime", false).orderBy("pid", false)
                .where().eq("sid", sid).queryForFirst();
    }

    /** Deletes every push of a service number. */
    public int deleteBySid(String sid) throws SQLException {
        DeleteBuilder<ServicePushInfo, Integer> builder = getDao().deleteBuilder();
        builder.where().eq("sid", sid);
        return builder.delete();
    }
}
