/*
 * Lists group members in a swipe-capable adapter with sticky letter headers and a section index,
 * both keyed on the uppercased first character of each item's sortId. editMode decides how each
 * row behaves. In MEMBER_DEL mode, checked items collect in selectedMembers. In the two manager
 * modes, checking flips the member's role locally between "2" and "3", then re-sorts the data and
 * refreshes the list. In the other modes rows just report clicks. updateManagers later compares
 * those local roles with the group's member list and sends one add-manager and one remove-manager
 * request.
 */
package com.branoro.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core2.swipe.SwipeAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.session.bean.MemberUserLiveData;
import com.drarezo.session.bean.MemberUserLiveDataKt;
import com.drarezo.widget.McCheckBox;
import com.branoro.glide.GlideUtil;
import com.branoro.utils.OrgUtils;
import com.branoro.wrap.R;

import app.eventbus.im.api.manager.GroupManagerProvider;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import widget.sticky.header.StickyHeaderAdapter;

public class GroupMemberAdapter extends SwipeAdapter<MemberSelectedItem> implements StickyHeaderAdapter, SectionIndexer {
    /**
     * Callback for row events; onCheckChange fires only in MEMBER_DEL mode, and onMemberClick only
     * when the row's checkbox is hidden.
     */
    public interface GroupMemberClick {
        void onCheckChange(View v, int position, MemberSelectedItem item, boolean isChecked);

        void onMemberClick(View view, int position, MemberSelectedItem item);
    }

    /**
     * MANAGER_SET and MANAGER_SET2 are handled the same way throughout this adapter; NORMAL and
     * TRANSFER both hide the checkbox.
     */
    public enum EditMode {
        MEMBER_DEL,
        MANAGER_SET,
        MANAGER_SET2,
        NORMAL,
        TRANSFER
    }

    public EditMode editMode;
    /**
     * Filled only in MEMBER_DEL mode; getSelectedMembers returns this live list, not a copy.
     */
    public List<MemberSelectedItem> selectedMembers = new ArrayList<>();
    public GroupMemberClick listener;

    public GroupMemberAdapter() {
        this.editMode = EditMode.NORMAL;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    public List<MemberSelectedItem> getSelectedMembers() {
        return selectedMembers;
    }

    public void setEditMode(EditMode editMode) {
        // A null mode is ignored and the previous mode stays in effect.
        if (editMode != null) {
            this.editMode = editMode;
        }
    }

    /**
     * 将本地修改过角色的成员与服务器同步，分别添加和移除管理员
     */
    public Single<List<Boolean>> updateManagers(String groupId) {
        // Fetches the group's members with the group assistant left out, then indexes them by
        // account; null entries are skipped, and for a repeated account the last entry wins.
        return Observable
            .fromCallable(() -> {
                return MemberUserLiveDataKt.excludeGroupAssistant(GroupManagerProvider.getInstance().getMembers(groupId, DataFetchType.LOCAL_REMOTE));
            })
            .map((list) -> {
                Map<String, Member> memberMap = new HashMap<>(list.size());
                for (Member member : list) {
                    if (member != null) {
                        memberMap.put(member.getAccount(), member);
                    }
                }
                return memberMap;
            })
            .map(map -> {
                List<Member> addAdmins = new ArrayList<>();
                List<Member> removeAdmins = new ArrayList<>();
                // Only items whose account is also in the fetched map are compared; a role that
                // differs is sorted by the local member's isManager() into the add list or the
                // remove list.
                for (MemberSelectedItem item : getData()) {
                    Member addMember = item.getMember();
                    if (addMember != null && map.containsKey(addMember.getAccount())) {
                        if (!TextUtils.equals(addMember.getRole(), map.get(addMember.getAccount()).getRole())) {
                            if (addMember.isManager()) {
                                addAdmins.add(addMember);
                            } else {
                                removeAdmins.add(addMember);
                            }
                        }
                    }
                }
                // Always two lists, add first then remove; concatMap keeps that order, so the add
                // request is issued before the remove request.
                List<List<Member>> lists = new ArrayList<>(2);
                lists.add(addAdmins);
                lists.add(removeAdmins);
                return lists;
            })
            .concatMap(Observable::fromIterable)
            .map(members -> {
                if (!members.isEmpty()) {
                    List<String> accountList = new ArrayList<>();
                    List<String> appKeys = new ArrayList<>();
                    // The direction and team id come from the first member; every member in one
                    // list was placed there by the same isManager() result.
                    boolean add = members.get(0).isManager();
                    String teamId = members.get(0).getTeam_id();
                    for (Member member : members) {
                        accountList.add(member.getAccount());
                        appKeys.add(member.getAccountApp());
                    }
                    String[] accounts = accountList.toArray(new String[0]);
                    String[] appkeys = appKeys.toArray(new String[0]);
                    if (add) {
                        return GroupManagerProvider.getInstance().addManager(teamId, MIMClient.getUsername(), accounts, appkeys);
                    } else {
                        return GroupManagerProvider.getInstance().removeManager(teamId, MIMClient.getUsername(), accounts, appkeys);
                    }
                }
                // An empty list makes no request and yields TRUE, so the final list always holds
                // exactly two results: the add result, then the remove result.
                return Boolean.TRUE;
            })
            .toList();
    }

    public void setListener(GroupMemberClick l) {
        listener = l;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Position 0 gets a full-width header of zero height (-1 is MATCH_PARENT), so the first
        // row shows no visible header.
        if (position == 0) {
            View view = new View(parent.getContext());
            view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.transparent));
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
            return view;
        }
        HeaderViewHolder headerViewHolder;
        // A recycled view is reused only when it carries a holder tag; otherwise a fresh header is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            headerViewHolder = new HeaderViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(com.gedc.waychat.R.layout.view_group_member_list_item_header, parent, false);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        MemberSelectedItem member = getItem(position);
        headerViewHolder.indexView = (TextView) convertView.findViewById(R.id.index);
        convertView.setTag(headerViewHolder);
        // Shows the uppercased first character of sortId, which must not be empty; for example
        // "zhang" shows "Z".
        headerViewHolder.indexView.setText(String.valueOf(member.sortId().toUpperCase().charAt(0)));
        headerViewHolder.indexView.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        MemberSelectedItem member = getItem(position);
        // Role is compared as a string, so only roles that sort at or after "2" get a letter-based
        // header id; every other member shares id -1 and so one header group. getMember() must be
        // non-null here.
        if (member != null && member.getMember().getRole().compareTo("2") >= 0) {
            return member.sortId().toUpperCase().charAt(0);
        }
        return -1;
    }

    @Override
    public void fillValues(final int position, final View view) {
        SwipeLayout swipeLayout = (SwipeLayout) view;
        // Swipe is turned off for every row even though the adapter supports it.
        swipeLayout.setSwipeEnabled(false);
        final MemberViewHolder holder = (MemberViewHolder) view.getTag();
        final MemberSelectedItem memberItem = getItem(position);

        GlideUtil.createContactHead(holder.avatarView, memberItem.avatarKey(), memberItem.appkey());

        // Without a linked user, the row falls back to the item's own name and clears the subtitle
        // so a recycled row shows no stale text.
        if (memberItem.getUser() != null) {
            holder.nameView.setText(OrgUtils.getShowName(memberItem.getUser()));
            OrgUtils.setShowSubtitle(holder.subtitleView, memberItem.getUser(), OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
        } else {
            holder.nameView.setText(memberItem.name());
            holder.subtitleView.setText(null);
        }


        // The owner check comes first, so an owner who also counts as a manager shows only the
        // owner badge.
        if (memberItem.getMember().isOwner()) {
            holder.noteView.setBackgroundResource(com.gedc.waychat.R.drawable.shape_orange_round);
            holder.noteView.setText(com.gedc.waychat.R.string.member_type_owner);
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.Y06));
        } else if (memberItem.getMember().isManager()) {
            holder.noteView.setBackgroundResource(com.gedc.waychat.R.drawable.shape_green_round);
            holder.noteView.setText(com.gedc.waychat.R.string.member_type_admin);
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.G06));
        } else {
            holder.noteView.setVisibility(View.GONE);
        }

        // The delete and set-admin views are hidden on every bind.
        holder.deleteView.setVisibility(View.GONE);
        holder.setAdminView.setVisibility(View.GONE);

        Member currentUser = MemberUserLiveData.INSTANCE.getCurrentMember();
        switch (editMode) {
            case MEMBER_DEL:
                holder.checkBox.setImageResource(R.drawable.mc_ui_selector_checkbox);
                holder.checkBox.setVisibility(View.VISIBLE);
                // Enabled only when the current member's role string sorts strictly before this
                // row's role; for example, current "1" against row "3" is enabled, equal roles are
                // not, and no current member disables it.
                holder.checkBox.setEnabled(currentUser != null && currentUser.getRole().compareTo(memberItem.getMember().getRole()) < 0);
                break;
            case MANAGER_SET:
            case MANAGER_SET2:
                holder.checkBox.setImageResource(com.gedc.waychat.R.drawable.p_session_selector_manager_del_add);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setEnabled(currentUser != null && currentUser.getRole().compareTo(memberItem.getMember().getRole()) < 0);
                break;
            case NORMAL:
            case TRANSFER:
            default:
                holder.checkBox.setImageResource(0);
                holder.checkBox.setVisibility(View.GONE);
                break;
        }
        // The listener is detached while the stored state is applied, then attached again, so
        // setting the initial state is not handled as a user toggle.
        if (holder.checkBox.isEnabled()) {
            holder.checkBox.setOnCheckChangeListener(null);
            switch (editMode) {
                case MEMBER_DEL:
                    holder.checkBox.setChecked(selectedMembers != null && selectedMembers.contains(memberItem));
                    break;
                case MANAGER_SET:
                case MANAGER_SET2:
                    holder.checkBox.setChecked(memberItem.getMember().isManager());
                    break;
                default:
                    break;
            }
            holder.checkBox.setOnCheckChangeListener((checkBox, isChecked) -> {
                switch (editMode) {
                    case MEMBER_DEL:
                        if (isChecked) {
                            // Guards against adding the same item twice when the box is toggled
                            // repeatedly.
                            if (!selectedMembers.contains(memberItem)) {
                                selectedMembers.add(memberItem);
                            }
                        } else {
                            selectedMembers.remove(memberItem);
                        }
                        if (listener != null) {
                            listener.onCheckChange(view, position, memberItem, isChecked);
                        }
                        break;
                    case MANAGER_SET:
                    case MANAGER_SET2:
                        // Flips the role locally between "3" and "2", then re-sorts and redraws
                        // the whole list so the row moves to its new place; the server sees it
                        // only through updateManagers.
                        if (memberItem.getMember().isManager()) {
                            memberItem.getMember().setRole("3");
                        } else {
                            memberItem.getMember().setRole("2");
                        }
                        Collections.sort(getData());
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            });
        }

        // Taps within 500 ms of the previous one are dropped.
        RxView.clicks(holder.memberLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // When the checkbox is shown, a row tap toggles it if it is enabled and does nothing
            // if it is not; otherwise the tap is reported as a member click.
            if (holder.checkBox.getVisibility() == View.VISIBLE) {
                if (holder.checkBox.isEnabled()) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            } else {
                if (listener != null) {
                    listener.onMemberClick(view, position, memberItem);
                }
            }
        });
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // The holder is stored as the view's tag, and fillValues reads it back from there.
        MemberViewHolder holder = new MemberViewHolder();
        View convertView = LayoutInflater.from(parent.getContext()).inflate(com.gedc.waychat.R.layout.view_group_member_item, parent, false);
        holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
        holder.subtitleView = (TextView) convertView.findViewById(com.gedc.waychat.R.id.subtitle_tv);
        holder.avatarView = (ImageView) convertView.findViewById(R.id.icon_iv);
        holder.checkBox = convertView.findViewById(com.branoro.oss.R.id.checkbox);
        holder.noteView = (TextView) convertView.findViewById(com.gedc.waychat.R.id.note_tv);
        holder.rightLayout = (LinearLayout) convertView.findViewById(com.gedc.waychat.R.id.item_right_ll);
        holder.deleteView = (TextView) convertView.findViewById(com.gedc.waychat.R.id.delete_member);
        holder.setAdminView = (TextView) convertView.findViewById(com.gedc.waychat.R.id.set_admin);
        holder.memberLayout = convertView.findViewById(com.gedc.waychat.R.id.member_layout);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // 35 即 '#'
        if (35 == section) {
            // The '#' section always maps to the top of the list.
            return 0;
        }
        // Linear scan for the first item whose uppercased sortId starts with the section's
        // character code; -1 when no item matches.
        for (int i = 0; i < getData().size(); i++) {
            MemberSelectedItem item = getData().get(i);
            char firstChar = item.sortId().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        MemberSelectedItem item;
        item = getData().get(position);
        // Returns the character code itself; for example sortId "bob" gives 'B', which is 66.
        return item.sortId().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // The TreeSet sorts and removes duplicates, and '#' is always present; sortIds "bob",
        // "Amy" and "ann" give ["#", "A", "B"], since '#' sorts before letters.
        TreeSet<String> set = new TreeSet<>();
        char[] ch = {'#'};
        set.add(new String(ch));
        for (MemberSelectedItem member : getData()) {
            String exs = member.sortId().toUpperCase().substring(0, 1);
            set.add(exs);
        }
        return set.toArray(new String[0]);

    }

    /**
     * Row view references, looked up once in generateView and reused on every fillValues.
     */
    public static class MemberViewHolder {
        public TextView nameView;
        public TextView subtitleView;
        public ImageView avatarView;
        public McCheckBox checkBox;
        public TextView noteView;
        public LinearLayout rightLayout;
        public TextView deleteView;
        public TextView setAdminView;
        public View memberLayout;
    }

    /**
     * Header view reference, cached on the header view's tag in getHeaderView.
     */
    public static class HeaderViewHolder {
        public TextView indexView;
    }
}
