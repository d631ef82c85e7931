package com.branoro.map.sdk.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A category of the app center, in the order (seq) that the module server gives it. */
@DatabaseTable(tableName = "Category")
public class CategoryInfo {
    @DatabaseField(id = true)
    public String name;
    @DatabaseField
    public int seq;

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }
}
