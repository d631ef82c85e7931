/*
 * Keeps the clear and show buttons beside a password field in step with its text: both are hidden
 * while the field is empty and shown once it has text, and emptying the field masks it again. Only
 * onTextChanged acts; the buttons may be null, but passwordET must not be.
 */
package com.drarezo.start.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageButton;

import com.gedc.waychat.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * 登录密码编辑框文字改变及后续处理
 */
public class LoginPwdTextWatcher implements TextWatcher {

    public TextInputEditText passwordET;
    public ImageButton clearBtn;
    public ImageButton showBtn;
    public LoginPwdTextWatcher(TextInputEditText passwordET, ImageButton clearBtn, ImageButton showBtn){
        this.passwordET=passwordET;
        this.clearBtn=clearBtn;
        this.showBtn=showBtn;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        handleRightBtns(clearBtn, charSequence);
        handleRightBtns(showBtn, charSequence);

        // Emptying the field resets the show icon to p_start_login_visible and restores masking,
        // so a password revealed earlier does not stay in plain text for the next input.
        if (TextUtils.isEmpty(charSequence)) {
            if (showBtn != null) {
                showBtn.setImageResource(R.drawable.p_start_login_visible);
            }
            passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * 处理右侧按钮
     */
    private void handleRightBtns(ImageButton btn, CharSequence charSequence) {
        if (btn != null) {
            if (TextUtils.isEmpty(charSequence)) {
                // Visibility is set only when it differs, which avoids redundant calls on every
                // keystroke.
                if (btn.getVisibility() != View.INVISIBLE) {
                    btn.setVisibility(View.INVISIBLE);
                }
            } else {
                // The clear button is made visible only while the transformation method is one of
                // the two shared singleton instances, compared by identity; with any other method
                // it keeps its current visibility. The show button is always shown once there is
                // text.
                if (btn == clearBtn) {
                    if (passwordET.getTransformationMethod() == PasswordTransformationMethod.getInstance()
                            || passwordET.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                        btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
