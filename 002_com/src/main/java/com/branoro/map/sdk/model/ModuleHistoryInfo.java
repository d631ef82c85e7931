/*
 * ORMLite entity stored in the ModuleHistory table. Each row links to one ModuleInfo and records a
 * count and the last time it was updated. Extending BaseDaoEnabled lets an instance call create,
 * update or refresh on itself once its DAO has been set, which ORMLite does for objects it loads.
 */
package com.branoro.map.sdk.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "ModuleHistory")
public class ModuleHistoryInfo extends BaseDaoEnabled<ModuleHistoryInfo, Integer> implements Serializable {
    /**
     * The database assigns this value on insert, so it stays 0 on a new object until it is created
     * through the DAO.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Only the referenced ModuleInfo's id is stored, in a column named "identifier".
     * foreignAutoRefresh loads the full ModuleInfo whenever a history row is queried.
     */
    @DatabaseField(columnName = "identifier", foreign = true, foreignAutoRefresh = true)
    public ModuleInfo module;
    /**
     * A plain int column; nothing here increments it, so callers must update it and save the row.
     */
    @DatabaseField
    public int count;
    /**
     * Persisted through ORMLite's default Date handling and stays null until it is set.
     */
    @DatabaseField
    public Date lastTime;

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public ModuleInfo getModule() {
        return module;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public void setModule(ModuleInfo module) {
        this.module = module;
    }
}
