/*
 * Lists mail attachments as rows with an icon, name, size, optional preview and delete button,
 * backed by the mutable attachments list. Callers add, replace or remove entries through methods
 * that match by URI and post the matching insert, change or removal notification. Progress updates
 * arrive as Integer payloads that bypass a full rebind. Clicks on a row or on its delete button go
 * to the listeners the caller sets.
 */
package com.drarezo.mail.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarezo.mail.R;

import app.mail.core.util.FileIconUtils;
import app.mail.view.MessageViewResult;
import app.mail.view.AttachmentInfo;
import app.mail.core.view.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {

    public List<Attachment> attachments = new ArrayList<>();

    public boolean deleteMode;

    public ItemClickListener itemClickListener;
    public DeleteListener deleteListener;

    public AttachmentAdapter(MessageViewResult result) {
        // A null result or a null attachment list leaves the adapter empty; AttachmentInfo entries
        // are stored as plain Attachment items.
        if (result != null) {
            List<AttachmentInfo> infos = result.attachments;
            if (infos != null) {
                attachments.addAll(infos);
            }
        }
    }

    public AttachmentAdapter() {
    }

    public void addAttachment(Attachment attachment) {
        // The insert position is taken before the add, so an adapter holding two items notifies
        // position 2.
        int pos = attachments.size();
        attachments.add(attachment);
        notifyItemInserted(pos);
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    private Attachment getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public int getItemCount() {
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mail_attachment, parent, false));
    }

    public void updateAttachment(Attachment attachment) {
        for (int i = 0; i < attachments.size(); i++) {
            Attachment item = attachments.get(i);
            // Only the first entry whose URI equals the argument's is replaced; the argument's URI
            // must be non-null because equals is called on it. If nothing matches, the list stays
            // unchanged and no notification is posted.
            if (attachment.getUri().equals(item.getUri())) {
                attachments.set(i, attachment);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void removeAttachment(Attachment attachment) {
        for (int i = 0; i < attachments.size(); i++) {
            Attachment item = attachments.get(i);
            // Uses the same URI match as updateAttachment; the entry is removed by index and the
            // removal is notified at that index, so later rows shift up.
            if (attachment.getUri().equals(item.getUri())) {
                attachments.remove(i);
                this.notifyItemRemoved(i);
                return;
            }
        }
    }

    public void updateProgress(String id, long progress) {
        for (int i = 0; i < attachments.size(); i++) {
            Attachment item = attachments.get(i);
            // Rows are matched on the attachment part's disposition string rather than on URI, and
            // every matching row gets a payload, not just the first. The payload is a percentage:
            // 512 bytes of 2048 gives 512*100/2048 = 25.
            if (item instanceof AttachmentInfo && TextUtils.equals(((AttachmentInfo) item).part.getDisposition(), id)) {
                notifyItemChanged(i, (int) (progress * 100f / item.getSize()));
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Only an Integer in the first payload slot counts as progress; any other payload, or
        // none, falls through to a full bind.
        if (!payloads.isEmpty() && payloads.get(0) instanceof Integer) {
            // progress payloads are not rendered
            Integer progress = (Integer) payloads.get(0);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Attachment attachment = getItem(position);
        // deleteMode is read at bind time, so a change made through setDeleteMode shows only on
        // rows bound after it.
        holder.delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.name.setText(attachment.getFileName());
        holder.size.setText(Formatter.formatFileSize(holder.itemView.getContext(), attachment.getSize()));
        // Downloaded content gets an icon chosen from the file name, a white background, the
        // download selector and a Glide-loaded preview. Content not yet available gets the
        // not-downloaded icon and selector, and its preview is hidden.
        holder.icon.setImageResource(attachment.isContentAvailable() ? FileIconUtils.getIconRes(attachment.getFileName()) : R.drawable.mc_file_undowmload);
        holder.attachment.setBackgroundColor(attachment.isContentAvailable() ? 0xFFFFFFFF : Color.argb(255, 237, 240, 242));
        holder.attachment.setBackground(attachment.isContentAvailable() ?
                holder.attachment.getContext().getResources().getDrawable(R.drawable.selector_attachment_download_item) :
                holder.attachment.getContext().getResources().getDrawable(R.drawable.selector_attachment_undownload_item));

        if (attachment.isContentAvailable()) {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(holder.imageView.getContext()).load(attachment.getUri()).into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // The listeners capture this bind's attachment and read the listener fields at click time,
        // so listeners set after binding still fire.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(AttachmentAdapter.this, holder, attachment);
            }
        });

        holder.delete.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDelete(AttachmentAdapter.this, holder, attachment);
            }
        });
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface ItemClickListener {
        void onItemClick(AttachmentAdapter adapter, ViewHolder holder, Attachment attachment);
    }

    public interface DeleteListener {
        void onDelete(AttachmentAdapter adapter, ViewHolder holder, Attachment attachment);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.size)
        public TextView size;
        @BindView(R.id.delete)
        public ImageButton delete;
        @BindView(R.id.view_attachment)
        public View attachment;
        @BindView(R.id.image_view)
        public ImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
