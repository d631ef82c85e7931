package com.drarezo.mail.activity.compose;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drarezo.mail.R;
import com.drarezo.mail.activity.MessageCompose;

/** Chooses how the mail being written is protected; the choice goes to the compose screen's presenter. */
public class CryptoSettingsDialog extends DialogFragment {
    private static final String ARG_CURRENT_MODE = "current_override";

    public static CryptoSettingsDialog newInstance(RecipientPresenter.CryptoMode currentMode) {
        CryptoSettingsDialog dialog = new CryptoSettingsDialog();
        Bundle args = new Bundle();
        args.putString(ARG_CURRENT_MODE, currentMode.toString());
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RecipientPresenter.CryptoMode current = RecipientPresenter.CryptoMode.valueOf(requireArguments().getString(ARG_CURRENT_MODE));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.crypto_settings_title)
                .setSingleChoiceItems(R.array.crypto_modes, current.ordinal(), (dialog, which) -> {
                    ((MessageCompose) requireActivity()).recipientPresenter.onCryptoModeChanged(RecipientPresenter.CryptoMode.values()[which]);
                    dialog.dismiss();
                })
                .create();
    }
}
