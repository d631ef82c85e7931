/*
 * Base for red-packet list screens. onCreate sets the shared list layout and then binds the
 * refresh layout, list and empty view, so subclasses may use those fields after super.onCreate.
 */
package com.branoro.luckymoney.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.pullrefresh.header.McPullRefreshHeader;
import com.branoro.luckymoney.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseRpListActivity extends BaseRpActivity {
    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public McEmptyLayout emptyLayout;

    /**
     * An overriding layout must still contain refresh_layout, list_view and empty_layout, or
     * initListView fails on a null refresh layout.
     */
    public int getContentView() {
        return R.layout.lm_activity_list;
    }


    public void initListView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.list_view);
        emptyLayout = findViewById(R.id.empty_layout);
        // Pull-to-refresh is off and only load-more is on, with a McPullRefreshHeader instance
        // used as the footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setRefreshFooter(new McPullRefreshHeader(this));
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initListView();
    }

}
