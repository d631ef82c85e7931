package app.mail.core.ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree shown as a list: the visible nodes are the roots and the descendants of expanded nodes,
 * in depth-first order, one list position each.
 */
public class Tree {

    /** A node of the tree: its data, its children, and whether they show. */
    public static class TreeNode {
        private final Object data;
        private final int viewType;
        private final List<TreeNode> children = new ArrayList<>();
        private TreeNode parent;
        private boolean expanded;

        public TreeNode(Object data, int viewType) {
            this.data = data;
            this.viewType = viewType;
        }

        public TreeNode addChild(TreeNode child) {
            child.parent = this;
            children.add(child);
            return child;
        }

        public Object getData() {
            return data;
        }

        public int getViewType() {
            return viewType;
        }

        public int getChildCount() {
            return children.size();
        }

        public boolean isExpandable() {
            return !children.isEmpty();
        }

        public boolean isExpanded() {
            return expanded;
        }
    }

    private final List<TreeNode> visible = new ArrayList<>();

    public Tree(List<TreeNode> roots) {
        for (TreeNode root : roots) {
            visible.add(root);
            if (root.expanded) {
                addVisibleChildren(root, visible);
            }
        }
    }

    private static void addVisibleChildren(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.children) {
            out.add(child);
            if (child.expanded) {
                addVisibleChildren(child, out);
            }
        }
    }

    public int size() {
        return visible.size();
    }

    public TreeNode getNode(int position) {
        return visible.get(position);
    }

    public int indexOf(TreeNode node) {
        return visible.indexOf(node);
    }

    /** Shows the children of the node at position (and theirs, where expanded); returns how many rows came in. */
    public int expand(int position) {
        TreeNode node = visible.get(position);
        if (node.expanded) {
            return 0;
        }
        node.expanded = true;
        List<TreeNode> shown = new ArrayList<>();
        addVisibleChildren(node, shown);
        visible.addAll(position + 1, shown);
        return shown.size();
    }

    /** Hides every descendant of the node at position; returns how many rows went. */
    public int collapse(int position) {
        TreeNode node = visible.get(position);
        if (!node.expanded) {
            return 0;
        }
        int end = position + 1;
        while (end < visible.size() && getLevel(visible.get(end)) > getLevel(node)) {
            end++;
        }
        visible.subList(position + 1, end).clear();
        node.expanded = false;
        return end - position - 1;
    }

    /** 0 for a root, 1 for its children, and so on. */
    public static int getLevel(TreeNode node) {
        int level = 0;
        for (TreeNode p = node.parent; p != null; p = p.parent) {
            level++;
        }
        return level;
    }
}
