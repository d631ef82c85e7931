/*
 * Shows a list of recent chat sessions in a RecyclerView, with one sticky header row at position 0
 * followed by one row per entry in data, so adapter position p maps to data index p-1. Each row
 * shows either a group or an organization user with avatar, name, star and subtitle, plus a
 * checkbox whose visibility follows the ChooseEnv multiple-choice mode. Mode and check changes are
 * pushed as partial rebinds with the integer payloads below, while full binds set up the row and
 * its click handling. In single mode a row click goes to OnItemClickListener; in multiple mode it
 * toggles the checkbox and reports the new state through OnCheckChangeListener, leaving the
 * selected set itself to the env and listener.
 */
package com.drarezo.contacts.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;
import com.branoro.glide.GlideUtil;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LatestChatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders {
    public static final int TITLE=0;
    public static final int ITEM=1;
    /**
     * Payloads are read back as ints in the payload bind; VISIBLE_PAYLOAD animates the checkbox in
     * or out after the mode changes.
     */
    public static final int VISIBLE_PAYLOAD = 0;
    /**
     * checkbox状态改变的payload
     */
    public static final int CHECK_PAYLOAD = 1;
    /**
     * Holds only the session entries; the header row is not stored here, which is why positions
     * are shifted by one throughout.
     */
    public List<SelectedItem> data=new ArrayList<>();
    public ChooseEnv env;
    /**
     * When true, rows whose item is not a user show an arrow instead of a checkbox and keep acting
     * as plain clicks even in multiple mode.
     */
    public boolean filterUser;

    public LatestChatsAdapter(@NonNull ChooseEnv env) {
        this.env = env;
    }

    public OnItemClickListener mOnItemClickListener;
    public OnCheckChangeListener mOnCheckChangeListener;

    @Override
    public boolean isStickyHeader(int position) {
        return getItemViewType(position)==TITLE;
    }
    public void setFilterUser(boolean filterUser) {
        this.filterUser = filterUser;
    }

    /**
     * ui改成可多选时，用此方法
     */
    public void setMultiple() {
        // The range includes the header at 0, but the payload bind only acts on ItemHolders, so
        // the header is untouched.
        notifyItemRangeChanged(0, getItemCount(), VISIBLE_PAYLOAD);
    }

    /**
     * 更新单个view的多选状态
     * @param selectedItem
     */
    public void notifyItemChange(SelectedItem selectedItem) {
        //加上标题
        int idx = data.indexOf(selectedItem);
        // One is added for the header: data index 2 is adapter position 3. Items not in data give
        // -1 and are ignored.
        if (idx > -1) {
            notifyItemChanged(idx+1, CHECK_PAYLOAD);
        }
    }
    public void addData(List<SelectedItem> _data) {
        int start = data.size();
        data.addAll(_data);
        // With 4 existing items at positions 1 to 4, adding 3 inserts positions 5 to 7; the header
        // is then rebound because its text shows the item count.
        notifyItemRangeInserted(start+1, _data.size());
        notifyItemChanged(0);
    }

    public SelectedItem getItem(int pos){
        // Valid only for pos of 1 or more; the header position 0 would give index -1 and throw.
        return data.get(pos-1);
    }
    /**
     * 更新全部的多选状态
     */
    public void notifyItemCheck() {
        notifyItemRangeChanged(0, getItemCount(), CHECK_PAYLOAD);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==TITLE) {
            return new TitleHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.p_contacts_recycle_item_selected_group_title, parent, false));
        }
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.p_contacts_recycle_item_contact, parent, false));
    }
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return TITLE;
        }

        return ITEM;
    }
    @Override
    public int getItemCount() {
        // The header is always counted, so an empty list still shows one row with a count of 0.
        return data.size()+1;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is used, and it must be an Integer or the cast fails.
            int payload = (int) payloads.get(0);
            if (holder instanceof ItemHolder) {
                SelectedItem item=getItem(position);
                ItemHolder h = (ItemHolder) holder;
                if (payload == VISIBLE_PAYLOAD) {
                    if (env.isMultiple()) {
                        // Animates only on an actual change: the checkbox is made visible and
                        // scaled from 0 to 1 on both axes over 300 ms.
                        if (h.checkbox.getVisibility() != View.VISIBLE) {
                            h.checkbox.setVisibility(View.VISIBLE);
                            AnimatorSet animator = new AnimatorSet();
                            ObjectAnimator animator_x = ObjectAnimator.ofFloat(h.checkbox, "scaleX", 0f, 1f);
                            ObjectAnimator animator_y = ObjectAnimator.ofFloat(h.checkbox, "scaleY", 0f, 1f);
                            animator.setDuration(300);
                            animator.setInterpolator(new AccelerateInterpolator());
                            animator.play(animator_x).with(animator_y);
                            animator.start();
                        }
                    } else {
                        if (h.checkbox.getVisibility() != View.INVISIBLE) {
                            AnimatorSet animator = new AnimatorSet();
                            ObjectAnimator animator_x = ObjectAnimator.ofFloat(h.checkbox, "scaleX", 1f, 0f);
                            ObjectAnimator animator_y = ObjectAnimator.ofFloat(h.checkbox, "scaleY", 1f, 0f);
                            animator.setDuration(300);
                            animator.setInterpolator(new AccelerateInterpolator());
                            animator.play(animator_x).with(animator_y);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The mode may have switched back during the 300 ms, so the
                                    // box is hidden only if it is still single mode. Scale is
                                    // reset to 1 because the check and full binds make it visible
                                    // without animating and would otherwise leave it shrunk to
                                    // nothing.
                                    if (!env.isMultiple()) {
                                        h.checkbox.setVisibility(View.INVISIBLE);
                                    }
                                    h.checkbox.setScaleX(1f);
                                    h.checkbox.setScaleY(1f);
                                }
                            });
                            animator.start();
                        }
                    }
                } else if (payload == CHECK_PAYLOAD) {
                    if (env.isMultiple()) {
                        // No animation here; the env decides the checkbox state for this item.
                        // Single mode hides it as INVISIBLE, whereas the full bind uses GONE.
                        h.checkbox.setVisibility(View.VISIBLE);
                        env.setCheckBoxCanChooseOwn(h.checkbox, item);
                    } else {
                        h.checkbox.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TitleHolder){
            TitleHolder titleHolder=(TitleHolder)holder;
            titleHolder.title.setText(titleHolder.itemView.getContext().
                    getString(R.string.p_contacts_latest_chats_format,data.size()));

        }else{
            ItemHolder h=(ItemHolder)holder;
            // The full bind requires every data entry to be a SessionSelectedItem, otherwise this
            // cast throws.
            SessionSelectedItem item  = (SessionSelectedItem)getItem(position);
            h.name.setText(item.name());
            // A TeamInfo avatar key marks a group row: its tag, if a Boolean true, shows the star,
            // the group avatar is loaded, the name is marked by team id and no subtitle is shown.
            if(item.avatarKey() instanceof TeamInfo){
                TeamInfo teamInfo = (TeamInfo) item.avatarKey();
                // set star
                Object tag = teamInfo.getTag();
                h.star.setVisibility(tag!=null && (Boolean) tag ? View.VISIBLE : View.GONE);

                GlideUtil.loadGroupHead(h.avatar, (TeamInfo) item.avatarKey());
                GroupMarkHelper.mark(h.itemView.getContext(),teamInfo.getTeam_id(), h.name);
                h.description.setVisibility(View.GONE);

            }else{
                // Otherwise the item's tag is read as an OrganizationUser, whose own Boolean tag
                // drives the star, and the subtitle shows department and position name.
                OrganizationUser organizationUser = (OrganizationUser)item.getTag();

                // set star
                h.star.setVisibility(organizationUser!=null && organizationUser.getTag()!=null && (Boolean)organizationUser.getTag() ? View.VISIBLE : View.GONE);

                GlideUtil.createContactHead(h.avatar, item.avatarKey().toString(), item.appkey());
                GroupMarkHelper.mark(h.itemView.getContext(),null, h.name);
                OrgUtils.setShowSubtitle(h.description,(OrganizationUser)item.getTag(), OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
            }

            if (env.isMultiple()) {
                h.checkbox.setVisibility(View.VISIBLE);
                env.setCheckBoxCanChooseOwn(h.checkbox, item);
            } else {
                h.checkbox.setVisibility(View.GONE);
            }
            //过滤人员
            int resid=filterUser && !item.isUser() ?
                    R.drawable.mc_ic_right_arrow_new:com.branoro.wrap.R.drawable.mc_ui_selector_checkbox;
            h.checkbox.setImageResource(resid);
            // Forwarding to the row click keeps one handler for both taps; toggling on click is
            // disabled in ItemHolder, so the checked state changes only through setChecked below.
            h.checkbox.setOnClickListener((checkView)->{
                h.itemView.performClick();
            });

            h.itemView.setOnClickListener((view)->{
                // Single mode, or a filtered non-user row, is a plain click; the listener field is
                // read once into a local before the null check.
                if(!env.isMultiple() || (filterUser && !item.isUser())){
                    OnItemClickListener listener = mOnItemClickListener;
                    if(listener!=null){
                        listener.onClick(h, item);
                    }
                    return;
                }
                // Toggling happens only when env.checkSelected accepts the item. check is the
                // current membership, the box is set to its opposite, and !check is passed as the
                // new state.
                if(env.checkSelected(item)){
                    Set<SelectedItem> selectItems = env.getSelectedItemSet();
                    boolean check = selectItems.contains(item);
                    if(check){
                        h.checkbox.setChecked(false);
                    }else{
                        h.checkbox.setChecked(true);
                    }

                    OnCheckChangeListener listener = mOnCheckChangeListener;
                    if(listener!=null){
                        listener.onCheckChange(h, env.getSelectedItemSet(), item, !check);
                    }
                }

            });
        }
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener mOnCheckChangeListener) {
        this.mOnCheckChangeListener = mOnCheckChangeListener;
    }
    public static class TitleHolder extends RecyclerView.ViewHolder{
        @BindView(com.drarezo.contacts.R.id.title)
        public TextView title;
        @BindView(com.branoro.wrap.R.id.arrow)
        public View arrow;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The header never shows its arrow and gets a white background.
            arrow.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
    public static class ItemHolder extends RecyclerView.ViewHolder{
        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(com.branoro.wrap.R.id.description)
        public TextView description;
        @BindView(com.drarezo.contacts.R.id.checkbox)
        public McCheckBox checkbox;
        @BindView(R.id.img_star)
        public View star;
        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Starts hidden; the bind decides visibility from the current mode.
            checkbox.setVisibility(View.GONE);
            checkbox.enableToggleOnClick(false);
        }

    }
    /**
     * Receives clicks in single mode and clicks on filtered non-user rows.
     */
    public interface OnItemClickListener{
        void onClick(ItemHolder h, SelectedItem item);
    }

    public interface OnCheckChangeListener{
        /**
         * Gets the env's selected set, the item clicked and its new checked state; updating the
         * set is up to the listener or env.
         */
        void onCheckChange(ItemHolder h, Set<SelectedItem> items, SelectedItem changed, boolean check);
    }
}
