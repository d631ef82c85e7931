package com.drarezo.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.activity.McBaseActivity;
import com.branoro.widget.SpacesItemDecoration;
import com.drarezo.app.adapter.AppCommentAdapter;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.util.SizeUtils;
import com.gedc.waychat.R;

import app.eventbus.rx.transformer.ResultTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** All comments on one module, newest first as the server sends them. */
public class AppCommentActivity extends McBaseActivity {
    public static final String IDENTIFIER_EXTRA = "identifier";

    public static void startForResult(Activity activity, int requestCode, String identifier) {
        Intent intent = new Intent(activity, AppCommentActivity.class);
        intent.putExtra(IDENTIFIER_EXTRA, identifier);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_app_detail_all_comments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(this, 16f)));
        AppCommentAdapter adapter = new AppCommentAdapter();
        list.setAdapter(adapter);
        setContentView(list);
        MamSdk.restClient().getCommentList(getIntent().getStringExtra(IDENTIFIER_EXTRA), 0)
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .map(result -> result.getData().getList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::setList, MLog::e);
    }
}
