package com.branoro.database.dao;

import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.BaseOrganizationUser;
import com.drarezo.base.BaseApplication;
import com.drarezo.log.MLog;

import java.sql.SQLException;

/**
 * Looks up members of the local directory for code that holds no context (the application's).
 */
public final class OrganizationUserDao {

    private static final OrganizationUserDao INSTANCE = new OrganizationUserDao();

    private OrganizationUserDao() {
    }

    public static OrganizationUserDao getInstance() {
        return INSTANCE;
    }

    /** The member's main position in appKey (any app key when null); null when not stored. */
    public BaseOrganizationUser queryForId(String uid, String appKey) {
        try {
            return OrgDaoFactory.getUserDao(BaseApplication.getInstance()).searchUserByUid(uid, appKey);
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }
}
