/*
 * Creates the chat list's view holders from a signed view-type code produced by ChatViewType.
 * Callers set parent and viewType through the chained setters, then call build. parent must be set
 * first, because build reads its context to get an inflater. Codes below 100 in magnitude become
 * full-width notice or bulletin rows. Every other code gets a bubble cell whose side follows the
 * sign, with a type-specific inner holder inflated into that cell's bubble layout. For example,
 * -103 (sent audio) inflates the right cell and then an AudioHolder with the right-hand audio
 * content.
 */
package com.drarezo.session.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gedc.waychat.R;
import com.drarezo.session.chat.V5ChatCellHolder.AudioCallHolder;
import com.drarezo.session.chat.V5ChatCellHolder.AudioHolder;
import com.drarezo.session.chat.V5ChatCellHolder.CardHolder;
import com.drarezo.session.chat.V5ChatCellHolder.CocoTaskHolder;
import com.drarezo.session.chat.V5ChatCellHolder.FileHolder;
import com.drarezo.session.chat.V5ChatCellHolder.GroupBulletinHolder;
import com.drarezo.session.chat.V5ChatCellHolder.ImageHolder;
import com.drarezo.session.chat.V5ChatCellHolder.LocationHolder;
import com.drarezo.session.chat.V5ChatCellHolder.MergeHolder;
import com.drarezo.session.chat.V5ChatCellHolder.NetDiskHolder;
import com.drarezo.session.chat.V5ChatCellHolder.OnLineWpsHolder;
import com.drarezo.session.chat.V5ChatCellHolder.OnlineDocHolder;
import com.drarezo.session.chat.V5ChatCellHolder.PlaceHolder;
import com.drarezo.session.chat.V5ChatCellHolder.RedPackHolder;
import com.drarezo.session.chat.V5ChatCellHolder.RichTextHolder;
import com.drarezo.session.chat.V5ChatCellHolder.ShareHolder;
import com.drarezo.session.chat.V5ChatCellHolder.StickerHolder;
import com.drarezo.session.chat.V5ChatCellHolder.TextHolder;
import com.drarezo.session.chat.V5ChatCellHolder.UnknownHolder;
import com.drarezo.session.chat.V5ChatCellHolder.VibrateHolder;
import com.drarezo.session.chat.V5ChatCellHolder.VideoHolder;
import com.drarezo.session.chat.V5ChatCellHolder.ZoomCardHolder;
import com.drarezo.session.chat.V5ChatCellHolder.ZoomVideoHolder;

import static com.drarezo.session.chat.ChatViewType.*;

public class ChatViewHolderBuilder {
    /**
     * Null until parent() is called, and build then throws a NullPointerException on getContext.
     */
    public ViewGroup parent;
    /**
     * Defaults to 0 if viewType() is never called, and build treats 0 as a notice row.
     */
    public int viewType;

    public ChatViewHolderBuilder parent(@NonNull ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    /**
     * The Type annotation is source-retained, so it only guides lint. Any int is accepted at run
     * time, and unlisted codes of magnitude 100 or more fall to the default branch in build.
     */
    public ChatViewHolderBuilder viewType(@ChatViewType.Type int viewType) {
        this.viewType = viewType;
        return this;
    }

    public RecyclerView.ViewHolder build() {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only GROUP_BULLETIN (3) gets the bulletin row. GROUP_NOTICE (1), FILE_ONLINE (2), 0 and
        // any other code between -99 and 99 get the notice row. Inflating with attachToRoot false
        // leaves adding the view to the RecyclerView.
        if (Math.abs(viewType) < 100) {
            return viewType == VIEW_TYPE_GROUP_BULLETIN ? new V5ChatGroupBulletinHolder(inflater.inflate(R.layout.p_session_chat_group_bulletin_item, parent, false)) : new V5ChatNoticeHolder(inflater.inflate(R.layout.p_session_chat_notice_item, parent, false));
        }
        // Positive codes are received messages drawn on the left and negative codes are sent
        // messages drawn on the right, matching the sign convention in ChatViewType. The cell's
        // bubbleLayout then hosts the inner content.
        int layoutID = viewType > 0 ? R.layout.p_session_chat_list_left_cell_item : R.layout.p_session_chat_list_right_cell_item;
        View cell = inflater.inflate(layoutID, parent, false);
        V5ChatCellHolder holder = new V5ChatCellHolder(cell);

        switch (viewType) {
            case VIEW_TYPE_TEXT_RIGHT:
            case VIEW_TYPE_TEXT_LEFT:
                // The last argument is true for sent text and tells TextHolder which side it is
                // on. The video and non-trace text cases pass the same flag.
                holder.innerHolder = new TextHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content, viewType < 0);
                break;
            // Placeholder codes reuse the plain text content layout, as the unknown cases do.
            case VIEW_TYPE_PLACEHOLDER_LEFT:
            case VIEW_TYPE_PLACEHOLDER_RIGHT:
                holder.innerHolder = new PlaceHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content);
                break;
            // Audio is the only kind with separate left and right content layouts. Both sides hand
            // the outer cell's tipsIcon to the audio view through setModeIcon.
            case VIEW_TYPE_AUDIO_RIGHT:
                holder.innerHolder = new AudioHolder(holder.bubbleLayout, R.layout.p_session_chat_audio_content_right);
                holder.asAudioHolder().audioView.setModeIcon(holder.tipsIcon);
                break;
            case VIEW_TYPE_AUDIO_LEFT:
                holder.innerHolder = new AudioHolder(holder.bubbleLayout, R.layout.p_session_chat_audio_content_left);
                holder.asAudioHolder().audioView.setModeIcon(holder.tipsIcon);
                break;
            case VIEW_TYPE_IMAGE_LEFT:
            case VIEW_TYPE_IMAGE_RIGHT:
                holder.innerHolder = new ImageHolder(holder.bubbleLayout, R.layout.p_session_chat_image_content);
                break;
            case VIEW_TYPE_FILE_LEFT:
            case VIEW_TYPE_FILE_RIGHT:
                holder.innerHolder = new FileHolder(holder.bubbleLayout, R.layout.p_session_chat_file_content);
                break;
            case VIEW_TYPE_REDPACK_RIGHT:
            case VIEW_TYPE_REDPACK_LEFT:
                holder.innerHolder = new RedPackHolder(holder.bubbleLayout, R.layout.p_session_chat_redpack_content);
                break;
            case VIEW_TYPE_SHARE_LEFT:
            case VIEW_TYPE_SHARE_RIGHT:
                holder.innerHolder = new ShareHolder(holder.bubbleLayout, R.layout.p_session_chat_share_content);
                break;
            case VIEW_TYPE_LOCATION_LEFT:
            case VIEW_TYPE_LOCATION_RIGHT:
                holder.innerHolder = new LocationHolder(holder.bubbleLayout, R.layout.p_session_chat_location_content);
                break;
            case VIEW_TYPE_RICH_TEXT_RIGHT:
            case VIEW_TYPE_RICH_TEXT_LEFT:
                holder.innerHolder = new RichTextHolder(holder.bubbleLayout, R.layout.p_session_chat_rich_text_content);
                break;
            case VIEW_TYPE_VIDEO_RIGHT:
            case VIEW_TYPE_VIDEO_LEFT:
                holder.innerHolder = new VideoHolder(holder.bubbleLayout, R.layout.p_session_chat_video_content, viewType < 0);
                break;
            case VIEW_TYPE_AV_CHAT_LEFT:
            case VIEW_TYPE_AV_CHAT_RIGHT:
                holder.innerHolder = new AudioCallHolder(holder.bubbleLayout, R.layout.p_session_chat_audio_call_content);
                break;
            case VIEW_TYPE_UNKNOWN_LEFT:
            case VIEW_TYPE_UNKNOWN_RIGHT:
                holder.innerHolder = new UnknownHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content);
                break;
            case VIEW_TYPE_STICKER_LEFT:
            case VIEW_TYPE_STICKER_RIGHT:
                holder.innerHolder = new StickerHolder(holder.bubbleLayout, R.layout.p_session_chat_image_content);
                break;
            case VIEW_TYPE_MERGE_LEFT:
            case VIEW_TYPE_MERGE_RIGHT:
                holder.innerHolder = new MergeHolder(holder.bubbleLayout, R.layout.p_session_chat_merge_content);
                break;
            case VIEW_TYPE_COCO_TASK_LEFT:
            case VIEW_TYPE_COCO_TASK_RIGHT:
                holder.innerHolder = new CocoTaskHolder(holder.bubbleLayout, R.layout.p_session_chat_coco_task);
                break;
            case VIEW_TYPE_NET_DISK_LEFT:
            case VIEW_TYPE_NET_DISK_RIGHT:
                holder.innerHolder = new NetDiskHolder(holder.bubbleLayout, R.layout.p_session_chat_net_disk);
                break;
            case VIEW_TYPE_ZOOM_VIDEO_LEFT:
            case VIEW_TYPE_ZOOM_VIDEO_RIGHT:
                holder.innerHolder = new ZoomVideoHolder(holder.bubbleLayout, R.layout.p_session_chat_zoom_video_content);
                break;
            case VIEW_TYPE_ZOOM_CARD_LEFT:
            case VIEW_TYPE_ZOOM_CARD_RIGHT:
                holder.innerHolder = new ZoomCardHolder(holder.bubbleLayout, R.layout.p_session_chat_zoom_card_content);
                break;
            case VIEW_TYPE_GROUP_BULLETIN_LEFT:
            case VIEW_TYPE_GROUP_BULLETIN_RIGHT:
                holder.innerHolder = new GroupBulletinHolder(holder.bubbleLayout, R.layout.p_session_chat_new_group_bulletin_item);
                break;
            // Non-trace images and text reuse the ordinary ImageHolder and TextHolder with the
            // same layouts.
            case VIEW_TYPE_NON_TRACE_IMG_LEFT:
            case VIEW_TYPE_NON_TRACE_IMG_RIGHT:
                holder.innerHolder = new ImageHolder(holder.bubbleLayout, R.layout.p_session_chat_image_content);
                break;
            case VIEW_TYPE_NON_TRACE_TXT_LEFT:
            case VIEW_TYPE_NON_TRACE_TXT_RIGHT:
                holder.innerHolder = new TextHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content, viewType < 0);
                break;
            case VIEW_TYPE_CARD_LEFT:
            case VIEW_TYPE_CARD_RIGHT:
                holder.innerHolder = new CardHolder(holder.bubbleLayout, R.layout.p_session_chat_card);
                break;
            case VIEW_TYPE_ONLINE_DOC_LEFT:
            case VIEW_TYPE_ONLINE_DOC_RIGHT:
                holder.innerHolder = new OnlineDocHolder(holder.bubbleLayout, R.layout.p_session_chat_online_doc);
                break;
            case VIEW_TYPE_ON_LINE_WPS_LEFT:
            case VIEW_TYPE_ON_LINE_WPS_RIGHT:
                holder.innerHolder = new OnLineWpsHolder(holder.bubbleLayout, R.layout.p_session_chat_online_wps_content);
                break;
            case VIEW_TYPE_VIBRATE_LEFT:
            case VIEW_TYPE_VIBRATE_RIGHT:
                holder.innerHolder = new VibrateHolder(holder.bubbleLayout, R.layout.p_session_chat_vibrate_content);
                break;
            // Reached by any code of magnitude 100 or more that is not listed above, such as the
            // TASKMNG (±107) and CALL (±108) codes, which then render as unknown text bubbles.
            default:
                holder.innerHolder = new UnknownHolder(holder.bubbleLayout, R.layout.p_session_chat_text_content);
                break;
        }
        // Returned as the outer cell holder. Callers reach the content through innerHolder, which
        // each branch of the switch sets.
        return holder;
    }
}
