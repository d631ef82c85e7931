/*
 * Shows the username field's clear button while there is text and hides it when the field is
 * empty. Each time the text becomes empty, the stored sys_last_login_page_username is overwritten
 * with an empty string. clearBtn must be non-null.
 */
package com.drarezo.start.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import com.branoro.bean.ConfigBean;

/**
 * 登录用户编辑框文字改变及后续处理
 */
public class LoginUserTextWatcher implements TextWatcher {

    public ImageButton clearBtn;

    public View view;

    public LoginUserTextWatcher(View view, ImageButton clearBtn) {
        this.view = view;
        this.clearBtn = clearBtn;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (TextUtils.isEmpty(charSequence)) {
            // Visibility is changed only when it differs from the wanted state.
            if (clearBtn.getVisibility() != View.INVISIBLE) {
                clearBtn.setVisibility(View.INVISIBLE);
            }
            ConfigBean.getInstance().config("sys_last_login_page_username", "");
        } else {
            if (clearBtn.getVisibility() != View.VISIBLE) {
                clearBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
