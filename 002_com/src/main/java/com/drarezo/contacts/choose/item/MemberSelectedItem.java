package com.drarezo.contacts.choose.item;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.branoro.model.OrganizationUser;
import com.drarezo.im.api.model.Member;

/**
 * A member of a group, with the directory user when it is known. Members sort by role (owner, then
 * managers, then the others), then by alphaIndex.
 */
public class MemberSelectedItem implements SelectedItem {
    public final Member member;
    @Nullable
    public transient OrganizationUser user;
    public String alphaIndex;

    public MemberSelectedItem(Member member, @Nullable OrganizationUser user) {
        this.member = member;
        this.user = user;
    }

    public Member getMember() {
        return member;
    }

    @Nullable
    public OrganizationUser getUser() {
        return user;
    }

    @Override
    public String name() {
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return TextUtils.isEmpty(member.getNick_in_team()) ? member.getAccount() : member.getNick_in_team();
    }

    @Override
    public String sortId() {
        return TextUtils.isEmpty(alphaIndex) ? name() : alphaIndex;
    }

    @Override
    public String uniqueKey() {
        return member.getAccount();
    }

    @Override
    public String avatarKey() {
        return member.getAccount();
    }

    @Override
    public String appkey() {
        return member.getAccountApp();
    }

    @Override
    public boolean isUser() {
        return true;
    }

    @Override
    public int getGroupType() {
        return GROUP_TYPE_USER;
    }

    private int rank() {
        return member.isOwner() ? 0 : member.isManager() ? 1 : 2;
    }

    @Override
    public int compareTo(SelectedItem other) {
        if (!(other instanceof MemberSelectedItem)) {
            return SelectedItem.super.compareTo(other);
        }
        int byRole = rank() - ((MemberSelectedItem) other).rank();
        return byRole != 0 ? byRole : sortId().compareToIgnoreCase(other.sortId());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelectedItem && TextUtils.equals(uniqueKey(), ((SelectedItem) o).uniqueKey());
    }

    @Override
    public int hashCode() {
        return uniqueKey() == null ? 0 : uniqueKey().hashCode();
    }
}
