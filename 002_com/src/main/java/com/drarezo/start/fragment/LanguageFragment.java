/*
 * Bottom sheet that lets the user pick English, Chinese or Japanese and reports a change to a
 * LanguageListener. Each option view carries an integer tag. On a click, the current locale is
 * mapped to 0, 1 or 2 and compared with that tag, and the listener is called only when they
 * differ. Every click, including cancel, dismisses the sheet.
 */
package com.drarezo.start.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.gedc.waychat.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drarezo.util.LocaleHelper;

import java.util.Locale;

public class LanguageFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Language number: 1 when the locale language is zh, 2 for ja, and 0 otherwise. After a
     * detected change it holds the new number.
     */
    public int mLanguage;
    public LanguageListener listener;

    public static LanguageFragment newInstance() {
        final LanguageFragment fragment = new LanguageFragment();
        return fragment;
    }

    public LanguageFragment listener(LanguageListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        TextView item = (TextView) v;
        switch (v.getId()) {
            case R.id.language_en:
                if (listener != null) {
                    // The listener is checked first, so without one the tag is never compared and
                    // mLanguage is not refreshed.
                    if (checkLanguageValueChange(v.getTag())) {
                        listener.change(mLanguage, "en", item.getText());
                    }
                }
                break;
            case R.id.language_cn:
                if (listener != null) {
                    if (checkLanguageValueChange(v.getTag())) {
                        listener.change(mLanguage, "zh", item.getText());
                    }
                }
                break;
            case R.id.language_jp:
                if (listener != null) {
                    if (checkLanguageValueChange(v.getTag())) {
                        listener.change(mLanguage, "ja", item.getText());
                    }
                }
                break;
            default:
                break;
        }

        // Runs for every clicked view, so cancel and unchanged picks also close the sheet.
        dismiss();
    }

    /**
     * 选择语言与当前语言是否一致，不一致则监听语言改变
     *
     * @param value 选中语言
     * @return 语言是否改变
     */
    private boolean checkLanguageValueChange(Object value) {
        // Refreshes mLanguage from the current locale before comparing. For example, locale zh
        // gives 1; a tapped tag of "2" then differs, so mLanguage becomes 2 and the method returns
        // true. A null tag returns false, and a tag that is not an integer makes Integer.valueOf
        // throw NumberFormatException.
        getLanguage();
        if (value != null && Integer.valueOf(value.toString()) != mLanguage) {
            mLanguage = Integer.valueOf(value.toString());
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        View view = View.inflate(getContext(), R.layout.fragment_language, null);
        dialog.setContentView(view);
        view.findViewById(R.id.language_en).setOnClickListener(this);
        view.findViewById(R.id.language_cn).setOnClickListener(this);
        view.findViewById(R.id.language_jp).setOnClickListener(this);
        // Cancel shares the click handler; its id matches no case, so it only dismisses the sheet.
        view.findViewById(R.id.language_cancel).setOnClickListener(this);
        return dialog;
    }

    /**
     * 获取当前语言
     */
    private void getLanguage() {
        String language = LocaleHelper.getLanguage(getContext());
        if (TextUtils.equals(Locale.SIMPLIFIED_CHINESE.getLanguage(), language)) {
            mLanguage = 1;//简体中文
        } else if (TextUtils.equals(Locale.JAPAN.getLanguage(), language)) {
            mLanguage = 2;//日语
        } else {
            mLanguage = 0;
        }
    }

    public interface LanguageListener {
        /**
         * 语言改变回调，回调前判断语言是否修改
         *
         * @param newLanguage 修改后语言编号
         * @param language    修改后语言标识 如zh 中文简体
         * @param name        选中语言名称
         */
        void change(int newLanguage, String language, CharSequence name);
    }

    public void show(FragmentActivity activity) {
        // Uses the class name as the fragment tag.
        show(activity.getSupportFragmentManager(), LanguageFragment.class.getName());
    }
}
