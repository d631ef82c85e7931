package com.branoro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.branoro.connect.databinding.ViewAdapterShareBinding;
import com.gedc.waychat.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A sheet of share targets (a chat of this app, WeChat, Moments, QQ, Qzone): the one tapped is
 * handed to the listener and the sheet closes. Without targets given, all are offered.
 */
public class McShareDialogFragment extends BottomSheetDialogFragment {
    private static final String ARG_TYPES = "types";

    public enum Type {
        MISSION(R.string.share_mission, R.drawable.share_mission),
        WECHAT(R.string.share_wechat, R.drawable.share_wechat),
        MOMENTS(R.string.share_moments, R.drawable.share_moments),
        QQ(R.string.share_qq, R.drawable.share_qq),
        QZONE(R.string.share_qzone, R.drawable.share_qzone);

        final int title;
        final int icon;

        Type(int title, int icon) {
            this.title = title;
            this.icon = icon;
        }
    }

    public interface OnShareListener {
        void onShare(Type type);
    }

    private OnShareListener onShareListener;

    public static McShareDialogFragment newInstance(Type... types) {
        Type[] shown = types.length == 0 ? Type.values() : types;
        int[] ordinals = new int[shown.length];
        for (int i = 0; i < shown.length; i++) {
            ordinals[i] = shown[i].ordinal();
        }
        Bundle args = new Bundle();
        args.putIntArray(ARG_TYPES, ordinals);
        McShareDialogFragment fragment = new McShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public void show(@NonNull FragmentManager manager) {
        show(manager, McShareDialogFragment.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int ordinal : requireArguments().getIntArray(ARG_TYPES)) {
            Type type = Type.values()[ordinal];
            ViewAdapterShareBinding item = ViewAdapterShareBinding.inflate(inflater, row, false);
            item.icon.setImageResource(type.icon);
            item.name.setText(type.title);
            item.getRoot().setOnClickListener(v -> {
                dismiss();
                if (onShareListener != null) {
                    onShareListener.onShare(type);
                }
            });
            row.addView(item.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }
}
