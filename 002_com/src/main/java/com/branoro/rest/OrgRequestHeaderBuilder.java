package com.branoro.rest;

import android.text.TextUtils;

import com.branoro.model.BaseOrganizationUser;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds the "fields" header of a directory request: the member fields to return. min() asks for
 * the fields a list shows, max() for the whole card. A cached member fetched with fewer fields
 * than a request wants is fetched again (compareLength), and a request may say how long a cached
 * record stays good (expire time, -1: the configured default).
 */
public class OrgRequestHeaderBuilder {

    private static final String[] MIN_FIELDS = {"uid", "appkey", "empId", "cn", "name", "photo", "deptId", "empstatus"};
    private static final String[] MAX_FIELDS = {"mobile", "mail", "telephonenumber", "employeenumber", "positionname",
            "departmentname", "deptIdPath", "gender", "signature", "contactExtras", "privateExtras"};

    private final Set<String> fields = new LinkedHashSet<>();
    private final boolean max;
    private long expireTime = -1L;

    private OrgRequestHeaderBuilder(boolean max) {
        this.max = max;
        add(MIN_FIELDS);
        if (max) {
            add(MAX_FIELDS);
        }
    }

    public static OrgRequestHeaderBuilder min() {
        return new OrgRequestHeaderBuilder(false);
    }

    public static OrgRequestHeaderBuilder max() {
        return new OrgRequestHeaderBuilder(true);
    }

    private void add(String... names) {
        for (String name : names) {
            fields.add(name);
        }
    }

    public OrgRequestHeaderBuilder withDepartmentName() {
        add("departmentname", "departmentPathName");
        return this;
    }

    public OrgRequestHeaderBuilder withDepartmentNameEn() {
        add("departmentnameEn", "departmentPathNameEn");
        return this;
    }

    public OrgRequestHeaderBuilder withOtherPosition() {
        add("otherPositions");
        return this;
    }

    public OrgRequestHeaderBuilder setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isMax() {
        return max;
    }

    public String build() {
        return TextUtils.join(",", fields);
    }

    /**
     * How many fields this request wants that the user's cached record was not fetched with
     * (all of them for a record never fetched); &gt; 0 means the record must be fetched again.
     */
    public int compareLength(BaseOrganizationUser user) {
        String last = user == null ? null : user.getLastQueryHeader();
        if (TextUtils.isEmpty(last)) {
            return fields.size();
        }
        Set<String> had = new LinkedHashSet<>();
        for (String name : last.split(",")) {
            had.add(name);
        }
        int missing = 0;
        for (String name : fields) {
            if (!had.contains(name)) {
                missing++;
            }
        }
        return missing;
    }

    @Override
    public String toString() {
        return build();
    }
}
