package com.drarezo.start.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.rxpatternlockview.RxPatternLockView;
import com.branoro.bean.SettingBean;
import com.branoro.connect.databinding.FragmentPatternLockBinding;
import com.branoro.connect.databinding.FragmentPatternLockTipBinding;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.type.MainFromType;
import com.drarezo.base.BaseFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.bean.LockBean;
import com.gedc.waychat.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Sets the app lock's pattern: a tip first, then the pattern drawn twice (at least 3 dots, the
 * same both times). A set pattern is told (GestureTrainEvent, sticky). The main screen opens once
 * it is set, or when the user skips (not forced); opened for a result (the lock settings), the
 * screen only closes.
 */
public class PatternLockSetFragment extends BaseFragment {

    private static final String ARG_FORCE = "force";

    private ViewGroup container;
    private List<PatternLockView.Dot> firstPattern;

    public static PatternLockSetFragment newInstance(boolean force) {
        PatternLockSetFragment fragment = new PatternLockSetFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FORCE, force);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isForce() {
        return getArguments() != null && getArguments().getBoolean(ARG_FORCE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new android.widget.FrameLayout(inflater.getContext());
        showTip(inflater);
        return container;
    }

    private void showTip(LayoutInflater inflater) {
        FragmentPatternLockTipBinding tip = FragmentPatternLockTipBinding.inflate(inflater, container, false);
        tip.lockTipTitle.setText(R.string.p_start_pattern_lock_tip_title);
        tip.lockTipMsg.setText(R.string.p_start_pattern_lock_tip_msg);
        tip.lockTipCreate.setText(R.string.p_start_pattern_lock_create);
        bindCancel(tip.cancel);
        tip.lockTipCreate.setOnClickListener(v -> showDraw(inflater));
        container.removeAllViews();
        container.addView(tip.getRoot());
    }

    private void showDraw(LayoutInflater inflater) {
        FragmentPatternLockBinding draw = FragmentPatternLockBinding.inflate(inflater, container, false);
        draw.patternLockViewMsg.setText(R.string.p_start_pattern_lock_draw);
        draw.patternPre.setInputEnabled(false);
        bindCancel(draw.cancel);
        RxPatternLockView.patternComplete(draw.patternLockView)
                .compose(bindToLifecycle())
                .subscribe(event -> onPattern(draw, event.getPattern()));
        container.removeAllViews();
        container.addView(draw.getRoot());
    }

    private void onPattern(FragmentPatternLockBinding draw, List<PatternLockView.Dot> pattern) {
        if (pattern == null || pattern.size() < 3) {
            draw.patternLockViewMsg.setText(R.string.p_start_pattern_lock_set_3);
            draw.patternLockView.clearPattern();
        } else if (firstPattern == null) {
            firstPattern = pattern;
            draw.patternLockViewMsg.setText(R.string.p_start_pattern_lock_again);
            draw.patternLockView.clearPattern();
        } else if (!sameDots(firstPattern, pattern)) {
            firstPattern = null;
            draw.patternLockViewMsg.setText(R.string.p_start_pattern_lock_not_same);
            draw.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
            draw.patternLockView.clearPattern();
        } else {
            LockBean.getInstance(getContext()).savePattern(pattern);
            SettingBean.getInstance().setLockPatternSet(true);
            EventBus.getDefault().postSticky(new MdEvent.GestureTrainEvent());
            toMain();
        }
    }

    private static boolean sameDots(List<PatternLockView.Dot> a, List<PatternLockView.Dot> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getId() != b.get(i).getId()) {
                return false;
            }
        }
        return true;
    }

    private void bindCancel(View cancel) {
        cancel.setVisibility(isForce() ? View.INVISIBLE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            SettingBean.getInstance().setSkipLockPattern(true);
            toMain();
        });
    }

    private void toMain() {
        if (getActivity().getCallingActivity() == null) {
            MainActivity.intent(getActivity()).from(MainFromType.LOGIN).start();
        }
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // a forced lock cannot be left without a pattern
        return isForce();
    }
}
