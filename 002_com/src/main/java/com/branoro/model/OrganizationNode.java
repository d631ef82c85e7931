package com.branoro.model;

/**
 * A node of the organization tree: a department or a member in it.
 */
public interface OrganizationNode {

    /** The node's own id: the department id of a department, the uid of a member. */
    String getId();

    String getName();

    /** The id by which the node is opened: a department's id path, a member's uid. */
    String getOrgId();

    String getDeptId();
}
