package com.drarezo.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;
import com.branoro.connect.databinding.PContactsRecycleItemContactBinding;
import com.branoro.connect.databinding.PContactsRecycleItemSelectedGroupTitleBinding;
import com.branoro.glide.GlideUtil;
import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;
import com.branoro.utils.OrgUtils;

import java.util.List;

/**
 * One group of the starred contacts as a section of the contacts list: a title row (the group's
 * name and member count; a tap collapses or expands the section) and, while expanded, a row per
 * contact. A tap on a contact opens it, a long press asks to remove it. Title rows stick to the
 * top of the list.
 */
public class ContactsAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements StickyHeaders {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private ContactGroup group;
    private boolean collapse;
    private OnContactDelListener onContactDelListener;
    private OnItemClickListener onItemClickListener;
    private OnTitleClickListener onTitleClickListener;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    public void setGroup(ContactGroup group) {
        this.group = group;
        notifyDataSetChanged();
    }

    public boolean isCollapse() {
        return collapse;
    }

    /** The contacts the group holds, whether the section is collapsed or not. */
    public int getUserCount() {
        List<ContactUserMap> maps = group == null ? null : group.getContactUserMaps();
        return maps == null ? 0 : maps.size();
    }

    public void setOnContactDelListener(OnContactDelListener listener) {
        onContactDelListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        onTitleClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // No group, no rows; a collapsed group shows only its title.
        if (group == null) return 0;
        return collapse ? 1 : getUserCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public boolean isStickyHeader(int position) {
        return position == 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return com.branoro.wrap.R.id.swipe;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(PContactsRecycleItemSelectedGroupTitleBinding.inflate(inflater, parent, false));
        }
        return new ItemHolder(PContactsRecycleItemContactBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            PContactsRecycleItemSelectedGroupTitleBinding binding = ((TitleHolder) holder).binding;
            binding.title.setText(group.getName());
            binding.title.append(context.getString(com.gedc.waychat.R.string.p_contacts_group_member_num, group.getMembers()));
            binding.arrow.setRotation(collapse ? 180f : 0f);
            binding.getRoot().setOnClickListener(v -> {
                collapse = !collapse;
                int count = getUserCount();
                notifyItemChanged(0);
                if (collapse) {
                    notifyItemRangeRemoved(1, count);
                } else {
                    notifyItemRangeInserted(1, count);
                }
                if (onTitleClickListener != null) {
                    onTitleClickListener.onTitleClick(v, group, holder.getAdapterPosition());
                }
            });
        } else {
            PContactsRecycleItemContactBinding binding = ((ItemHolder) holder).binding;
            ContactUserMap map = group.getContactUserMaps().get(position - 1);
            binding.checkbox.setVisibility(View.GONE);
            binding.imgStar.setVisibility(View.GONE);
            GlideUtil.createContactHead(binding.avatar, map.getUid(), map.getAppKey());
            if (map.getUser() != null) {
                binding.name.setText(OrgUtils.getShowName(map.getUser()));
                OrgUtils.setShowSubtitle(binding.description, map.getUser(), OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
            } else {
                binding.name.setText(map.getUid());
                binding.description.setText(null);
            }
            binding.getRoot().setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, map, holder.getAdapterPosition());
                }
            });
            binding.getRoot().setOnLongClickListener(v -> {
                if (onContactDelListener != null) {
                    onContactDelListener.onContactDel(map, holder.getAdapterPosition());
                }
                return onContactDelListener != null;
            });
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        public final PContactsRecycleItemSelectedGroupTitleBinding binding;

        public TitleHolder(PContactsRecycleItemSelectedGroupTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final PContactsRecycleItemContactBinding binding;

        public ItemHolder(PContactsRecycleItemContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnContactDelListener {
        void onContactDel(ContactUserMap contactUserMap, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ContactUserMap contactUserMap, int position);
    }

    public interface OnTitleClickListener {
        void onTitleClick(View view, ContactGroup group, int position);
    }
}
