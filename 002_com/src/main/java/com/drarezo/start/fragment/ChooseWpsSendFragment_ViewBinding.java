/*
 * Wires a ChooseWpsSendFragment to its inflated view. The constructor looks up the recycler and
 * name views into the fragment's fields and attaches debounced click listeners to the cancel, send
 * and send-online views, which call the matching fragment methods. The three clicked views are
 * kept in fields so that unbind can detach their listeners later. Construct it once per view and
 * call unbind once; a second unbind throws because target has already been cleared.
 */
package com.drarezo.start.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import binding.util.ViewFinder;

import butterknife.Unbinder;

import com.gedc.waychat.R;

public final class ChooseWpsSendFragment_ViewBinding implements Unbinder {
    public ChooseWpsSendFragment target;
    public View cancelView;
    public View sendView;
    public View sendOnlineView;

    @UiThread
    public ChooseWpsSendFragment_ViewBinding(ChooseWpsSendFragment target, View source) {
        this.target = target;
        target.mRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mName = ViewFinder.findRequiredViewAsType(source, com.branoro.wrap.R.id.name, "field 'mName'", TextView.class);
        View view = ViewFinder.findRequiredView(source, com.branoro.wrap.R.id.tv_cancel, "method 'onClickCancel'");
        this.cancelView = view;
        // The listener captures target directly, so clicks reach the fragment until unbind removes
        // this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_send, "method 'onClickSend'");
        this.sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSend();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_send_online, "method 'onClickSendOnLine'");
        this.sendOnlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendOnLine();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local before clearing the field lets the remaining lines null out
        // the fragment's views while this binding already reports itself as cleared.
        ChooseWpsSendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.mName = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.sendView.setOnClickListener(null);
            this.sendView = null;
            this.sendOnlineView.setOnClickListener(null);
            this.sendOnlineView = null;
        }
    }
}
