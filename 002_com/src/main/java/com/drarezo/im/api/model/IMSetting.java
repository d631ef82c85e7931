package com.drarezo.im.api.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <pre>
 *      本地设置项：key/value，extra 记来源
 * </pre>
 */
@DatabaseTable(tableName = "IMSetting")
public class IMSetting {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(unique = true, columnName = "key")
    private String key;
    @DatabaseField(columnName = "value", dataType = DataType.LONG_STRING)
    private String value;
    @DatabaseField(columnName = "extra")
    private String extra;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
