package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.branoro.connect.databinding.PContactsDialogSelectedBottomSheetBinding;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The whole selection in a bottom sheet: an item is removed by tapping it, "clear" removes all
 * that may be removed, OK confirms as the screen's own OK button does.
 */
public class SelectedBottomDialogFragment extends BottomSheetDialogFragment {
    private static final String TAG = "SelectedBottomDialog";
    public ChooseEnv env;
    public PContactsDialogSelectedBottomSheetBinding binding;
    public SelectedAdapter adapter;

    public static SelectedBottomDialogFragment newInstance(@NonNull ChooseEnv env) {
        SelectedBottomDialogFragment fragment = new SelectedBottomDialogFragment();
        fragment.env = env;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (env == null) {
            // recreated without its screen's env
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (env == null) {
            // being dismissed, see onCreate
            return null;
        }
        binding = PContactsDialogSelectedBottomSheetBinding.inflate(inflater, container, false);
        adapter = new SelectedAdapter(new LinkedHashSet<>(env.getSelectedItemSet()), Integer.MAX_VALUE);
        adapter.showFileTransfer(env.supportFileTransfer());
        adapter.setOnItemClickListener((holder, item) -> {
            env.removeSelected(item);
            if (!env.getSelectedItemSet().contains(item)) {
                adapter.removeSelectedItem(item);
            }
        });
        binding.selectedList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.selectedList.setAdapter(adapter);
        binding.clearButton.setOnClickListener(v -> {
            for (SelectedItem item : new ArrayList<>(env.getSelectedItemSet())) {
                env.removeSelected(item);
                if (!env.getSelectedItemSet().contains(item)) {
                    adapter.removeSelectedItem(item);
                }
            }
        });
        binding.scaleButton.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.okButton.setEnabled(env.isEnableConfirm());
        binding.okButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            env.setResultForMulti();
        });
        return binding.getRoot();
    }

    public void show(@NonNull FragmentManager manager) {
        show(manager, TAG);
    }
}
