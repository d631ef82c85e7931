package com.branoro.brcode.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.drarezo.scan.MideaScanCallback;

/**
 * The scan screen. The camera is a device this build does not drive: the code is typed in and
 * handled by MideaScanCallback as a scanned one would be.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MideaScanCallback callback = new MideaScanCallback(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint(com.branoro.wrap.R.string.scan_manual_input_hint);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> callback.onAnalyzeText(input.getText().toString()));
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }
}
