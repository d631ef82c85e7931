package com.branoro.luckymoney.type;

import androidx.annotation.StringRes;

import com.branoro.luckymoney.R;

/**
 * The kinds of red packet: a lucky draw (shares of random size), a normal one (equal shares) and
 * a directional one (for chosen members), by the type number the server uses.
 */
public enum LMType {
    Lucky(1, R.string.lm_type_lucky),
    Common(2, R.string.lm_type_common),
    Direct(3, R.string.lm_type_direct);

    private final int type;
    private final int name;

    LMType(int type, @StringRes int name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /** The kind with this number; a number the app does not know is a normal packet. */
    public static LMType getLmType(int type) {
        for (LMType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return Common;
    }

    @StringRes
    public static int getLmTypeName(int type) {
        return getLmType(type).name;
    }
}
