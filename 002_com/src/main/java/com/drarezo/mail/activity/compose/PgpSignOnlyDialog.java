package com.drarezo.mail.activity.compose;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.drarezo.mail.R;
import com.drarezo.mail.activity.MessageCompose;

/** Tells that the mail is signed only, not encrypted, and offers to leave that mode. */
public class PgpSignOnlyDialog extends DialogFragment {

    /** Signing only is on while this shows (isChecked); indicatorId: the mode's indicator, left as it is. */
    public static PgpSignOnlyDialog newInstance(boolean isChecked, int indicatorId) {
        return new PgpSignOnlyDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.openpgp_sign_only_text)
                .setPositiveButton(R.string.openpgp_sign_only_disable, (dialog, which) ->
                        ((MessageCompose) requireActivity()).recipientPresenter.onCryptoPgpSignOnlyDisabled())
                .setNegativeButton(R.string.mail_action_cancel, null)
                .create();
    }
}
