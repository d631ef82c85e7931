package com.drarezo.mail.activity.compose;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drarezo.mail.R;
import com.drarezo.mail.activity.MessageCompose;

/** Tells of PGP/INLINE, turned on or off here; the choice goes to the compose screen's presenter. */
public class PgpInlineDialog extends DialogFragment {
    private static final String ARG_CHECKED = "checked";

    /** indicatorId: the mode's indicator on the compose screen, which the dialog leaves as it is. */
    public static PgpInlineDialog newInstance(boolean isChecked, int indicatorId) {
        PgpInlineDialog dialog = new PgpInlineDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CHECKED, isChecked);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean checked = requireArguments().getBoolean(ARG_CHECKED);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.openpgp_inline_text)
                .setPositiveButton(checked ? R.string.openpgp_inline_disable : R.string.openpgp_inline_enable, (dialog, which) ->
                        ((MessageCompose) requireActivity()).recipientPresenter.onCryptoPgpInlineChanged(!checked))
                .setNegativeButton(R.string.mail_action_cancel, null)
                .create();
    }
}
