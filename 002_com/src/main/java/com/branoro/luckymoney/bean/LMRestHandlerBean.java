/*
 * Checks the code in each REST result and, on failure, can show a toast with a message looked up
 * by that code in the LMBean status table. A code of 1 counts as success. Any other code, or a
 * null result, counts as failure, and the toast falls back to a generic server-error string when
 * no message is found.
 */
package com.branoro.luckymoney.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.drarezo.util.LocaleHelper;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.model.LMBase;

import java.util.Locale;

public class LMRestHandlerBean {
    public static LMRestHandlerBean instance;
    public LMBean lmBean;
    public Context context;
    public static String TAG = "LMRestHandlerBean";

    public LMRestHandlerBean(Context context) {
        this.context = context.getApplicationContext();
        lmBean = LMBean.getInstance(this.context);
    }

    /**
     * A lazy singleton; building it also creates or reuses the LMBean singleton.
     */
    public static LMRestHandlerBean getInstance(Context context) {
        if (instance == null) {
            instance = new LMRestHandlerBean(context);
        }
        return instance;
    }


    public boolean checkResult(LMBase result) {
        // This shorthand always shows a toast on failure.
        return checkResult(result, true);
    }

    /**
     * Returns null for a code missing from the table, because HashMap.get does so; the catch only
     * logs.
     */
    public String getStatusMsg(int code) {
        String msg = "";
        try {
            msg = lmBean.getStatusCodeMap().get(code);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return msg;
    }

    /**
     * 适配各种异常
     */
    public boolean checkResult(LMBase result, boolean showToast) {

        if (result != null) {
            if (result.getCode() == 1) {
                Log.e(TAG, "RestErrorHandlerBean checkResult Success");
                return true;
            } else {

                if (showToast) {
                    String toastMessage = "";
                    String language = LocaleHelper.getLocale(context).getLanguage();
                    //TODO 多语言中文写死
                    if (language.equals(Locale.ENGLISH.getLanguage())) {
                        toastMessage = getStatusMsg(result.getCode());
                    } else {
                        toastMessage = getStatusMsg(result.getCode());
                    }

                    // A missing or empty message, for example for code 99, falls back to the
                    // generic server-error text.
                    if (TextUtils.isEmpty(toastMessage)) {
                        toastMessage = context.getString(R.string.mc_exception_server);
                    }
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "RestErrorHandlerBean checkResult Error");
                return false;
            }
        } else {
            if (showToast)
                Toast.makeText(context, context.getString(R.string.mc_exception_server), Toast.LENGTH_SHORT).show();
            return false;
        }
    }


}
