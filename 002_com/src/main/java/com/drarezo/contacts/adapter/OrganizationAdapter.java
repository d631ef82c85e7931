package com.drarezo.contacts.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.connect.databinding.PContactsRecycleItemContactBinding;
import com.branoro.connect.databinding.PContactsRecycleItemOrganizationDeptBinding;
import com.branoro.database.CursorUtils;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationNode;
import com.branoro.model.OrganizationUser;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.contacts.fragment.OrganizationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one department: its people and sub-departments, read from the cursor the
 * organization store gives. In the select modes a row carries the item that can be chosen (people,
 * or departments when departments are chosen); in multiple mode its check box adds or removes it.
 */
public class OrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int USER = 0;
    public static final int DEPT = 1;

    public interface OnItemClickListener {
        void onCheckChange(RecyclerView.ViewHolder holder, @NonNull SelectedItem item, boolean isAdd);

        void onClick(RecyclerView.ViewHolder holder, OrganizationNode node, @Nullable SelectedItem item);
    }

    public final int mode;
    @Nullable
    public final ChooseEnv env;
    public final List<OrganizationNode> nodes = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;

    public OrganizationAdapter(int mode, @Nullable ChooseEnv env) {
        this.mode = mode;
        this.env = env;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /** Shows the rows of the cursor, which is read and closed here. */
    public void swapCursor(@Nullable Cursor cursor) {
        nodes.clear();
        nodes.addAll(CursorUtils.parseAsList(cursor));
        notifyDataSetChanged();
    }

    /** Shows the given rows. */
    public void setNodes(@NonNull List<? extends OrganizationNode> list) {
        nodes.clear();
        nodes.addAll(list);
        notifyDataSetChanged();
    }

    public OrganizationNode getItem(int position) {
        return nodes.get(position);
    }

    /** The item a row chooses in this mode, or null when the row only opens. */
    @Nullable
    public SelectedItem selectedItemOf(OrganizationNode node) {
        if (mode == OrganizationFragment.MODE_NORMAL || env == null) {
            return null;
        }
        if (mode == OrganizationFragment.MODE_SELECT_DEPT) {
            return node instanceof OrganizationDepart ? new DeptSelectedItem((OrganizationDepart) node) : null;
        }
        return node instanceof OrganizationUser ? new UserSelectedItem((OrganizationUser) node) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return nodes.get(position) instanceof OrganizationDepart ? DEPT : USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == DEPT) {
            return new DeptHolder(PContactsRecycleItemOrganizationDeptBinding.inflate(inflater, parent, false));
        }
        return new UserHolder(PContactsRecycleItemContactBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrganizationNode node = nodes.get(position);
        SelectedItem item = selectedItemOf(node);
        boolean checkable = item != null && env.isMultiple();
        com.drarezo.widget.McCheckBox checkbox;
        if (holder instanceof DeptHolder) {
            PContactsRecycleItemOrganizationDeptBinding binding = ((DeptHolder) holder).binding;
            OrganizationDepart dept = (OrganizationDepart) node;
            binding.name.setText(dept.getName());
            binding.userCount.setText(String.valueOf(dept.getEmpCount()));
            binding.arrow.setVisibility(dept.getHasSubs() > 0 || dept.getEmpCount() > 0 ? View.VISIBLE : View.GONE);
            checkbox = binding.checkbox;
        } else {
            PContactsRecycleItemContactBinding binding = ((UserHolder) holder).binding;
            OrganizationUser user = (OrganizationUser) node;
            binding.name.setText(user.getName());
            binding.description.setText(user.getPositionname());
            binding.imgStar.setVisibility(View.GONE);
            GlideUtil.createContactHead(binding.avatar, user.getUid(), user.getAppkey());
            checkbox = binding.checkbox;
        }
        checkbox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        if (checkable) {
            env.setCheckBoxCanChooseOwn(checkbox, item);
            checkbox.setOnClickListener(v -> toggle(holder, item, checkbox));
        }
        holder.itemView.setOnClickListener(v -> {
            if (checkable && node instanceof OrganizationUser) {
                toggle(holder, item, checkbox);
            } else if (mOnItemClickListener != null) {
                // a department row opens the department; in single mode a person row is the choice
                mOnItemClickListener.onClick(holder, node, node instanceof OrganizationDepart ? null : item);
            }
        });
    }

    private void toggle(RecyclerView.ViewHolder holder, SelectedItem item, com.drarezo.widget.McCheckBox checkbox) {
        if (!checkbox.isEnabled() || !env.checkSelected(item)) {
            return;
        }
        boolean add = !env.getSelectedItemSet().contains(item);
        checkbox.setChecked(add);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onCheckChange(holder, item, add);
        }
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        public final PContactsRecycleItemContactBinding binding;

        public UserHolder(PContactsRecycleItemContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class DeptHolder extends RecyclerView.ViewHolder {
        public final PContactsRecycleItemOrganizationDeptBinding binding;

        public DeptHolder(PContactsRecycleItemOrganizationDeptBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
