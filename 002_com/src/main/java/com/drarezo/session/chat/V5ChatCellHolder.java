/*
 * Holds the views of one chat message row in a RecyclerView. The constructor looks up the row's
 * shared parts (avatar, name, bubble, time, read state, selection checkbox and extra labels) from
 * the item view. The message body is kept apart in innerHolder, a ContentHolder subclass that
 * inflates its own layout into a parent (usually the bubble) and then finds its child views
 * through that parent. The asXxxHolder methods cast innerHolder to the subtype the caller expects,
 * so the caller must first store the matching subclass. Many subclasses also clear or whiten the
 * parent's background so the content is drawn without the bubble's default look.
 */
package com.drarezo.session.chat;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.Request;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.widget.ChatBubbleLayout;
import com.drarezo.session.widget.ChatExtendBubbleLayout;
import com.drarezo.session.widget.LoadingImageView;
import com.drarezo.session.widget.McAudioView;
import com.drarezo.session.widget.MsgCardView;
import com.drarezo.session.widget.RichTextView;
import com.drarezo.session.widget.VideoView;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.ResUtils;
import com.drarezo.widget.McCheckBox;
import com.drarezo.widget.textview.McLinkTextView;
import com.branoro.widget.VideoProgressButton;
import com.branoro.wrap.R;

public final class V5ChatCellHolder extends RecyclerView.ViewHolder {

    public ImageView avatar;
    public TextView name;
    public McCheckBox checkBox;
    public ImageView tipsIcon;
    public TextView datetime;
    public TextView readState;
    public ChatBubbleLayout bubbleLayout;
    public ChatExtendBubbleLayout extendBubbleLayout;
    public TextView groupAssistantNickName;
    public TextView extLabel;
    public TextView nonTrackTips;
    public View nonTrackLogo;
    /**
     * Body of the row, set from outside after construction; it stays null until assigned, and its
     * concrete subclass decides which asXxxHolder cast succeeds.
     */
    public ContentHolder innerHolder;

    public V5ChatCellHolder(View itemView) {
        super(itemView);
        // Ids come from several resource packages; findViewById returns null for any id the row
        // layout lacks, so fields for parts a layout does not have stay null.
        avatar = itemView.findViewById(R.id.avatar);
        name = itemView.findViewById(R.id.name);
        bubbleLayout = itemView.findViewById(R.id.bubble_layout);
        tipsIcon = itemView.findViewById(com.gedc.waychat.R.id.tips_icon);
        datetime = itemView.findViewById(R.id.datetime);
        readState = itemView.findViewById(com.gedc.waychat.R.id.read_state);
        extLabel = itemView.findViewById(com.gedc.waychat.R.id.ext_label);

        checkBox = itemView.findViewById(com.branoro.oss.R.id.checkbox);
        extendBubbleLayout = itemView.findViewById(com.gedc.waychat.R.id.extend_bubble_layout);
        groupAssistantNickName = itemView.findViewById(com.gedc.waychat.R.id.group_assistant_nick_name);
        nonTrackTips = itemView.findViewById(com.gedc.waychat.R.id.non_track_tips);
        nonTrackLogo = itemView.findViewById(com.gedc.waychat.R.id.non_track_logo);
        // This runs for every row, so every row layout must contain the checkbox id, or this line
        // throws NullPointerException.
        checkBox.enableToggleOnClick(false);
    }

    /**
     * Base for message bodies. The constructor inflates the given layout straight into the parent,
     * and subclasses then look up their views through that parent.
     */
    public static class ContentHolder {
        @NonNull
        public final View mView;

        public ContentHolder(@NonNull ViewGroup parent, @LayoutRes int id) {
            // With attachToRoot set to true, LayoutInflater.inflate returns the root, so mView is
            // the parent ViewGroup and not the root of the inflated layout.
            mView = LayoutInflater.from(parent.getContext()).inflate(id, parent, true);
        }

        @NonNull
        public View getView() {
            // Returns the parent the content was inflated into, for the reason noted at the
            // constructor.
            return mView;
        }
    }

    /**
     * Text body whose link colour depends on which side of the chat the message is on.
     */
    public static class TextHolder extends ContentHolder {
        public final McLinkTextView text;
        public final int colorPrimary;

        public TextHolder(@NonNull ChatBubbleLayout parent, int id, boolean isSender) {
            super(parent, id);
            text = parent.findViewById(com.gedc.waychat.R.id.text);
            // The theme's colorPrimary is read once here and kept, so setIsSender can switch
            // colours later without resolving the attribute again.
            colorPrimary = ResUtils.getAttrColor(parent.getContext(), com.branoro.oss.R.attr.colorPrimary);
            // A transparent highlight stops a tapped link from painting a coloured selection block
            // over the bubble.
            text.setHighlightColor(Color.TRANSPARENT);
            Emojix.wrapView(text);
            // This call must come after colorPrimary is assigned, because setIsSender reads it.
            setIsSender(parent, isSender);
        }

        public void setIsSender(ChatBubbleLayout parent, boolean isSender) {
            // A sender's message gets black links and a received message gets the theme primary
            // colour; the holder can be reused for the other side by calling this again.
            text.setLinkColor(isSender ? Color.BLACK : colorPrimary);
        }
    }

    public static class PlaceHolder extends ContentHolder {
        public final TextView text;

        public PlaceHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            // The lookup searches the whole parent, so if the parent holds more than one view with
            // this id, the first match is returned.
            text = parent.findViewById(com.gedc.waychat.R.id.text);
        }
    }

    public static class RedPackHolder extends ContentHolder {
        public final View layout;
        public final TextView title;
        public final TextView type;
        public final ImageView image;

        public RedPackHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            // Clearing the parent's background lets this content draw its own shape instead of
            // sitting inside the bubble's default background.
            parent.setBackground(null);
            this.layout = parent.findViewById(R.id.layout);
            this.title = parent.findViewById(com.gedc.waychat.R.id.title);
            this.type = parent.findViewById(com.gedc.waychat.R.id.type);
            this.image = parent.findViewById(com.branoro.oss.R.id.image);
        }
    }

    public static class ZoomVideoHolder extends ContentHolder {
        public final TextView message;

        public ZoomVideoHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            this.message = parent.findViewById(com.branoro.oss.R.id.message);
        }

        /**
         * setStart and setEnd each set the text, the left drawable and the background together, so
         * switching from one state to the other leaves nothing of the earlier state behind.
         */
        public void setStart() {
            message.setText(com.gedc.waychat.R.string.p_session_zoom_invite);
            message.setCompoundDrawablesWithIntrinsicBounds(com.gedc.waychat.R.drawable.p_session_shortcut_new_create_zoom_grey, 0, 0, 0);
            message.setBackgroundResource(com.gedc.waychat.R.color.p_session_zoom_start);
        }

        public void setEnd() {
            message.setText(com.gedc.waychat.R.string.p_session_zoom_end);
            message.setCompoundDrawablesWithIntrinsicBounds(com.gedc.waychat.R.drawable.p_session_shortcut_new_create_zoom, 0, 0, 0);
            message.setBackgroundResource(com.gedc.waychat.R.color.p_session_zoom_end);
        }
    }

    public static class ZoomCardHolder extends ContentHolder {
        /**
         * Only inflates the layout; it looks up no child views.
         */
        public ZoomCardHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
        }

        @McAspect
        public void render(@NonNull IMMessage message) {
        }
    }

    public static class StickerHolder extends ContentHolder {
        public final ImageView image;

        public StickerHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            this.image = parent.findViewById(com.branoro.oss.R.id.image);
        }
    }

    public static class ImageHolder extends ContentHolder {
        public final ImageView image;
        public final LoadingImageView loading;

        public ImageHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            this.image = parent.findViewById(com.branoro.oss.R.id.image);
            this.loading = parent.findViewById(com.gedc.waychat.R.id.loading);
            // The fixed transition name pairs this image with a shared-element transition that
            // uses the same name.
            ViewCompat.setTransitionName(this.image, "image_viewer_shared_element");
        }

        public void reload() {
            // Reads the Glide request stored under the tag id that Glide's custom view target
            // uses, so the image must have been loaded through such a target first.
            Request request = (Request) image.getTag(R.id.glide_custom_view_target_tag);
            // 先暂停然后继续
            request.pause();
            // Pausing first stops the request if it is running, so begin starts the load again
            // rather than acting on a request that is still in progress.
            request.begin();
        }

        public void showLoading() {
            // The spinner drawable is built only on the first call; later calls reuse the one
            // already set on the view.
            if (loading.getDrawable() == null) {
                CircularProgressDrawable loadingDrawable = new CircularProgressDrawable(loading.getContext());
                loadingDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                loadingDrawable.setColorSchemeColors(ResUtils.getAttrColor(loading.getContext(), com.branoro.oss.R.attr.colorPrimary));
                loadingDrawable.setArrowEnabled(false);
                loading.setImageDrawable(loadingDrawable);
            }
            loading.setVisibility(View.VISIBLE);
            ((CircularProgressDrawable) loading.getDrawable()).start();
        }

        /**
         * Shows percentage progress through LoadingImageView instead of the indeterminate spinner;
         * it does not stop a spinner that is already running.
         */
        public void showProgress(float percent) {
            loading.setVisibility(View.VISIBLE);
            loading.setPercent(percent);
        }

        public void hideLoading() {
            loading.setVisibility(View.GONE);
            // The spinner is stopped only when the current drawable is the circular one, so hiding
            // after showProgress alone touches no animation.
            if (loading.getDrawable() != null && loading.getDrawable() instanceof CircularProgressDrawable) {
                ((CircularProgressDrawable) loading.getDrawable()).stop();
            }
        }
    }

    public static class AudioHolder extends ContentHolder {
        public final McAudioView audioView;

        public AudioHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            this.audioView = parent.findViewById(com.gedc.waychat.R.id.audio_view);
        }
    }

    public static class VibrateHolder extends ContentHolder {
        public final LottieAnimationView animationView;

        public VibrateHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            animationView = parent.findViewById(com.gedc.waychat.R.id.anim_view);
            parent.setBackground(null);
        }

        public void bind(boolean isSender) {
            // A sender's animation is mirrored around the vertical axis (180 degrees), and a
            // received one is drawn unrotated, so the shake faces the other side of the chat.
            animationView.setRotationY(isSender ? 180 : 0);
            animationView.setAnimation(com.gedc.waychat.R.raw.anim_chat_vibrate);
        }

        /**
         * bind must run before this call, because bind is what sets the animation; without it
         * there is nothing to play.
         */
        public void play() {
            animationView.playAnimation();
        }

    }

    public static class VideoHolder extends ContentHolder {
        public final VideoView videoView;

        public VideoHolder(@NonNull ViewGroup parent, int id, boolean isSender) {
            super(parent, id);
            parent.setBackground(null);
            this.videoView = parent.findViewById(R.id.video_view);
            // Side is applied once at creation; a reused holder keeps this side unless videoView
            // is updated directly.
            videoView.setIsSender(isSender);
        }

        /**
         * State and a progress fraction from 0 to 1 (for example, 0.5 for half done) are passed
         * straight to the video view.
         */
        public void setProcess(VideoProgressButton.State state, @FloatRange(from = 0, to = 1) float progress) {
            videoView.setProcess(state, progress);
        }

        public void showMask(boolean show) {
            videoView.showMask(show);
        }

    }

    public static class LocationHolder extends ContentHolder {
        public final TextView address;
        public final ImageView map;
        public final TextView tip;
        public final View tipsGroup;

        public LocationHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            this.address = parent.findViewById(com.gedc.waychat.R.id.address);
            this.map = parent.findViewById(com.gedc.waychat.R.id.map);
            this.tip = parent.findViewById(com.gedc.waychat.R.id.tip);
            this.tipsGroup = parent.findViewById(com.gedc.waychat.R.id.tips_group);
        }
    }

    public static class AudioCallHolder extends ContentHolder {
        public final TextView text;

        public AudioCallHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            this.text = parent.findViewById(com.gedc.waychat.R.id.text);
        }
    }

    public static class NetDiskHolder extends ContentHolder {
        public final TextView shareTitle;
        public final TextView shareRightButton;
        public final TextView shareLeftButton;
        public final TextView netDiskTitle;
        public final ImageView shareIcon;
        public final View centerView;

        public NetDiskHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            this.shareTitle = parent.findViewById(com.gedc.waychat.R.id.mc_skydrive_share_title);
            this.shareRightButton = parent.findViewById(com.gedc.waychat.R.id.mc_skydrive_right_button);
            this.shareLeftButton = parent.findViewById(com.gedc.waychat.R.id.mc_skydrive_left_button);
            this.netDiskTitle = parent.findViewById(com.gedc.waychat.R.id.mc_skydrive_title);
            this.shareIcon = parent.findViewById(com.gedc.waychat.R.id.mc_skydrive_share_icon);
            this.centerView = parent.findViewById(com.gedc.waychat.R.id.view_button_center);
        }
    }

    public static class OnlineFileHolder extends ContentHolder {
        public final TextView text;

        public OnlineFileHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            this.text = parent.findViewById(com.gedc.waychat.R.id.text);
        }
    }

    public static class OnlineDocHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView description;

        public OnlineDocHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            // A white background replaces the bubble's colour for this card-like content, and so
            // do the other holders below that set one.
            parent.setBackgroundColor(Color.WHITE);
            this.icon = parent.findViewById(com.gedc.waychat.R.id.icon);
            this.name = parent.findViewById(R.id.name);
            this.description = parent.findViewById(R.id.description);
        }
    }

    public static class OnLineWpsHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final TextView initiatorName;
        public final TextView initiatorTime;
        public final TextView mcLeftButton;
        public final TextView mcRightButton;

        public OnLineWpsHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            this.icon = parent.findViewById(com.gedc.waychat.R.id.icon);
            this.name = parent.findViewById(R.id.name);
            this.size = parent.findViewById(R.id.size);
            this.initiatorName = parent.findViewById(com.gedc.waychat.R.id.initiator_name);
            this.initiatorTime = parent.findViewById(com.gedc.waychat.R.id.initiator_time);
            this.mcLeftButton = parent.findViewById(com.gedc.waychat.R.id.mc_edit_file_button);
            this.mcRightButton = parent.findViewById(com.gedc.waychat.R.id.mc_preview_file_button);
        }
    }

    public static class FileHolder extends ContentHolder {
        public final TextView state;
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final TextView mcRightButton;
        public final View centerView;
        public final TextView mcLeftButton;

        public FileHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            this.icon = parent.findViewById(com.gedc.waychat.R.id.icon);
            this.name = parent.findViewById(R.id.name);
            this.size = parent.findViewById(R.id.size);
            this.state = parent.findViewById(com.gedc.waychat.R.id.state);
            this.mcLeftButton = parent.findViewById(com.gedc.waychat.R.id.mc_file_left_button);
            this.mcRightButton = parent.findViewById(com.gedc.waychat.R.id.mc_file_right_button);
            this.centerView = parent.findViewById(com.gedc.waychat.R.id.view_button_center);
        }
    }

    public static class RichTextHolder extends ContentHolder {
        public final RichTextView richText;

        public RichTextHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            richText = parent.findViewById(com.gedc.waychat.R.id.rich_text);
        }
    }

    public static class MergeHolder extends ContentHolder {
        public final TextView text1;
        public final TextView text2;
        public final TextView text3;
        public final TextView text4;

        public MergeHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            this.text1 = parent.findViewById(R.id.text1);
            this.text2 = parent.findViewById(com.gedc.waychat.R.id.text2);
            this.text3 = parent.findViewById(com.gedc.waychat.R.id.text3);
            this.text4 = parent.findViewById(com.gedc.waychat.R.id.text4);

            // The drawable is loaded from the parent's context; it is placed at the end of the
            // label shown next to the text rows.
            Drawable drawable = ContextCompat.getDrawable(parent.getContext(), com.gedc.waychat.R.drawable.mc_ic_right_arrow_new);

            // The label is looked up in the same container that holds text1, not in the whole
            // parent, which ties it to the text rows' group.
            TextView treeLabel = ((ViewGroup) text1.getParent()).findViewById(R.id.label);
            // Only the right-hand drawable is set; start, top and bottom are cleared with null.
            treeLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        /**
         * Returns the child at that position in text1's container, so the result follows the
         * layout's child order and not the textN field names; with index 0 this is whatever view
         * comes first there, and the cast fails if it is not a TextView.
         */
        public TextView getChild(@IntRange(from = 0, to = 3) int index) {
            ViewGroup viewGroup = (ViewGroup) text1.getParent();
            return (TextView) viewGroup.getChildAt(index);
        }
    }

    public static class UnknownHolder extends ContentHolder {
        public final TextView text;

        public UnknownHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            this.text = parent.findViewById(com.gedc.waychat.R.id.text);
        }
    }

    public static class ShareHolder extends ContentHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;

        public ShareHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            // Uses the platform's white colour resource, which gives the same white result as the
            // setBackgroundColor calls in the other holders.
            parent.setBackgroundResource(android.R.color.white);
            this.icon = parent.findViewById(com.gedc.waychat.R.id.icon);
            this.title = parent.findViewById(com.gedc.waychat.R.id.title);
            this.description = parent.findViewById(R.id.description);
        }
    }

    public static class GroupBulletinHolder extends ContentHolder {
        public final TextView text;

        public GroupBulletinHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackgroundColor(Color.WHITE);
            this.text = parent.findViewById(com.gedc.waychat.R.id.text);
        }
    }

    public static class CocoTaskHolder extends ContentHolder {
        public final TextView title;
        public final TextView summary;

        public CocoTaskHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            this.title = parent.findViewById(com.gedc.waychat.R.id.title);
            this.summary = parent.findViewById(R.id.summary);
        }
    }

    public static class CardHolder extends ContentHolder {
        public final MsgCardView msgCardView;

        public CardHolder(@NonNull ViewGroup parent, int id) {
            super(parent, id);
            parent.setBackground(null);
            msgCardView = parent.findViewById(com.gedc.waychat.R.id.msg_card_view);
        }
    }

    /**
     * Each accessor casts innerHolder without checking it. A null innerHolder gives null, and a
     * holder of another subclass throws ClassCastException, so callers must match the accessor to
     * the subclass they stored.
     */
    public AudioHolder asAudioHolder() {
        return (AudioHolder) innerHolder;
    }

    public TextHolder asTextHolder() {
        return (TextHolder) innerHolder;
    }

    public PlaceHolder asPlaceHolder() {
        return (PlaceHolder) innerHolder;
    }

    public ImageHolder asImageHolder() {
        return (ImageHolder) innerHolder;
    }

    public StickerHolder asStickerHolder() {
        return (StickerHolder) innerHolder;
    }

    public RedPackHolder asRedPackHolder() {
        return (RedPackHolder) innerHolder;
    }

    public VideoHolder asVideoHolder() {
        return (VideoHolder) innerHolder;
    }

    public LocationHolder asLocationHolder() {
        return (LocationHolder) innerHolder;
    }

    public AudioCallHolder asAudioCallHolder() {
        return (AudioCallHolder) innerHolder;
    }

    public FileHolder asFileHolder() {
        return (FileHolder) innerHolder;
    }

    public NetDiskHolder asNetDiskHolder() {
        return (NetDiskHolder) innerHolder;
    }

    public OnlineFileHolder asOnlineFileHolder() {
        return (OnlineFileHolder) innerHolder;
    }

    public OnlineDocHolder asOnlineDocHolder() {
        return (OnlineDocHolder) innerHolder;
    }

    public OnLineWpsHolder asOnLineWpsHolder() {
        return (OnLineWpsHolder) innerHolder;
    }

    public RichTextHolder asRichTextHolder() {
        return (RichTextHolder) innerHolder;
    }

    public MergeHolder asMergeHolder() {
        return (MergeHolder) innerHolder;
    }

    public UnknownHolder asUnknownHolder() {
        return (UnknownHolder) innerHolder;
    }

    public ShareHolder asShareHolder() {
        return (ShareHolder) innerHolder;
    }

    public GroupBulletinHolder asGroupBulletinHolder() {
        return (GroupBulletinHolder) innerHolder;
    }

    public CocoTaskHolder asCocoTaskHolder() {
        return (CocoTaskHolder) innerHolder;
    }

    public VibrateHolder asVibrateHolder() {
        return (VibrateHolder) innerHolder;
    }

    public CardHolder asCardHolder() {
        return (CardHolder) innerHolder;
    }

    public ZoomVideoHolder asZoomVideoHolder() {
        return (ZoomVideoHolder) innerHolder;
    }

    public ZoomCardHolder asZoomCardHolder() {
        return (ZoomCardHolder) innerHolder;
    }
}
