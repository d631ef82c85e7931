/*
 * Shows the red envelopes the current user sent in one chosen year: a header with that year's
 * total amount and count, then a paged list of envelopes. afterViews builds the header, wires the
 * year picker, load-more and row clicks, then calls getRedEnvelopeStatisticalByJid. When that
 * statistics call emits a response, it calls handleData(true), which reloads the list from page 1.
 * Both requests turn their parameters into a map with createTreeMap on an io thread, send it
 * through the rest client, and handle the reply on the main thread. curYearStr, pageIndex,
 * isLoading and isEnd are shared by these calls and keep paging in order.
 */
package com.branoro.luckymoney.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.drarezo.util.StringUtils;
import com.branoro.luckymoney.R;
import com.branoro.luckymoney.adapter.SentListAdapter;
import com.branoro.luckymoney.bean.LMBean;
import com.branoro.luckymoney.model.LMData;
import com.branoro.luckymoney.model.LMGetRedEnvelopeByJidInfo;
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo;
import com.branoro.luckymoney.rest.request.GetRedEnvelopeByJidRequest;
import com.branoro.luckymoney.rest.request.GetRedEnvelopeStatisticalRequest;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 已发的红包
 */
@SuppressLint("CheckResult")
public class SentActivity extends BaseRpListActivity {

        /**
         * Selected year; both the statistics request and every page request send it.
         */
        public String curYearStr;
        public SentListAdapter adapter;
        public TextView sentName, sentMoneySum, sentNumber, sentYear;
        /**
         * isLoading is set when a page request starts and cleared when that request ends. isEnd
         * becomes true once the server reports no next page. Load-more does nothing while either
         * flag is true.
         */
        public boolean isLoading, isEnd;
        /**
         * pageIndex is the next page to ask for. It starts at 1, goes back to 1 in
         * handleData(true), and is advanced only when the server reports a next page. pageSize is
         * sent as a string.
         */
        public int pageIndex = 1, pageSize = 10;
        /**
         * hasNextPage from the last successful page response.
         */
        public boolean loadMore;

        /**
         * Choices offered by the year picker: the previous year and the current one.
         */
        public String[] curYear;

        @Override
        public int getActionBarTitle() {
            return R.string.lm_my_send_luckymoney;
        }

        public void afterViews() {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // For a current year Y this holds {Y-1, Y}, so index 1 is the current year.
            curYear = new String[]{String.valueOf(currentYear - 1), String.valueOf(currentYear)};
            curYearStr = curYear[1];

            View headerView = getLayoutInflater().inflate(R.layout.view_lm_send_head, null);
            sentName = (TextView) headerView.findViewById(R.id.lm_sended_name);
            sentMoneySum = (TextView) headerView.findViewById(R.id.lm_sended_money_sum);
            sentNumber = (TextView) headerView.findViewById(R.id.lm_sended_luckymoney_number);
            sentYear = (TextView) headerView.findViewById(R.id.lm_sended_year);

            sentYear.setText(curYearStr);
            sentYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTipsDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.lm_select_year);
                    builder.setItems(curYear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Picking the year already shown does nothing, so no request is
                            // repeated.
                            if (!curYearStr.equals(curYear[which])) {
                                // 更改年份后，重新加载数据
                                sentYear.setText(getString(R.string.lm_spread_year, curYear[which]));
                                curYearStr = curYear[which];
                                // Only the statistics are requested here; the list reload follows
                                // from that request's onNext.
                                getRedEnvelopeStatisticalByJid();
                            }
                        }
                    });
                    builder.create().show();
                }
            });

            adapter = new SentListAdapter(this);

            // The header is added before setAdapter, so it occupies list position 0 and shifts
            // every data row down by one.
            listView.addHeaderView(headerView);
            listView.setAdapter(adapter);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Blocks a second request while one is in flight, and any request once the
                    // last page has arrived; finishLoadMore still stops the spinner.
                    if (isEnd || isLoading) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    handleData(false);
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LMData item = (LMData) parent.getItemAtPosition(position);
                    // Clicking the header row returns null here, because addHeaderView(View)
                    // registers the header with no data object, so that click is ignored.
                    if (item != null) {
                        startActivity(LMDetailActivity.Companion.newIntent(SentActivity.this, item.getRid()));
                    }
                }
            });

            ImageView headImg = (ImageView) headerView.findViewById(R.id.lm_sended_who);
            loadProfilePicture(headImg, getLastUid(), null);
            sentName.setText(getString(R.string.lm_total_sended, getLastName()));
            // First load of the header; this call then triggers the first page of the list.
            getRedEnvelopeStatisticalByJid();
        }

        /**
         * Shows the loading dialog and fetches the yearly totals for the current user and
         * curYearStr. A reply of any kind restarts the list at page 1, but the header is updated
         * only when the reply reports success. An error only logs and closes the dialog, so the
         * list is not reloaded after a failed call.
         */
        public void getRedEnvelopeStatisticalByJid() {
            showLoading();
            final GetRedEnvelopeStatisticalRequest request = new GetRedEnvelopeStatisticalRequest();
            request.setJid(getLastUid());
            request.setYear(curYearStr);

            Observable.fromCallable(new Callable<Map<String, String>>() {
                @Override
                public Map<String, String> call() throws Exception {
                    return LMBean.getInstance(getAppContext()).createTreeMap(request);
                }
            }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Map<String, String>>() {
                        @Override
                        public void accept(Map<String, String> stringStringMap) throws Exception {
                            // The rest call is subscribed inside the consumer of the map step, so
                            // it runs only once the map has been built off the main thread.
                            LMBean.getInstance(getAppContext()).getRestClient().getRedEnvelopeStatisticalByJid(stringStringMap).subscribeOn(Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//回到主线程处理结果
                                    .subscribe(new Observer<LMGetStatisticalByReceivedIdInfo>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(LMGetStatisticalByReceivedIdInfo info) {
                                            hideTipsDialog();
                                            // Runs before the success check, so the list reloads
                                            // even when the statistics reply is unsuccessful.
                                            handleData(true);
                                            if (info != null && info.isSuccess()) {
                                                refreshStatistical(info.getData());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e("MLog", e.getMessage());
                                            hideTipsDialog();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    });
        }

        @Override
        public int getStatusBarColor() {
            return ContextCompat.getColor(this, R.color.lm_redee);
        }

        /**
         * Requests one page of sent envelopes. With first set to true, it resets to page 1 and
         * empties the adapter before the request goes out, so the list is blank until the reply
         * arrives. isLoading stays true until onNext or onError clears it; load-more relies on
         * that flag.
         */
        public void handleData(boolean first) {
            isLoading = true;
            if (first) {
                pageIndex = 1;
                adapter.clearData();
            }

            final GetRedEnvelopeByJidRequest request = new GetRedEnvelopeByJidRequest();
            request.setJid(getLastUid());
            request.setYear(curYearStr);
            request.setPageSize(String.valueOf(pageSize));
            request.setPageIndex(String.valueOf(pageIndex));
            Observable.fromCallable(new Callable<Map<String, String>>() {
                @Override
                public Map<String, String> call() throws Exception {
                    return LMBean.getInstance(getAppContext()).createTreeMap(request);
                }
            }).subscribeOn(Schedulers.io()).concatMap(new Function<Map<String, String>, ObservableSource<LMGetRedEnvelopeByJidInfo>>() {
                @Override
                public ObservableSource<LMGetRedEnvelopeByJidInfo> apply(Map<String, String> stringStringMap) throws Exception {
                    return LMBean.getInstance(getAppContext()).getRestClient().getRedEnvelopeByJid(stringStringMap);
                }
            }).compose(this.<LMGetRedEnvelopeByJidInfo>bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LMGetRedEnvelopeByJidInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(LMGetRedEnvelopeByJidInfo info) {
                            hideTipsDialog();
                            if (info != null && info.isSuccess()) {
                                // Example: page 1 comes back with hasNextPage true, so pageIndex
                                // becomes 2 for the next load-more. If hasNextPage is false,
                                // pageIndex stays where it is and isEnd blocks any further loads.
                                loadMore = info.getData().isHasNextPage();
                                if (loadMore) {
                                    pageIndex++;
                                }
                                isEnd = !loadMore;
                                // Tells the refresh layout to show its no-more-data state when
                                // isEnd is true.
                                refreshLayout.setNoMoreData(isEnd);
                                refreshList(info.getData().getList());
                            } else {
                                // An unsuccessful reply leaves pageIndex unchanged, so the next
                                // load-more asks for the same page again.
                                isLoading = false;
                                refreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideTipsDialog();
                            Log.e("MLog", e.getMessage());
                            // Clearing the flag lets the user retry the same page through
                            // load-more.
                            isLoading = false;
                            refreshLayout.finishLoadMore();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ButterKnife.bind(this);
            // Runs after super.onCreate and ButterKnife.bind have finished.
            afterViews();
        }

        /**
         * Clears isLoading. Rows are appended, never replaced here, and the
         * load-more animation is stopped.
         */
        public void refreshList(List<LMData> data) {
            isLoading = false;
            adapter.addData(data);
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        }

        public void refreshStatistical(LMGetStatisticalByReceivedIdInfo.Data data) {
            if (data != null) {
                // Drops digits past two decimals instead of rounding, e.g. a total of 12.349 shows
                // as "12.34".
                sentMoneySum.setText(data.getTotalAmount().setScale(2, BigDecimal.ROUND_DOWN).toString());
                sentNumber.setText(String.valueOf(data.getQuantity()));
            } else {
                sentMoneySum.setText(StringUtils.formatDecimal(0.0));
                sentNumber.setText(String.valueOf(0));
            }
        }
}
