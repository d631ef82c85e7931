package com.branoro.serviceno.dao;

import android.content.Context;

import com.branoro.serviceno.info.ServiceMessageInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.module.serviceno.data.db.DatabaseManager;

/** The messages (cards) of the service numbers' pushes, in ServiceMessageTable. */
public class ServiceMessageDao {
    private final Context context;

    public ServiceMessageDao(Context context) {
        this.context = context;
    }

    /** The ORMLite DAO of the table. */
    public Dao<ServiceMessageInfo, Integer> getDao() throws SQLException {
        return DatabaseManager.getHelper(context).getDao(ServiceMessageInfo.class);
    }
}
