/*
 * Static introduction screen: a layout with a status bar color from resources and a title string
 * looked up by name at run time.
 */
package com.branoro.luckymoney.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.drarezo.base.BaseActivity;
import com.branoro.luckymoney.R;

/**
 * 说明
 */
public class IntroduceActivity extends BaseActivity {

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.lm_redee);
    }

    @SuppressLint("InvalidR2Usage")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lm_introduction);
        // getIdentifier returns 0 when no string of that name exists in this package, and then the
        // tool bar title is left unchanged.
        int lm = getResources().getIdentifier("lm_directional_luckymoney_introduction", "string", getPackageName());
        if (lm != 0) {
            setToolbarTitle(lm);
        }
    }
}
