package com.branoro.model;

/**
 * A node of the organization tree: a department or a member in it.
 */
public interface OrganizationNode {

    /** The node's own id: the department id of a department, the uid of a member. */
    String getId();

    String getName();

    /** The department id path (ids from the root, joined) that the node lies on. */
    String getOrgId();

    String getDeptId();
}
