package com.drarezo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a web page's "homePage" action with the tab to show ("tabPosition"): brings the main
 * screen forward on that tab and closes itself.
 */
public class MainBridgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainActivity.EXTRA_TAB_POSITION, getIntent().getIntExtra(MainActivity.EXTRA_TAB_POSITION, 0));
        startActivity(intent);
        finish();
    }
}
