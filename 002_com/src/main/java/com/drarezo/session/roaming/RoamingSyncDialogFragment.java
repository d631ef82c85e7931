package com.drarezo.session.roaming;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drarezo.log.MLog;
import com.drarezo.util.ToastUtils;
import com.gedc.waychat.R;

import app.eventbus.im.api.manager.MessageStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the session's roaming messages from the server into the local store (the arguments'
 * "sid" names it), so that the roaming search finds them; it shows while the sync runs and goes
 * when it ends. A failed sync says so in a toast.
 */
public class RoamingSyncDialogFragment extends DialogFragment {

    private static final String TAG = "RoamingSyncDialogFragment";

    private Disposable sync;

    /** Shows the dialog unless one is already showing in this manager. */
    public static void showDialog(@NonNull FragmentManager manager, @Nullable Bundle extras) {
        if (manager.findFragmentByTag(TAG) != null) {
            return;
        }
        RoamingSyncDialogFragment fragment = new RoamingSyncDialogFragment();
        fragment.setArguments(extras);
        fragment.show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.p_session_sync_loading_tip));
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sid = getArguments() == null ? null : getArguments().getString("sid");
        if (sid == null) {
            dismissAllowingStateLoss();
            return;
        }
        sync = MessageStore.messageManager()
                .syncRoamingMessage(sid, Roaming.getFilterSubType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> dismissAllowingStateLoss(), e -> {
                    MLog.e(e);
                    if (getContext() != null) {
                        ToastUtils.showShort(getContext(), R.string.p_session_sync_failed_tip);
                    }
                    dismissAllowingStateLoss();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sync != null) {
            sync.dispose();
        }
    }
}
