/*
 * Renders recent-contact sessions in search results, treating a session whose tag is a TeamInfo as
 * a group and any other session as a person whose tag is cast to OrganizationUser.
 * onCreateViewHolder inflates the contacts row for view type 1, and onBindItemHolder fills the
 * name with the keyword highlighted, then the star, avatar, subtitle, checkbox and call button. It
 * also wires the click handlers, which check SearchEnv selection state before reporting to
 * mOnItemClickListener. For a person, once the avatar loads, the session's tag is replaced from
 * the user cache, so later binds and the call-button check see that user.
 */
package com.drarezo.search.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.search.SearchEnv;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.util.StringUtils;
import com.drarezo.widget.McCheckBox;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;

import java.util.List;
import java.util.Locale;

public class SessionSearchAdapter extends BaseSearchAdapter<IMSession> {


    public SessionSearchAdapter(List<IMSession> list, @NonNull SearchEnv env) {
        super(list, env);
        // Sets the inherited showHeader flag; onBindTitleHolder below supplies the heading text.
        showHeader = true;
    }

    @Override
    public void onBindItemHolder(@NonNull final BaseSearchAdapter.ItemHolder baseHolder, int position) {
        final ItemHolder holder = (ItemHolder) baseHolder;
        final IMSession session = getItem(position);
        //姓名
        holder.name.setText(StringUtils.setKeywordColor(holder.itemView.getContext(), session.getName(), getKeyword(), com.branoro.wrap.R.color.A06));
        // Stays null unless env.selectable(); the null is passed as is to setCheckBoxCanChooseOwn
        // and to the click handlers.
        SessionSelectedItem clickedItem = null;
        if (session.getTag() instanceof TeamInfo) {
            TeamInfo team = (TeamInfo) session.getTag();
            // The star shows only when the team's tag is non-null and Boolean true; a non-Boolean
            // tag makes the cast throw.
            if (team != null && team.getTag() != null && (Boolean) team.getTag()) {
                holder.star.setVisibility(View.VISIBLE);
            } else {
                holder.star.setVisibility(View.GONE);
            }
            if (team != null) {

                GlideUtil.loadGroupHead(holder.avatar, team);
                GroupMarkHelper.mark(holder.itemView.getContext(), team.getTeam_id(), holder.name);
                // The member count is appended after GroupMarkHelper has marked the name, e.g. a
                // team "Dev" with 12 members reads "Dev(12)".
                holder.name.append(String.format(Locale.getDefault(), "(%d)", team.getMember_num()));
            } else {
                GlideUtil.loadGroupHead(holder.avatar, session.getIcon());
                GroupMarkHelper.mark(holder.itemView.getContext(), null, holder.name);
            }
            // Group rows never show a subtitle line.
            holder.description.setVisibility(View.GONE);

        } else {
            GroupMarkHelper.mark(holder.itemView.getContext(), null, holder.name);
            // Any tag that is not a TeamInfo is cast to OrganizationUser; a null tag passes the
            // cast and just leaves the star hidden.
            OrganizationUser user = (OrganizationUser) session.getTag();

            if (user != null && user.getTag() != null && (Boolean) user.getTag()) {
                holder.star.setVisibility(View.VISIBLE);
            } else {
                holder.star.setVisibility(View.GONE);
            }
            // Both callbacks return false, so Glide still applies its own handling: it shows the
            // error drawable on failure and sets the loaded image on success.
            GlideUtil.createContactHead(holder.avatar, session.getUid(), session.getAppkey(), true, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Prefers the appkey of the user already in the tag and falls back to the
                    // session's own appkey.
                    String appkey = session.getTag() instanceof OrganizationUser ? ((OrganizationUser) session.getTag()).getAppkey() : session.getAppkey();
                    OrganizationUser user = OrgDaoFactory.getUserDao(holder.avatar.getContext()).getUserFromCache(session.getUid(), appkey);
                    // On a cache hit the fresher user replaces the session tag for later binds; on
                    // a miss the existing tag, possibly null, is used instead.
                    if (user != null) {
                        session.setTag(user);
                    } else {
                        user = (OrganizationUser) session.getTag();
                    }
                    // The department and position subtitle is written only from this success
                    // callback; onLoadFailed leaves description untouched.
                    OrgUtils.setShowSubtitle(holder.description, user, OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
                    return false;
                }
            });
        }
        if (env.selectable()) {
            clickedItem = new SessionSelectedItem(session);
        }

        // The checkbox appears only in multi-select mode; otherwise it is hidden and the call
        // button may show instead.
        if (env.isMultiple()) {
            holder.checkbox.setVisibility(View.VISIBLE);
            env.setCheckBoxCanChooseOwn(holder.checkbox, clickedItem);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        // The call button shows only for person rows with a non-null tag outside multi-select; the
        // tag may have been filled in by an earlier avatar callback.
        if (session.getTag() != null && !(session.getTag() instanceof TeamInfo) && !env.isMultiple()) {

            holder.callBtn.setVisibility(View.VISIBLE);
        } else {
            holder.callBtn.setVisibility(View.GONE);
        }
        final SessionSelectedItem finalClickedItem = clickedItem;
        // Checkbox taps are forwarded to the row click, so both follow the same selection path
        // below.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (env.selectable()) {
                if (env.isMultiple()) {
                    // When checkSelected allows the change, the checkbox is set to the opposite of
                    // current membership. For example, an item already in the selected set becomes
                    // unchecked, and the listener receives that new state.
                    if (env.checkSelected(finalClickedItem)) {
                        if (env.getSelectedItemSet().contains(finalClickedItem)) {
                            holder.checkbox.setChecked(false);
                        } else {
                            holder.checkbox.setChecked(true);
                        }
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onCheckChange(baseHolder, finalClickedItem, holder.checkbox.isChecked());
                        }
                    }

                } else {
                    if (env.checkSelected(finalClickedItem)) {
                        // Single selection reports the item through onItemSelect once
                        // checkSelected allows it.
                        mOnItemClickListener.onItemSelect(holder, finalClickedItem);
                    }
                }
            } else {
                if (mOnItemClickListener != null) {
                    // Without selection mode the raw session, not a SessionSelectedItem, is passed
                    // to onItemClick.
                    mOnItemClickListener.onItemClick(baseHolder, session);
                }
            }
        });
        holder.callBtn.setOnClickListener(v -> {
            // Only a listener implementing OnContactsItemClickListener is told about call-button
            // taps; other listeners never hear of them.
            if (mOnItemClickListener != null && mOnItemClickListener instanceof OnContactsItemClickListener) {
                ((OnContactsItemClickListener) mOnItemClickListener).onCallBtnClick(holder, session);
            }
        });
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        //标题(最近联系人)
        super.onBindTitleHolder(holder, position);
        holder.title.setText(com.gedc.waychat.R.string.p_search_tab_latest_contact);
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 gets the contacts row; every other type is created by the base adapter.
        switch (viewType) {
            case 1:
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(com.gedc.waychat.R.layout.p_search_recycler_item_contacts, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Holds the contacts row views; ButterKnife fills them in the constructor, so the inflated
     * layout must contain all six IDs.
     */
    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {

        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(com.gedc.waychat.R.id.call_btn)
        public AppCompatImageView callBtn;
        @BindView(com.branoro.oss.R.id.checkbox)
        public McCheckBox checkbox;
        @BindView(com.gedc.waychat.R.id.img_star)
        public View star;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds a call-button callback to the base item listener; the adapter uses it only when
     * mOnItemClickListener implements this interface.
     */
    public interface OnContactsItemClickListener extends OnItemClickListener<IMSession> {
        void onCallBtnClick(ItemHolder itemHolder, IMSession session);
    }
}
