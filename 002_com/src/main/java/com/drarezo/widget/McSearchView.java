package com.drarezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarezo.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The search bar: a label ("Search") that opens the input when tapped, the input itself, and a
 * cancel button. Without input enabled the bar is only a button that a screen opens its search
 * page from.
 */
public class McSearchView extends LinearLayout {

    public interface OnCancelListener {
        void onCancel(View view);
    }

    private final TextView label;
    private final EditText editText;
    private final TextView cancel;
    private boolean inputEnable;
    private OnCancelListener onCancelListener;

    public McSearchView(Context context) {
        this(context, null);
    }

    public McSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public McSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(context, 8f);
        setPadding(padding, padding, padding, padding);
        label = new TextView(context);
        label.setId(com.gedc.waychat.R.id.search_bar_label);
        label.setText(android.R.string.search_go);
        label.setGravity(Gravity.CENTER);
        editText = new EditText(context);
        editText.setHint(android.R.string.search_go);
        editText.setSingleLine();
        editText.setVisibility(GONE);
        cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(padding, 0, 0, 0);
        cancel.setVisibility(GONE);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label.setOnClickListener(v -> {
            if (inputEnable) {
                openInput();
            } else {
                performClick();
            }
        });
        cancel.setOnClickListener(v -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel(v);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /** With input enabled the input shows at once; without, the bar shows only its label. */
    public void setInputEnable(boolean enable) {
        inputEnable = enable;
        label.setVisibility(enable ? GONE : VISIBLE);
        editText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void showCancelButton(boolean show) {
        cancel.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }

    /** Acts as a tap on the label: with input enabled, focuses the input and opens the keyboard. */
    public void performLabelClick() {
        if (inputEnable) {
            openInput();
        } else {
            label.performClick();
        }
    }

    /** The views that a screen transition shares with the next screen's search bar. */
    public List<Pair<View, String>> getPairs() {
        List<Pair<View, String>> pairs = new ArrayList<>();
        if (getTransitionName() != null) {
            pairs.add(Pair.create(this, getTransitionName()));
        }
        return pairs;
    }

    private void openInput() {
        label.setVisibility(GONE);
        editText.setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
