/*
 * Renders group-notification messages from a cursor as a list of notices, each with a time, a head
 * image, a name and an action text chosen by the message's subtype. The JSON body supplies names
 * and ids. Join-request notices show the requesting user together with either accept/reject
 * controls or the recorded outcome. Every other subtype goes through render to show group details,
 * with teamInfoMaps acting as a per-message cache of parsed group info. User taps, accepts and
 * rejects are forwarded to the OnActionListener set through setOnActionClickListener.
 */
package com.drarezo.session.adapter;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.gedc.waychat.R;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.adapter.holder.GroupNoticeHolder;
import com.drarezo.util.TimeUtil;
import com.drarezo.widget.adapter.RecyclerViewCursorAdapter;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNoticeAdapter extends RecyclerViewCursorAdapter<GroupNoticeHolder> {

  public interface OnItemClickListener {
    void onItemClick(View view, String name);
  }

  public interface OnActionListener {
    void onItemClick(@NonNull GroupNoticeHolder holder, @NonNull String fuid, @Nullable String fapp);

    void onAccept(@NonNull IMMessage message);

    void onReject(@NonNull IMMessage message);
  }

  public OnActionListener mOnActionListener;
  /**
   * Keyed by message id. render adds an entry the first time a message's body parses and reuses it
   * on later binds; this class never removes entries.
   */
  public SparseArray<TeamInfo> teamInfoMaps = new SparseArray<>();

  public GroupNoticeAdapter(Cursor cursor) {
    super(cursor);
  }

  public void setOnActionClickListener(OnActionListener onItemClick) {
    mOnActionListener = onItemClick;
  }


  @Override
  public String getIdColumnName() {
    // Returns "id" as the cursor column name through the base adapter's getIdColumnName.
    return "id";
  }

  @Override
  public void onBindViewHolder(@NonNull GroupNoticeHolder holder, @NonNull Cursor cursor) {
    IMMessage imMessage = ImProvider.parseCursor(cursor, new IMMessage());
    holder.tvNoticeTime.setText(TimeUtil.formatDateMDHM(imMessage.getMillisTimestamp()));
    // Only join-request notices start with the accept/reject area visible; the switch below hides
    // it again once a result is recorded.
    if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE) {
      holder.viewOperation.setVisibility(View.VISIBLE);
    } else {
      holder.viewOperation.setVisibility(View.GONE);
    }
    try {
      //各种情况提示
      JSONObject extra = new JSONObject(imMessage.getBody());
      // The body is parsed before the switch, so a body that is not a JSON object skips every
      // branch and only logs the exception. The time and the accept/reject handlers are still set.
      switch (imMessage.getMessageSubType()) {
        case MESSAGE_NOTIFICATION_GROUP_MEMBER_APPLY_INVITE:
          // applyTeamResult in the local ext map records a handled request: 1 and 2 map to agree
          // texts, and 3 and 4 map to deny texts, which replace the buttons. When it is absent the
          // request is still pending, so the buttons stay.
          String state = imMessage.getLocalExtMap().get("applyTeamResult");
          if (state != null) {
            holder.tvAction.setVisibility(View.VISIBLE);
            holder.viewOperation.setVisibility(View.GONE);
            if ("1".equals(state)) {
              holder.tvAction.setText(R.string.mc_agree);
            } else if ("2".equals(state)) {
              holder.tvAction.setText(R.string.mc_other_agree);
            } else if ("3".equals(state)) {
              holder.tvAction.setText(R.string.mc_deny);
            } else if ("4".equals(state)) {
              holder.tvAction.setText(R.string.mc_other_deny);
            }
          } else {
            holder.tvAction.setVisibility(View.GONE);
            holder.viewOperation.setVisibility(View.VISIBLE);
          }

          holder.tvNoticeAction.setText(holder.itemView.getContext().getString(R.string.mc_apply_join, extra.optString("teamname")));
          final String from = extra.optString("from");
          final String fapp = extra.optString("fapp");
          holder.tvNoticePosition.setVisibility(View.VISIBLE);
          holder.arrow.setVisibility(View.VISIBLE);
          holder.tvNoticeName.setText(from);

          // The head loads from from and fapp at once. The name shows the raw from value until
          // loadContactInfo delivers a user, then switches to the display name if that is
          // non-empty and fills the subtitle.
          GlideUtil.createContactHead(holder.imgNoticeHead, from, fapp);
          GlideUtil.loadContactInfo(new UserTarget<View>(holder.tvNoticeName) {
            @Override
            public void onResourceReady(@NonNull OrganizationUser organizationUser, @Nullable Transition<? super OrganizationUser> transition) {
              String showName = OrgUtils.getShowName(organizationUser);
              if (!TextUtils.isEmpty(showName)){
                holder.tvNoticeName.setText(showName);
              }
              OrgUtils.setShowSubtitle(holder.tvNoticePosition, organizationUser);
            }
          }, null, from, fapp);


          // This is the only branch that sets a row click handler; render clears it for the other
          // subtypes because a recycled holder may still carry this one.
          holder.userItemLayout.setOnClickListener(v -> {
            if (mOnActionListener != null) {
              mOnActionListener.onItemClick(holder, from, fapp);
            }
          });

          break;
        case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
          // When the body's owner equals the current uid the text says the group was created;
          // otherwise it says the user joined.
          if (extra.optString("owner").equals(MucSdk.uid())) {
            holder.tvNoticeAction.setText(R.string.message_you_have_create_group);
          } else {
            holder.tvNoticeAction.setText(R.string.message_you_have_join_in_group);
          }
          render(holder, imMessage);
          break;
        case MESSAGE_NOTIFICATION_GROUP_P2P_LEAVED:
        case MESSAGE_NOTIFICATION_GROUP_MEMBER_REMOVED:
          // A reason of 1 shows the removed text; any other value, including a missing key read by
          // optInt as 0, shows the left text.
          if (extra.optInt("reason") == 1) {
            holder.tvNoticeAction.setText(R.string.message_you_have_be_removed_group);
          } else {
            holder.tvNoticeAction.setText(R.string.message_you_have_leave_group);
          }
          render(holder, imMessage);
          break;
        case MESSAGE_NOTIFICATION_GROUP_REJECT_INVITE:
          holder.tvNoticeAction.setText(R.string.mc_admin_deny_join);
          render(holder, imMessage);
          break;
        case MESSAGE_NOTIFICATION_GROUP_DISMISSED:
          holder.tvNoticeAction.setText(R.string.mc_the_gorup_has_been_released);
          render(holder, imMessage);
          break;
        default:
          holder.tvNoticeAction.setText(R.string.mc_group_notice_unknow);
          render(holder, imMessage);
          break;
      }
    } catch (JSONException e) {
      MLog.e(e);
    }
    // These handlers are attached on every row, but the buttons can only be pressed where
    // viewOperation was left visible above.
    holder.tvNoticeAccept.setOnClickListener(v -> {
      if (mOnActionListener != null) {
        mOnActionListener.onAccept(imMessage);
      }
    });
    holder.tvNoticeReject.setOnClickListener(v -> {
      if (mOnActionListener != null) {
        mOnActionListener.onReject(imMessage);
      }
    });
  }


  private void render(GroupNoticeHolder holder, IMMessage imMessage) {
    // Resets the user-specific views that the join-request branch turns on, because the holder may
    // last have shown such a notice.
    holder.userItemLayout.setOnClickListener(null);
    holder.arrow.setVisibility(View.GONE);
    holder.tvNoticePosition.setVisibility(View.GONE);
    holder.tvAction.setVisibility(View.GONE);
    // Sets the time again, from the same millisecond timestamp used at the top of the bind.
    holder.tvNoticeTime.setText(TimeUtil.formatDateMDHM(imMessage.getMillisTimestamp()));
    // Looks up cached TeamInfo by message id, so each message's body is parsed once while its
    // entry is cached.
    TeamInfo team = teamInfoMaps.get(imMessage.getId());
    if (team == null) {
      try {
        JSONObject json = new JSONObject(imMessage.getBody());
        // team is assigned only after the JSONObject constructor succeeds, so a parse failure
        // leaves team null and falls to the session-id fallback below.
        team = new TeamInfo();
        team.setTeam_id(json.optString("team_id"));

        // joined notices carry the group name under "name", the others under "teamname"
        if (imMessage.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_P2P_JOINED) {
          team.setName(json.optString("name"));
        } else {
          team.setName(json.optString("teamname"));
        }
        teamInfoMaps.put(imMessage.getId(), team);

      } catch (JSONException e) {
        MLog.e("message body parse error:" + e.getMessage());
      }
    }

    // With parsed info, the group head and name come from the TeamInfo; keys missing from the body
    // become empty strings through optString.
    if (team != null) {
      GlideUtil.loadGroupHead(holder.imgNoticeHead, team);
      holder.tvNoticeName.setText(team.getName());
    } else {
      // Without info, an empty key goes to loadGroupHead and the name falls back to the message's
      // session id.
      GlideUtil.loadGroupHead(holder.imgNoticeHead, "");
      holder.tvNoticeName.setText(imMessage.getSId());
    }

  }


  @NonNull
  @Override
  public GroupNoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View itemView = inflater.inflate(R.layout.view_group_notice_item, parent, false);
    return new GroupNoticeHolder(itemView);
  }
}
