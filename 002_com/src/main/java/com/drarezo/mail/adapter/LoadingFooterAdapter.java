/*
 * Drives a single footer row under a message list that offers to load more or to search remotely,
 * or shows progress while that runs. state selects the text, the spinner and the enabled flag
 * applied by bindState. setLoading, setIdle and setSearchRemote change state, make the row
 * visible, and post a payload change so that only bindState runs again. Clicks go to
 * clickListener.
 */
package com.drarezo.mail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.widget.adapter.MergeAdapter;

import java.util.List;

public class LoadingFooterAdapter extends RecyclerView.Adapter<LoadingFooterAdapter.FooterHolder> implements MergeAdapter.Call {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_SEARCH_REMOTE = 3;
    public static final int STATE_SEARCHING_REMOTE = 4;
    public int state = STATE_IDLE;
    public boolean visible = true;
    public LoadingFooterClickListener clickListener;

    public LoadingFooterAdapter() {
        super();
        // Stable ids let RecyclerView match the row by id across the full refreshes that
        // setVisible posts.
        setHasStableIds(true);
    }

    @Override
    public FooterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(FooterHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind that also sets the click listener; any payload
        // redraws the state only and keeps the existing listener.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindState(holder);
        }
    }

    @Override
    public void onBindViewHolder(FooterHolder holder, int position) {
        bindState(holder);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder.itemView);
                }
            }
        });
    }

    private void bindState(FooterHolder holder) {
        switch (state) {
            case STATE_IDLE:
            // STATE_END has no case of its own, so it renders as the idle load-more row, like any
            // unknown value.
            default:
                holder.progress.setVisibility(View.GONE);
                holder.text.setText(R.string.message_list_load_more_messages_action);
                holder.itemView.setEnabled(true);
                break;
            case STATE_LOADING:
                // While loading or searching, the row shows the spinner and is disabled, so it
                // takes no clicks.
                holder.progress.setVisibility(View.VISIBLE);
                holder.text.setText(R.string.status_loading_more);
                holder.itemView.setEnabled(false);
                break;
            case STATE_SEARCH_REMOTE:
                holder.progress.setVisibility(View.GONE);
                holder.text.setText(R.string.mail_search_remote);
                holder.itemView.setEnabled(true);
                break;
            case STATE_SEARCHING_REMOTE:
                holder.progress.setVisibility(View.VISIBLE);
                holder.text.setText(R.string.mail_searching_remote);
                holder.itemView.setEnabled(false);
                break;
        }
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            // A full refresh is posted rather than an insert or removal of the single row.
            notifyDataSetChanged();
        }
    }

    public void setLoading() {
        state = STATE_LOADING;
        setVisible(true);
        // The true payload sends the row down the state-only bind path. A hidden row is shown
        // again through setVisible, which refreshes the whole adapter.
        notifyItemChanged(0, true);
    }

    public void setIdle() {
        // Follows the same pattern as setLoading and returns to the clickable load-more text.
        state = STATE_IDLE;
        setVisible(true);
        notifyItemChanged(0, true);
    }

    public void setSearchRemote() {
        // Switches to the clickable remote-search prompt; this class has no setter for the
        // searching state, which is reached by assigning state directly.
        state = STATE_SEARCH_REMOTE;
        setVisible(true);
        notifyItemChanged(0, true);
    }

    @Override
    public int getItemCount() {
        // Hidden means zero rows, which clear uses to drop the footer from a merged list.
        return visible ? 1 : 0;
    }

    @Override
    public void clear() {
        setVisible(false);
    }

    @Override
    public long getItemId(int position) {
        // A fixed id, different from the one AttachmentFooterAdapter returns, identifies the one
        // footer row.
        return Integer.MIN_VALUE;
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ProgressBar progress;

        public FooterHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }

    public void setClickListener(LoadingFooterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface LoadingFooterClickListener {
        void onItemClick(View view);
    }
}
