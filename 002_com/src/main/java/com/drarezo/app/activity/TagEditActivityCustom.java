/*
 * Shows the user's workplace tags in two sections, selected tags and more tags, and lets them add,
 * remove and reorder them, then saves the new selection when they press back. onCreate reads the
 * intent extras and builds both adapters and the drag helper. handlerData then loads the tags,
 * from the server on a first edit and from the local JSON cache otherwise. initData splits the
 * tags into myCards and notMyCards, and refreshView shows them. The click handlers move cards
 * between the two lists. onBackPressed compares myCards with oldCardIds and uploads myCards only
 * when the order or the members differ.
 */
package com.drarezo.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.misc.TransactionManager;
import com.drarezo.app.adapter.WorkplaceTagEditAdapterCustom;
import com.drarezo.app.model.EditTagsRequestBody;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.util.NetworkUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.adapter.MergeAdapter;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.events.ConnectionChangeEvent;
import com.branoro.map.sdk.MapSDK;
import com.branoro.map.sdk.database.dao.ModuleDao;
import com.branoro.map.sdk.model.EditTagsInfo;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.model.WorkplaceTagInfo;
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback;

import app.eventbus.rx.transformer.ResultTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作台标签管理界面
 */
public class TagEditActivityCustom extends McBaseActivity {

    /**
     * Filled by the generated view binding that ButterKnife.bind attaches, so it stays null until
     * onCreate has called bind.
     */
    @BindView(com.branoro.oss.R.id.content)
    public RecyclerView content;
    /**
     * Holds the selected tags; it is also the adapter the drag callback reads and reorders.
     */
    public WorkplaceTagEditAdapterCustom myCardAdapter;
    public WorkplaceTagEditAdapterCustom notMyCardAdapter;

    /**
     * Ids of the selected tags as first loaded. hasChange compares the current myCards order
     * against them.
     */
    public ArrayList<String> oldCardIds = new ArrayList<>();
    /**
     * Kept next to myCards on add and delete. After a successful save it is removed from widgetIds
     * to build the returned list.
     */
    public ArrayList<String> myCardIds = new ArrayList<>();
    public List<EditTagsInfo> myCards = new ArrayList<>();
    public List<EditTagsInfo> notMyCards = new ArrayList<>();
    public String configId;
    /**
     * True when the device is connected: checkNetWork stores NetworkUtils.isConnected, and onEvent
     * stores false only for event type -1. While it is false, every add, delete and drag is
     * refused with a toast.
     */
    public boolean netWorkError = true;
    /**
     * Chooses the source in handlerData: the server when the intent flag isFirstEditTag is true,
     * the cache when it is false or missing.
     */
    public boolean isFirstLoad;
    //页面传入的卡片id列表
    public ArrayList<String> widgetIds = new ArrayList<String>();

    @Override
    public int getActionBarTitle() {
        return R.string.p_app_tag_edit_title;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_app_card_edit);
        ButterKnife.bind(this);
        configId = getIntent().getStringExtra("configId");
        // The extra may be absent, and then widgetIds becomes null in place of the empty list it
        // starts with.
        widgetIds = getIntent().getStringArrayListExtra("widgetIds");
        isFirstLoad = getIntent().getBooleanExtra("isFirstEditTag", false);
        afterView();
        // Runs after afterView, so the first network state is set only after the data load has
        // started. The load reads the flag only in its later callbacks.
        checkNetWork();
    }

    private void afterView() {
        content.setLayoutManager(new LinearLayoutManager(this));

        myCardAdapter = new WorkplaceTagEditAdapterCustom(R.string.p_app_my_tag_title, R.layout.p_card_edit_empty, R.string.p_app_tag_empty_tips);
        notMyCardAdapter = new WorkplaceTagEditAdapterCustom(R.string.p_app_more_tag_title, R.layout.p_card_edit_empty, R.string.p_app_tag_empty);

        // Drag rules for the selected-tags list: a card can move only up or down, locked cards
        // (isLock 1) neither move nor accept a drop, and swipe is off.
        SimpleItemTouchHelperCallback mCallback = new SimpleItemTouchHelperCallback(myCardAdapter) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A null item, for example a position outside the selected-tags list, gets no
                // movement flags.
                EditTagsInfo item = myCardAdapter.getItem(viewHolder.getAdapterPosition());
                //加锁(isLock为1)的卡片不能拖动
                if (item != null && item.getIsLock() != 1) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
                return makeMovementFlags(0, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                EditTagsInfo item = myCardAdapter.getItem(target.getAdapterPosition());
                // Rejects a drop onto a different view type, such as a header or the empty view,
                // and a drop onto a locked card. This keeps locked cards at their positions.
                if (source.getItemViewType() != target.getItemViewType() || item.getIsLock() == 1) {
                    return false;
                }
                myCardAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging is off, so a drag starts only through onDragStart calling
                // startDrag.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        };

        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mCallback);
        itemTouchHelper.attachToRecyclerView(content);

        WorkplaceTagEditAdapterCustom.OnClickListener edit = new WorkplaceTagEditAdapterCustom.OnClickListener() {
            @Override
            public void onClickAdd(EditTagsInfo card, WorkplaceTagEditAdapterCustom.CardEditViewHolder viewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(getContext(), getString(R.string.p_app_tag_action_error));
                    return;
                }
                // The limit counts only unlocked tags. With two locked and three unlocked tags
                // selected, addedTagNum is 3 and the add is refused.
                if (addedTagNum() >= 3) {
                    ToastUtils.showShort(TagEditActivityCustom.this, getString(R.string.p_app_tag_number));
                    return;
                }
                // The auth flag is what initData uses to split the lists, so it also decides where
                // the card lands after a cache reload or save.
                card.setAuth(true);
                notMyCards.remove(card);
                notMyCardAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                myCards.add(card);
                myCardIds.add(card.getId());
                // Resetting the data redraws the whole selected list, so the new card appears at
                // its end.
                myCardAdapter.setData(myCards);
            }

            @Override
            public void onClickDelete(EditTagsInfo card, WorkplaceTagEditAdapterCustom.CardEditViewHolder viewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(getContext(), getString(R.string.p_app_tag_action_error));
                    return;
                }
                card.setAuth(false);
                myCards.remove(card);
                myCardIds.remove(card.getId());
                myCardAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                notMyCards.add(card);
                notMyCardAdapter.setData(notMyCards);
            }

            @Override
            public void onDragStart(EditTagsInfo card, WorkplaceTagEditAdapterCustom.CardEditViewHolder viewHolder) {
                if (!netWorkError) {
                    ToastUtils.showShort(getContext(), getString(R.string.p_app_tag_action_error));
                    return;
                }
                itemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onDragEnd(EditTagsInfo card, WorkplaceTagEditAdapterCustom.CardEditViewHolder viewHolder) {
            }

            @Override
            public void moved() {
            }
        };
        myCardAdapter.setOnClickListener(edit);
        notMyCardAdapter.setOnClickListener(edit);

        handlerData();
    }

    private void checkNetWork() {
        netWorkError = NetworkUtils.isConnected(getContext());
    }

    /**
     * Clears the lists first because initData appends to them. Without the clear, a second load
     * would duplicate cards.
     */
    private void handlerData() {
        myCards.clear();
        myCardIds.clear();
        notMyCards.clear();

        if (!isFirstLoad) {
            loadCache(false);
            return;
        }
        showLoading();

        // The request uses a fixed first argument, true, and the configId from the intent.
        EditTagsRequestBody tagsRequestBody = new EditTagsRequestBody("8adec978", true, configId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(tagsRequestBody));

        MapSDK.provideMapRestClient(this)
                .userGetEditTagsInfo(body)
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .flatMap(result -> {
                    Observable<? extends Result<?>> widgetsObservable = null;
                    if (result.isSuccess() && result.getData() != null) {
                        List<EditTagsInfo> tags = result.getData().getTags();
                        if (tags != null && tags.size() > 0) {
                            List<String> parentIds = new ArrayList<>();
                            for (EditTagsInfo card : tags) {
                                //只处理tagType不为0的卡片
                                if (card.getTagType() != 0) {
                                    if (TextUtils.isEmpty(card.getWidgetId())) {
                                        parentIds.add(card.getId());
                                    } else {
                                        //本地没有对应卡片时需要从服务端获取
                                        ModuleDao dao = ModuleDao.getInstance(getContext());
                                        ModuleInfo moduleInfo = dao.queryForWidgetId(card.getWidgetId());
                                        if (moduleInfo == null) {
                                            parentIds.add(card.getId());
                                        }
                                    }
                                }
                            }

                            if (parentIds.size() > 0) {
                                // Sends the collected card ids as a JSON string array.
                                RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(parentIds.toArray(new String[parentIds.size()])));
                                widgetsObservable = MapSDK.provideMapRestClient(getContext()).getWidgetsWithLangByIds(body1);
                            }
                        }
                    }
                    if (widgetsObservable != null) {
                        return Observable.<Result<?>>merge(widgetsObservable, Observable.just(result));
                    } else {
                        return Observable.<Result<?>>just(result);
                    }
                })
                .map(result -> {
                    // Only the widget response carries a List. Its modules are serialized and
                    // upserted in one database transaction, so a failure leaves none of them
                    // written.
                    if (result.getData() instanceof List) {
                        List<ModuleInfo> moduleInfos = (List<ModuleInfo>) result.getData();
                        final ModuleDao dao = ModuleDao.getInstance(getContext());
                        TransactionManager.callInTransaction(dao.getDao().getConnectionSource(), () -> {
                            if (moduleInfos != null && !moduleInfos.isEmpty()) {
                                for (ModuleInfo module : moduleInfos) {
                                    module.cardSerial();
                                    dao.insertOrUpdate(module);
                                }
                            }
                            return true;
                        });
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Acts only on the tag response, because the merged widget response passes the
                    // map step but its data is not a WorkplaceTagInfo. A successful tag list is
                    // written to the cache under "TagEdit_" plus configId before it is shown.
                    if (result.getData() instanceof WorkplaceTagInfo) {
                        hideTipsDialog();
                        if (result.isSuccess()) {
                            List<EditTagsInfo> tags = ((WorkplaceTagInfo) result.getData()).getTags();
                            ConfigBean.getInstance().config("TagEdit_" + configId, new Gson().toJson(tags), true);
                            initData(tags);
                        } else {
                            loadCache(true);
                        }
                    }
                }, throwable -> {
                    hideTipsDialog();
                    // On any error in the chain, including a failed module write, the cached tags
                    // are shown with an error toast.
                    loadCache(true);
                    MLog.e(throwable.getMessage());
                });
    }

    /**
     * Counts selected tags whose isLock is 0. Locked tags do not count toward the add limit.
     */
    private int addedTagNum() {
        int tagNum = 0;
        for (int i = 0; i < myCards.size(); i++) {
            //0为运营不固定tag。1为固定tag。
            if (myCards.get(i).getIsLock() == 0) {
                tagNum++;
            }
        }
        return tagNum;
    }

    @Override
    public void onBackPressed() {
        if (!hasChange()) {
            finish();
        } else {
            // Uploads the whole selected list, in its current order, with configId sent as a
            // header.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(myCards));
            Map<String, String> headers = new HashMap<>();
            headers.put("configId", configId);
            MapSDK.provideMapRestClient(this).saveUserTags(headers, body)
                    .subscribeOn(Schedulers.io())
                    .compose(new ResultTransformer<>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        MLog.i(result.getMsg());
                        if (result.isSuccess()) {
                            Intent intent = new Intent();
                            // Returns the incoming widget ids that are no longer selected. For
                            // example, widgetIds [a, b, c] with myCardIds [b] sends [a, c].
                            widgetIds.removeAll(myCardIds);
                            intent.putStringArrayListExtra("myCardIds", widgetIds);
                            setResult(153, intent);
                        } else if (result.getCode() == 51102) {
                            ToastUtils.showShort(this, getResources().getString(R.string.p_app_tag_no_edit));
                            setResult(152);
                        } else if (result.getCode() == 51103) {
                            ToastUtils.showShort(this, getResources().getString(R.string.p_app_card_no_edit));
                            setResult(153);
                        } else if (result.getCode() == 1) {
                            ToastUtils.showShort(this, result.getMsg());
                        }
                        finish();
                    }, throwable -> {
                        finish();
                        MLog.e(throwable.getMessage());
                    });
        }
    }

    /**
     * 初始化我的标签和更多标签
     */
    private void initData(List<EditTagsInfo> list) {
        for (EditTagsInfo card : list) {
            try {
                if (card.getTagType() != 0) {
                    // A missing module makes info null. The exception is caught and logged, and
                    // the card keeps its server name but is still sorted below.
                    ModuleInfo info = ModuleDao.getInstance(getContext()).queryForWidgetId(card.getWidgetId());
                    card.setName(info.getName());
                }
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }
            if (!card.isAuth()) {
                notMyCards.add(card);
            } else {
                myCards.add(card);
                myCardIds.add(card.getId());
                // oldCardIds is never cleared here, so it records the first selection this
                // activity builds.
                oldCardIds.add(card.getId());
            }
        }
        refreshView();
    }

    private void loadCache(boolean showErrorMessage) {
        // Reads and parses the cached JSON off the main thread. An empty cache string gives an
        // empty list. bindToLifecycle stops the result from reaching a finished activity.
        Observable.fromCallable(() -> {
            List<EditTagsInfo> cache = new ArrayList<>();
            String s = ConfigBean.getInstance().get("TagEdit_" + configId, "", true);
            if (!TextUtils.isEmpty(s)) {
                cache = new Gson().fromJson(s, new TypeToken<List<EditTagsInfo>>() {
                }.getType());
            }
            return cache;
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cache -> {
                    if (showErrorMessage) {
                        // When connected, the failure is reported as a server error; when offline,
                        // the tag error text is used.
                        ToastUtils.showShort(TagEditActivityCustom.this, getResources().getString(netWorkError ? R.string.p_app_server_error : R.string.p_app_tag_error));
                    }
                    if (cache != null && cache.size() > 0) {
                        initData(cache);
                    } else {
                        refreshView();
                    }
                });
    }

    private void refreshView() {
        // Builds a new merged adapter each time, with selected tags above more tags, and puts it
        // on the RecyclerView before the data is set.
        MergeAdapter mergeAdapter = new MergeAdapter(myCardAdapter, notMyCardAdapter);
        content.setAdapter(mergeAdapter);
        myCardAdapter.setData(myCards);
        notMyCardAdapter.setData(notMyCards);
    }

    /**
     * Compares ids position by position. Old [a, b] against current [b, a] is a change, and so is
     * a different count. Removing a tag and adding it back to the same place counts as no change.
     */
    private boolean hasChange() {
        boolean hasChange = true;
        //是否改变标签显示顺序
        if (myCards.size() == oldCardIds.size()) {
            int size = myCards.size();
            hasChange = false;
            for (int i = 0; i < size; i++) {
                if (!TextUtils.equals(myCards.get(i).getId(), oldCardIds.get(i))) {
                    hasChange = true;
                    break;
                }
            }
        }
        return hasChange;
    }

    private boolean hasParentChanged() {
        if (widgetIds.size() == oldCardIds.size()) {
            int size = widgetIds.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.equals(widgetIds.get(i), oldCardIds.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    public void onEvent(ConnectionChangeEvent event) {
        // Type -1 marks the device as offline; any other type marks it as online.
        netWorkError = event.getType() != -1;
    }

}
