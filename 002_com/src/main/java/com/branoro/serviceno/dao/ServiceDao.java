package com.branoro.serviceno.dao;

import android.content.Context;

import com.branoro.serviceno.info.ServiceInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import app.module.serviceno.data.db.DatabaseManager;

/** The subscribed service numbers of the local database, keyed by sid. */
public class ServiceDao {
    private final Context context;

    public ServiceDao(Context context) {
        this.context = context;
    }

    /** The ORMLite DAO of the table. */
    public Dao<ServiceInfo, String> getDao() throws SQLException {
        return DatabaseManager.getHelper(context).getDao(ServiceInfo.class);
    }

    /** The stored service with this sid, or null. */
    public ServiceInfo queryBySid(String sid) throws SQLException {
        return getDao().queryForId(sid);
    }

    /** Deletes the stored service with this sid. */
    public int deleteBySid(String sid) throws SQLException {
        return getDao().deleteById(sid);
    }

    /** Stores the service, replacing the row of the same sid. */
    public void createOrUpdate(ServiceInfo info) throws SQLException {
        getDao().createOrUpdate(info);
    }

    public List<ServiceInfo> queryAll() throws SQLException {
        return getDao().queryForAll();
    }
}
