/*
 * Hooks emoji handling into ordinary TextViews. wrap returns a context whose layout inflater
 * service is a lazily created EmojixInflater, built over the base context's inflater. wrapView
 * attaches an EmojixTextWatcher to any TextView that is not an EmojiconTextView or
 * EmojiconEditText. For a ViewGroup, it adds a layout-change listener that wraps each child on
 * every layout pass. View tags record what has already been attached, so repeated calls never add
 * a second watcher or listener.
 */
package com.drarezo.sticker.emojicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarezo.sticker.R;

import sticker.emojix.EmojixInflater;
import sticker.emojix.EmojixTextWatcher;

import java.io.Serializable;

public class Emojix implements Serializable {

    public static class ContextWrapper extends android.content.ContextWrapper {

        /**
         * Created on the first inflater request and reused for every later request on this
         * wrapper.
         */
        public EmojixInflater inflater;

        public ContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (inflater == null) {
                    // Built from the base context, not from this wrapper.
                    // LayoutInflater.from(this) would call this method again while inflater is
                    // still null.
                    inflater = new EmojixInflater(LayoutInflater.from(getBaseContext()), this);
                }
                return inflater;
            }
            // Every other service comes from the base context unchanged.
            return super.getSystemService(name);
        }
    }

    public static android.content.ContextWrapper wrap(Context context) {
        return new ContextWrapper(context);
    }

    public static void wrapView(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView &&
                !(view instanceof EmojiconTextView) &&
                !(view instanceof EmojiconEditText)) {
            TextView textView = (TextView) view;
            // The tag marks an attached watcher. Repeated wrapView calls, such as one per layout
            // pass, therefore leave each view with a single watcher.
            if (textView.getTag(R.id.tag_emojix_watcher) == null) {
                EmojixTextWatcher textWatcher = new EmojixTextWatcher(textView);
                textView.addTextChangedListener(textWatcher);
                textView.setTag(R.id.tag_emojix_watcher, textWatcher);
            }
        } else if (view instanceof ViewGroup) {
            // Children are not wrapped during this call. They are wrapped on the group's next
            // layout, and the tag keeps it to one listener per group.
            if (view.getTag(R.id.tag_layout_listener) == null) {
                // re-wrap children whenever the group lays out, so views added later are covered
                View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ViewGroup viewGroup = (ViewGroup) v;
                        int childCount = viewGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = viewGroup.getChildAt(i);
                            // A nested group gets its own listener through this recursion, so
                            // deeper levels are covered as each one lays out.
                            wrapView(childAt);
                        }
                    }
                };
                view.addOnLayoutChangeListener(layoutChangeListener);
                view.setTag(R.id.tag_layout_listener, layoutChangeListener);
            }
        }
    }
}
