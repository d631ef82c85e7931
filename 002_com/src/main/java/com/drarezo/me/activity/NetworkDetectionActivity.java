/*
 * Runs a network diagnosis against the host returned by BuildConfigHelper.imMsgHost() and streams
 * its progress into a text view. onCreate binds the view, builds the service with a listener and
 * starts it at once. Each update is appended, so the view keeps the whole log.
 */
package com.drarezo.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.util.BuildConfigHelper;
import com.branoro.activity.McBaseActivity;
import com.branoro.oss.R;

import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

/***
 * 网络诊断activity
 *
 */

public class NetworkDetectionActivity extends McBaseActivity {

    @BindView(R.id.content)
    public TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from com.gedc.waychat.R, while the bound view id comes from the
        // imported com.branoro.oss.R.
        setContentView(com.gedc.waychat.R.layout.app_activity_bytes);
        ButterKnife.bind(this);
        setToolbarTitle("网络诊断");
        LDNetDiagnoService diagnoser = new LDNetDiagnoService(this, BuildConfigHelper.imMsgHost(), new LDNetDiagnoListener() {
            @Override
            public void onNetDiagnoUpdated(String log) {
                // Partial logs are appended rather than replacing the text. onNetDiagnoFinished
                // adds nothing, so the view ends with the accumulated updates.
                content.append(log);
                content.requestFocus();
            }

            @Override
            public void onNetDiagnoFinished(String allLog) {

            }
        });
        diagnoser.A(true);
        // Starts the diagnosis with an empty argument array, and progress reaches the listener
        // above.
        diagnoser.execute(new String[0]);
    }
}
