package com.branoro.luckymoney.type;

import androidx.annotation.StringRes;

import com.branoro.luckymoney.R;

/**
 * Where a red packet stands for the viewer, as kept with its message: not opened yet, none left,
 * received, viewed, expired.
 */
public enum LMState {
    Init(0, R.string.lm_state_init),
    Nothing(1, R.string.lm_state_nothing),
    Received(2, R.string.lm_state_received),
    Viewed(3, R.string.lm_state_viewed),
    Expired(4, R.string.lm_state_expired);

    private final int state;
    private final int name;

    LMState(int state, @StringRes int name) {
        this.state = state;
        this.name = name;
    }

    public int getState() {
        return state;
    }

    @StringRes
    public static int getLmStateName(int state) {
        for (LMState value : values()) {
            if (value.state == state) {
                return value.name;
            }
        }
        return Init.name;
    }
}
