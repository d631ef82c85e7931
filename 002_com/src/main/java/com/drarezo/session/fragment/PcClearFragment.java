/*
 * Offers a bottom sheet with clear and cancel buttons. Clear deletes the stored messages for sid
 * off the main thread and then shows a done toast. uid and sid come from newInstance and are read
 * back from the arguments in onCreate. setupDialog inflates the sheet, wires both buttons to
 * onClick, and hooks the sheet behavior so that dragging the sheet hidden also dismisses the
 * fragment. Every click, clear or cancel, ends with dismiss.
 */
package com.drarezo.session.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drarezo.util.ToastUtils;
import com.branoro.wrap.R;

import app.eventbus.im.api.manager.MessageStore;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PcClearFragment extends BottomSheetDialogFragment implements View.OnClickListener {


    public String uid;
	public String sid;
    /**
     * Dismisses the fragment when the sheet is dragged fully hidden, so no empty dialog stays
     * behind; slide offsets are ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }

    };


    /**
     * uid and sid are assigned to fields and also kept in arguments so they survive recreation.
     */
    public static PcClearFragment newInstance(String uid,String sid) {
        PcClearFragment fragment = new PcClearFragment();
        fragment.uid = uid;
        fragment.sid = sid;
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("sid", sid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation only the arguments remain, so the fields are filled again from them.
        // When there are no arguments, the fields keep their current values.
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getString("uid");
            sid = args.getString("sid");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.clear){
            // MessageStore.clear runs for the stored sid on the io scheduler, and the toast
            // follows once clear returns.
            Observable.just(sid)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(s -> MessageStore.getInstance().clear(s))
                    .subscribe(s -> ToastUtils.showShort(getContext(), com.gedc.waychat.R.string.chat_setting_finish_delete));
        }
        // Cancel, and any other click, only closes the sheet.
        dismiss();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        @SuppressLint("InflateParams")
        View contentView = View.inflate(getContext(), com.gedc.waychat.R.layout.fragment_file_tran_clear,null);
        dialog.setContentView(contentView);

        // The sheet behavior lives on the layout params of the content view's parent, so this cast
        // expects that parent to sit in a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The callback is attached only when the behavior is a BottomSheetBehavior; otherwise a
        // hidden sheet does not call dismiss.
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        contentView.findViewById(R.id.clear).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);

    }

    public void show(FragmentActivity fragmentActivity) {
        // Uses the class name as the fragment tag.
        show(fragmentActivity.getSupportFragmentManager(),PcClearFragment.class.getName());
    }

}
