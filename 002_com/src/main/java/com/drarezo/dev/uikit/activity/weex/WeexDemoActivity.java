package com.drarezo.dev.uikit.activity.weex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.dev.DeveloperBean;

/**
 * The developer screen's Weex demos: offers the demo pages of the Weex server, and opens the one
 * picked in the Weex page screen.
 */
public class WeexDemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeveloperBean.createWeexDialog(this);
    }
}
