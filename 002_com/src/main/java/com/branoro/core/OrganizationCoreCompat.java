/*
 * Declares synchronous organization directory operations that return plain values instead of
 * Observables, some throwing SQLException, plus UI and sync controls that take a FragmentActivity
 * or a flag and a config accessor returning SharedPreferences.
 */
package com.branoro.core;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

public interface OrganizationCoreCompat {

    /**
     * 用户对应的所有的部门
     */
    List<OrganizationNode> getCurUserDeptList(String subDeptId, String empid);

    /**
     * 组织架构查询自己及上级部门
     */
    List<OrganizationNode> getDeptParents(String deptId);

    OrganizationDepart getRoot();

    Set<String> getParentIds();

    /**
     * These child lookups may throw java.sql.SQLException, which callers must handle or declare.
     */
    List<OrganizationNode> getChildren(OrganizationNode node) throws SQLException;

    List<OrganizationNode> getChildrenDepart(OrganizationNode node) throws SQLException;

    /**
     * Accepts the ids as varargs, so it can be called with any number of ids, including none.
     */
    List<OrganizationUser> getUsersByIds(String... ids);

    //UI相关
    void reset();
    void showProgressDialog(FragmentActivity context);
    void showProgressDialog(FragmentActivity context,boolean progress);
    void syncOrganization(boolean isStart);
    boolean orgHasNew();
    SharedPreferences config();

    String getConfigContactAccess();
    void unzipLocalOrgPackage();
}
