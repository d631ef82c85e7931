/*
 * Shows a Tree as RecyclerView rows: each visible node is one row, its view type comes from the
 * node, and its depth sets the width of a Space at the head of a shared item layout to indent it.
 * Subclasses build the node view holders and bind their content, and the adapter fills in each
 * holder's container and head space. A toggle click expands or collapses the node in the tree
 * first, then reports the changed node row and the inserted or removed range of rows below it.
 */
package com.drarezo.mail.view.tree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.util.SizeUtils;

import com.jakewharton.rxbinding2.view.RxView;
import app.mail.core.ui.tree.Tree;
import app.mail.core.model.item.TreeItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public abstract class ListTreeAdapter<VH extends ListTreeViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Pixels of indent per tree level; a node at level 2 with a width of 45 gets a 90-pixel head
     * space.
     */
    public int indentWidth;
    public Bitmap expandIcon;
    public Bitmap collapseIcon;
    public OnToggleListener toggleListener;

    public Tree tree;

    public ListTreeAdapter(Context context, Tree mTree) {
        tree = mTree;
        expandIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mail_folders_expand);
        collapseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mail_folders_collapse);
        indentWidth = SizeUtils.dp2px(context, 15.0F);
    }

    /**
     * When filter is false no click handler is attached at all. Otherwise throttleFirst lets at
     * most one click per second through, so a double tap cannot toggle again before the first
     * change has been reported.
     */
    public void bindToggleClick( final RecyclerView.ViewHolder holder, View toggleView, final boolean filter) {
        if (!filter) {
            return;
        }
        RxView.clicks(toggleView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(v -> {
                    // The position is read when the click happens, not at bind time, because rows
                    // above may have been inserted or removed since the holder was bound.
                    Tree.TreeNode clickedNode = tree.getNode(holder.getAdapterPosition());
                    if (!clickedNode.isExpandable()) {
                        return;
                    }

                    // The node's children are listed right after it, so the changed range always
                    // starts at pos + 1.
                    int pos = tree.indexOf(clickedNode);
                    if (clickedNode.isExpanded()) {
                        //关闭
                        int removeCount = tree.collapse(pos);
                        // The node row is redrawn before the range below it is removed; with pos 3
                        // and a collapse that hides 4 rows, rows 4 to 7 are removed.
                        notifyItemChanged(pos);
                        notifyItemRangeRemoved(pos + 1, removeCount);
                    } else {
                        //展开
                        int insertCount = tree.expand(pos);
                        notifyItemChanged(pos);
                        notifyItemRangeInserted(pos + 1, insertCount);
                    }
                })
                .subscribe();
    }

    /**
     * Called after childNode has been added under node. An expanded node only gains the child's
     * row, while a collapsed node is expanded and its row redrawn.
     */
    public void notifyNodeChanged(Tree.TreeNode node, Tree.TreeNode childNode) {
        int pos = tree.indexOf(node);
        if (node.isExpanded()) {
            // already expanded: only the new child appears
            super.notifyItemInserted(tree.indexOf(childNode));
        } else {
            int insertCount = tree.expand(pos);
            super.notifyItemChanged(pos);
            // Inserts one row for each child of node, starting just below the node's row.
            notifyItemRangeInserted(pos + 1, node.getChildCount());
        }
    }

    public abstract void bindNode(VH holder, int position);

    public abstract VH createNodeViewHolder(ViewGroup parent, int viewType);

    @Override
    final public void onBindViewHolder(VH holder, int position) {
        Tree.TreeNode treeNode = tree.getNode(position);
        int level = Tree.getLevel(treeNode);
        // Sets the width on the existing layout params of the head space, so each rebind
        // overwrites the indent left by the row that last used this holder.
        holder.headSpace.getLayoutParams().width = level * indentWidth;
        bindNode(holder, position);
    }

    @Override
    final public int getItemCount() {
        // The row count is the tree's size, so every tree change must be followed by the matching
        // notify call.
        return tree.size();
    }

    @Override
    final public int getItemViewType(int position) {
        Tree.TreeNode node = tree.getNode(position);
        return node.getViewType();
    }

    @Override
    final public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row inflates the same layout, which holds the head space; the subclass builds its
        // holder from this root.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mail_tree_item_layout, parent, false);
        VH viewHolder = createNodeViewHolder(root, viewType);
        // A null holder is passed back as is, without a container or head space.
        if (viewHolder == null) {
            return null;
        }
        viewHolder.itemContainer = root;
        viewHolder.headSpace = (Space) root.findViewById(R.id.listtree_head_space);
        return viewHolder;
    }

    public void setToggleListener(OnToggleListener listener) {
        toggleListener = listener;
    }

    public interface OnToggleListener {
        /**
         * Receives the position and item of a node that was toggled.
         */
        void onNodeToggled(int toggleNodePosition,TreeItem treeNode);
    }
}
