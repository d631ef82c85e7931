/*
 * Shows a non-cancelable accept/decline invite dialog for an incoming meeting and closes it on
 * decline or after a timeout. newInstance stores the caller's profile object, and onCreateDialog
 * builds the dialog. Once the dialog is shown, it fills the avatar and name views from that
 * profile and posts this fragment as a Runnable on a main-thread Handler. run and the decline
 * button both go through dismiss, which cancels that pending post and tells the dismiss listener.
 * The buttons read the listeners at click time, so setting them before the user clicks is enough.
 */
package com.drarezo.meeting.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gedc.waychat.R;
import com.drarezo.meeting.MeetingSdk;

public class InviteDialogFragment extends AppCompatDialogFragment implements Runnable {
    /**
     * Invoked when accept is pressed; when null the click only closes the dialog, as AlertDialog
     * buttons do.
     */
    public DialogInterface.OnClickListener mOnClickListener;
    public DialogInterface.OnDismissListener mOnDismissListener;
    public Handler mHandler;
    //对方的 profile
    public Object message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the main looper so the timeout's dismiss runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        if (savedInstanceState != null) {
            // recreated without its profile and listeners, so it closes rather than show an empty
            // invite whose accept does nothing
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Allows dismissal even after the host saved its state, where plain dismiss would throw;
        // removing the callback stops the timeout from firing dismiss a second time.
        super.dismissAllowingStateLoss();
        mHandler.removeCallbacks(this);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(getDialog());
        }
    }

    @Override
    public void run() {
        // Timeout path, posted from onShow.
        dismiss();
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NeMettingDialog);
        AlertDialog dialog = builder.setView(R.layout.meeting_view_invite_tip)
                .setPositiveButton(R.string.accept_invite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //接听电话
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.decline_invite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The layout given to setView is inflated when the dialog is shown, so the views
                // are looked up here rather than at build time.
                ImageView avatarIV = getDialog().findViewById(com.branoro.wrap.R.id.avatar);
                TextView nameTV = getDialog().findViewById(com.branoro.wrap.R.id.name);
                if (avatarIV != null) {
                    MeetingSdk.context().loadProfile(avatarIV, message);
                }
                if (nameTV!=null){
                    MeetingSdk.context().loadProfile(nameTV, message);
                }
                // 60000 ms means an unanswered invite closes itself one minute after it appears,
                // not one minute after creation.
                mHandler.postDelayed(InviteDialogFragment.this, 60000);
            }
        });
        return dialog;
    }

    public static InviteDialogFragment newInstance(@NonNull Object message) {
        InviteDialogFragment inviteDialogFragment = new InviteDialogFragment();
        // Held in a field rather than in arguments, so it does not survive recreation.
        inviteDialogFragment.message = message;
        return inviteDialogFragment;
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the normal commit throws, for example after state was saved, the fragment is
            // added again with commitAllowingStateLoss so the invite still appears.
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }
}
