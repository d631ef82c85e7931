/*
 * Shows chat messages in the search results list, between the title and footer rows that
 * BaseSearchAdapter handles. Each message row picks its avatar and name by the session type of its
 * sid. A file-transfer session shows a fixed label, a one-to-one chat shows the other person, and
 * a group shows the name stored on the message under TAG_NAME. The description is either a match
 * count stored under TAG_COUNT or a short highlighted excerpt. A click passes the message to the
 * listener.
 */
package com.drarezo.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.transition.Transition;
import com.gedc.waychat.R;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.SidType;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.SearchEnv;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.StringUtils;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.OrganizationUser;

import app.eventbus.im.api.manager.ChatSessionManager;

import java.util.List;

public class RecordSearchAdapter extends BaseSearchAdapter<IMMessage> {
    /**
     * Keys read back with item.getTag. TAG_COUNT is unboxed as an int match count, and TAG_NAME is
     * turned into the group's display name.
     */
    public final static int TAG_COUNT = 1;
    public final static int TAG_NAME = 2;
    private final static int TYPE_ITEM = 1;

    public RecordSearchAdapter(List<IMMessage> items, @NonNull SearchEnv env) {
        super(items, env);
    }


    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        holder.title.setText(R.string.p_search_tab_chat_record);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        super.onBindFooterHolder(holder, position);
        holder.description.setText(R.string.search_more_record);
    }

    @Override
    public void onBindItemHolder(@NonNull final BaseSearchAdapter.ItemHolder holder, int position) {
        final ItemHolder vh = (ItemHolder) holder;
        final IMMessage item = getItem(position);
        if (ChatSessionManager.getInstance().getType(item.getSId()) == SidType.FILE_TRANSFER) {
            GlideUtil.createContactHead(vh.avatar, item);
            vh.name.setText(R.string.p_contacts_file_transfer);
        } else if (ChatSessionManager.getInstance().getType(item.getSId()) == SidType.CONTACT) {
            // When the current user sent the message, the row shows the other party instead. The
            // avatar uses toId, and the name starts as the raw toId until the contact lookup
            // returns.
            if (TextUtils.equals(item.getFId(), MucSdk.uid())) {
                GlideUtil.createContactHead(vh.avatar, item.getToId(), item.getApp_key());
                vh.name.setText(item.getToId());
                GlideUtil.loadContactInfo(new UserTarget<View>(vh.name) {
                    @Override
                    public void onResourceReady(@NonNull OrganizationUser resource, @Nullable Transition<? super OrganizationUser> transition) {
                        // Falls back to the uid when the contact has no name, so an unnamed
                        // contact still shows an id.
                        String name = TextUtils.isEmpty(resource.getName()) ? resource.getUid() : resource.getName();
                        vh.name.setText(StringUtils.setKeywordColor(vh.itemView.getContext(), name, getKeyword(), com.branoro.wrap.R.color.A06));
                    }
                }, null, item.getToId(), item.getApp_key());

            } else {
                GlideUtil.createContactHead(vh.avatar, item.getFId(), item.getfApp());
                vh.name.setText(StringUtils.setKeywordColor(vh.itemView.getContext(), item.getFName(), getKeyword(), com.branoro.wrap.R.color.A06));
            }
        } else {
            // For group sessions, a TeamInfo holding just the sid as team id is enough for the
            // group avatar. The name comes from TAG_NAME, which must be set, or toString fails on
            // null.
            TeamInfo teamInfo = new TeamInfo();
            teamInfo.setTeam_id(item.getSId());
            vh.name.setText(StringUtils.setKeywordColor(vh.itemView.getContext(), item.getTag(TAG_NAME).toString(), getKeyword(), com.branoro.wrap.R.color.A06));
            GlideUtil.loadGroupHead(vh.avatar, teamInfo);
        }
        // More than one hit in a session shows the count text; a tag of 5, for example, fills the
        // count format with 5. A missing tag or a count of 1 falls through to the excerpt.
        if (item.getTag(TAG_COUNT) != null && ((int) item.getTag(TAG_COUNT)) > 1) {
            vh.description.setText(vh.itemView.getContext().getString(R.string.p_search_relative_record_count_format, item.getTag(TAG_COUNT)));
        } else {
            String commonText = ChatMessageHelper.getCommonText(vh.itemView.getContext(), item);
            // The excerpt is capped at 20 characters, shorter than the 50 that RecordLoaderAdapter
            // uses.
            String summary = commonText.substring(0, Math.min(commonText.length(), 20));
            vh.description.setText(StringUtils.setKeywordColor(vh.itemView.getContext(), summary, getKeyword(), com.branoro.wrap.R.color.A06));
        }
        vh.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, item);
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_ITEM rows are messages; other view types go to the base adapter.
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_record, parent, false);
                return new ItemHolder(itemView);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(R.id.date)
        public TextView date;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The date is hidden once per holder, and onBindItemHolder never shows it again, so
            // search rows carry no time.
            date.setVisibility(View.GONE);
        }
    }

}
