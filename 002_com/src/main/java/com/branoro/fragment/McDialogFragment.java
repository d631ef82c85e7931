package com.branoro.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a ready-made dialog (an AlertDialog, say) in a DialogFragment, so that it follows the
 * screen's lifecycle. A dialog cannot be saved: when the screen is recreated the fragment goes.
 */
public class McDialogFragment extends DialogFragment {

    private static final String TAG = "McDialogFragment";

    private Dialog dialog;
    private DialogInterface.OnDismissListener onDismissListener;

    public static McDialogFragment newInstance(@NonNull Dialog dialog) {
        return newInstance(dialog, null);
    }

    public static McDialogFragment newInstance(@NonNull Dialog dialog, @Nullable DialogInterface.OnDismissListener listener) {
        McDialogFragment fragment = new McDialogFragment();
        fragment.dialog = dialog;
        fragment.onDismissListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dialog == null) {
            // recreated without its dialog
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return dialog != null ? dialog : super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }

    public void show(@NonNull FragmentManager manager) {
        show(manager, TAG);
    }

    public void show(@NonNull Fragment fragment) {
        show(fragment.getChildFragmentManager(), TAG);
    }
}
