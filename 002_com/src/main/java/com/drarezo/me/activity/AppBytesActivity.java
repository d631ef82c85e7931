/*
 * Shows how much traffic the app has used in total, as mobile bytes and Wi-Fi bytes in one text
 * view. After ButterKnife binds content, it reads a two-element array from TrafficStatsHelper and
 * formats each count with FileUtils.byte2FitMemorySize before joining them into the text.
 */
package com.drarezo.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.util.FileUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.oss.R;

import app.common.traffic.stats.TrafficStatsHelper;

public class  AppBytesActivity extends McBaseActivity {
    @BindView(R.id.content)
    public TextView content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gedc.waychat.R.layout.app_activity_bytes);
        // Must run before content.setText below, or content is still null.
        ButterKnife.bind(AppBytesActivity.this);
        // [0] mobile bytes, [1] Wifi bytes
        long[] bytes = TrafficStatsHelper.getAppTrafficBytes(AppBytesActivity.this);
        setToolbarTitle("流量统计");
        StringBuilder sb = new StringBuilder("示例应用累计消耗流量:");
        sb.append("\n");
        sb.append("移动流量:");
        // Index 0 is mobile and index 1 is Wi-Fi, as the comment above the call states.
        sb.append(FileUtils.byte2FitMemorySize(bytes[0]));
        sb.append("\nWifi流量:");
        sb.append(FileUtils.byte2FitMemorySize(bytes[1]));
        sb.append("\n");
        content.setText(sb.toString());
    }
}
