/*
 * Lets the user choose and order the cards shown under a tag, with at most five unlocked cards in
 * the "my cards" list. On start it sends the config and tag ids to the server. It fetches and
 * stores any widget modules missing from the local ModuleDao, then splits the returned cards by
 * their auth flag into two adapters shown through one MergeAdapter. When the request fails it
 * falls back to the last response cached in ConfigBean. Add, delete and drag actions change
 * myCards and notMyCards in place, and are refused while netWorkError is false. On back, the
 * current order is compared with oldCardIds and, if it differs, is saved to the server before the
 * activity finishes.
 */
package com.drarezo.app.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gedc.waychat.R
import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.misc.TransactionManager
import com.drarezo.app.adapter.WorkplaceCardEditAdapterCustom
import com.drarezo.app.event.TagCardEvent
import com.drarezo.app.model.EditCardsRequestBody
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.drarezo.widget.adapter.MergeAdapter
import com.branoro.activity.McBaseActivity
import com.branoro.bean.ConfigBean
import com.branoro.events.ConnectionChangeEvent
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.database.dao.ModuleDao
import com.branoro.map.sdk.model.EditCardsInfo
import com.branoro.map.sdk.model.ModuleInfo
import com.branoro.map.sdk.model.TagCardInfo
import com.branoro.widget.itemtouch.SimpleItemTouchHelperCallback
import app.eventbus.rx.transformer.ResultTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 标签编辑
 */
class CardEditActivityCustom : McBaseActivity() {

    /**
     * Both are read from the intent in onCreate and are used in the edit request, the cache key
     * and the save parameters.
     */
    private var tagIdentifier: String? = null
    private var configId: String? = null
    /**
     * Upper bound checked through addedTagNum in onClickAdd; locked cards in myCards do not count
     * against it.
     */
    private val MAX_CARDS_NUM = 5

    /**
     * Ids of the cards that were authorized when loaded, in load order; hasChange compares myCards
     * against this baseline.
     */
    private val oldCardIds: MutableList<String> = mutableListOf()

    /**
     * Cards with isAuth true go to myCards and the rest to notMyCards; add and delete move an item
     * between the two lists.
     */
    private val myCards: MutableList<EditCardsInfo> = mutableListOf()
    private val notMyCards: MutableList<EditCardsInfo> = mutableListOf()

    private var myCardAdapter: WorkplaceCardEditAdapterCustom? = null
    private var notMyCardAdapter: WorkplaceCardEditAdapterCustom? = null

    /**
     * 而前标签未灰色的 个数
     */
    private fun addedTagNum(): Int{
        // Counts only cards whose lock value is 0, e.g. three unlocked and two locked cards give
        // 3, so one more card may still be added.
        var num = 0
        myCards.forEach {
            if(it.getIsLock() == 0){
                num ++
            }
        }
        return num
    }

    /**
     * Holds true while the device is connected, despite the name: it starts true, is set by
     * checkNetWork and ConnectionChangeEvent, and every edit handler refuses to act when it is
     * false.
     */
    private var netWorkError = true;

    /**
     * Filled from the "ids" string-list extra in onCreate.
     */
    private var ids: ArrayList<String> = ArrayList()

    private fun afterView(){
        findViewById<RecyclerView>(com.branoro.connect.R.id.content).layoutManager = LinearLayoutManager(this)
        myCardAdapter = WorkplaceCardEditAdapterCustom(R.string.p_app_my_card_title, R.layout.p_app_empty_card_view)
        notMyCardAdapter = WorkplaceCardEditAdapterCustom(R.string.p_app_more_card_title, R.layout.p_card_edit_empty)
        // Dragging is limited to vertical moves on cards whose lock value is not 1; locked cards
        // stay where they are.
        val callback = object :SimpleItemTouchHelperCallback(myCardAdapter){
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val module = myCardAdapter!!.getItem(viewHolder.adapterPosition)
                return if (module != null && module.getIsLock() != 1) ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else ItemTouchHelper.Callback.makeMovementFlags(0, 0)
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val targeItem = myCardAdapter!!.getItem(target.adapterPosition)
                // Refuses a move onto an empty position or a locked card, so an unlocked card
                // cannot take a locked card's slot.
                if (targeItem == null || targeItem.getIsLock() == 1) {
                    return false
                }
                return super.onMove(recyclerView, source, target)
            }


            // A long press does not start a drag; only onDragStart calls helper.startDrag.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }
        }
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(findViewById<RecyclerView>(com.branoro.connect.R.id.content))
        myCardAdapter!!.setOnClickListener(object : WorkplaceCardEditAdapterCustom.OnClickListener {
            override fun onDragStart(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                // Shows an error toast and ignores the action while offline; the same guard opens
                // every handler below.
                if(!netWorkError){
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                helper.startDrag(viewHolder)
            }

            override fun moved() {

            }

            override fun onDragEnd(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {

            }

            override fun onClickDelete(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                if(!netWorkError){
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                // Clears the auth flag and appends the card to the end of notMyCards; the row is
                // animated out of myCardAdapter while notMyCardAdapter gets the whole list again.
                moduleInfo.setAuth(false)
                myCards.remove(moduleInfo)
                myCardAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
                notMyCards.add(moduleInfo)
                notMyCardAdapter!!.setData(notMyCards)
            }

            override fun onClickAdd(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                if(!netWorkError){
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                // Blocks the add when five unlocked cards are already chosen; an accepted card
                // gets isAuth true and is appended after the existing cards.
                if(addedTagNum() >= MAX_CARDS_NUM){
                    ToastUtils.showShort(this@CardEditActivityCustom, getString(R.string.p_app_card_number))
                    return
                }
                moduleInfo.setAuth(true)
                notMyCards.remove(moduleInfo)
                notMyCardAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
                myCards.add(moduleInfo)
                myCardAdapter!!.setData(myCards)
            }
        })
        // Repeats the handlers given to myCardAdapter, so add and delete move a card between the
        // same two lists whichever section raised the event.
        notMyCardAdapter!!.setOnClickListener(object : WorkplaceCardEditAdapterCustom.OnClickListener {
            override fun onDragStart(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                if(!netWorkError){
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                helper.startDrag(viewHolder)
            }

            override fun moved() {
            }

            override fun onDragEnd(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
            }

            override fun onClickDelete(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                if(!netWorkError){
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                moduleInfo.setAuth(false)
                myCards.remove(moduleInfo)
                myCardAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
                notMyCards.add(moduleInfo)
                notMyCardAdapter!!.setData(notMyCards)
            }

            override fun onClickAdd(moduleInfo: EditCardsInfo, viewHolder: WorkplaceCardEditAdapterCustom.CardEditViewHolder) {
                if(!netWorkError){
                    ToastUtils.showShort(context, resources.getString(R.string.p_app_tag_action_error))
                    return
                }
                if(addedTagNum() >= MAX_CARDS_NUM){
                    ToastUtils.showShort(this@CardEditActivityCustom, getString(R.string.p_app_card_number))
                    return
                }
                moduleInfo.setAuth(true)
                notMyCards.remove(moduleInfo)
                notMyCardAdapter!!.notifyItemRemoved(viewHolder.adapterPosition)
                myCards.add(moduleInfo)
                myCardAdapter!!.setData(myCards)
            }
        })

        handlerData();
    }

    private fun checkNetWork(){
        // True when NetworkUtils reports a connection; the !! throws if context is null.
        netWorkError = NetworkUtils.isConnected(context!!)
    }

    private fun handlerData(){
        showLoading()
        // Both lists are cleared first so that the response or the cache fills them from empty.
        myCards.clear()
        notMyCards.clear()

        // The body is the Gson JSON of EditCardsRequestBody carrying configId and tagIdentifier,
        // sent as UTF-8 JSON.
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(EditCardsRequestBody( "YOUR_APP_KEY", true, configId, tagIdentifier)));

        MapSDK.provideMapRestClient(this)
                .userGetEditCardsInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer())
                .flatMap { result ->
                    if (result.isSuccess && result.data != null) {
                        val cards = (result.data as TagCardInfo<*>).getCards() as List<EditCardsInfo>
                        // Collects the widget ids of returned cards that have no row in ModuleDao
                        // yet; cards with a null widget id are skipped.
                        val widgetIds = mutableListOf<String>()
                        for (card in cards) {
                            if (card.getWidgetId() != null) {
                                val module = ModuleDao.getInstance(this@CardEditActivityCustom).queryForWidgetId(card.getWidgetId())
                                if (module == null) widgetIds.add(card.getWidgetId())
                            }
                        }
                        var api: Observable<out Result<*>>? = null
                        if (widgetIds.size > 0) {
                            api = MapSDK.provideMapRestClient(context)
                                    .getWidgetsWithLangByIds(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(widgetIds.toTypedArray())))
                        }
                        // When widgets must be fetched, the widget response and the card response
                        // are merged into one stream. Later stages therefore see two results and
                        // tell them apart by the type of their data.
                        return@flatMap if (api != null) Observable.merge<Result<*>>(api, Observable.just(result)) else Observable.just<Result<*>>(result)
                    }
                    return@flatMap Observable.just<Result<*>>(result)
                }
                .map {
                    // A successful list result is the widget response. Each ModuleInfo gets
                    // cardSerial and is inserted or updated within one database transaction on the
                    // io thread, and every result is passed on unchanged.
                    if (it.isSuccess && it.data is List<*>) {
                        val list = it.data as List<ModuleInfo>
                        val moduleDao = context?.let { it1 -> ModuleDao.getInstance(it1) }
                        val dao: Dao<ModuleInfo, String> = moduleDao!!.dao
                        TransactionManager.callInTransaction(
                                dao.connectionSource, Callable {
                            if (!list.isEmpty()) {
                                for (info in list) {
                                    info.cardSerial()
                                    moduleDao.insertOrUpdate(info)
                                }
                            }
                            true
                        })
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideTipsDialog()
                    // A successful TagCardInfo result is cached and shown, and a failed one falls
                    // back to the cache. A list result was already stored above and needs no UI
                    // work. Any other payload also falls back to the cache.
                    if (it.data is TagCardInfo<*>) {
                        if(it.isSuccess){
                            val cards = (it.data as TagCardInfo<*>).getCards() as List<EditCardsInfo>
                            // The key must match the one read in loadCache, or the fallback finds
                            // nothing.
                            ConfigBean.getInstance().config("CardEdit_" + configId + "+_" + tagIdentifier, Gson().toJson(cards), true)
                            loadData(cards)
                        }else{
                            loadCache()
                        }
                    }else if (it.data !is List<*>) {
                        loadCache()
                    }
                }, {
                    // Any stream error, including one from the widget request, falls back to the
                    // cache.
                    hideTipsDialog()
                    loadCache()
                    MLog.e(it.message)
                })
    }

    private fun hasChange(): Boolean{
        // Order counts: old [a, b] with current [b, a] differs at index 0 and returns true, as
        // does any change in length.
        if(myCards.size != oldCardIds.size){
            return true
        }else{
            for (i in 0 until myCards.size){
                if(!TextUtils.equals(myCards[i].getId(),oldCardIds[i])){
                    return true
                }
            }
        }
        return false
    }

    private fun hasParentChange(): Boolean{
        if(ids.size != oldCardIds.size){
            return true
        }else{
            for (i in 0 until oldCardIds.size){
                if(!TextUtils.equals(ids[i],oldCardIds[i])){
                    return true
                }
            }
        }
        return false
    }

    /**
     * 显示本地标签信息
     */
    private fun loadCache(){
        // The toast uses a server-error text while connected and a tag-error text while offline;
        // the cached cards are then shown either way.
        if(netWorkError){
            ToastUtils.showShort(this,getString(R.string.p_app_server_error));
        }else{
            ToastUtils.showShort(this,getString(R.string.p_app_tag_error));
        }
        Observable
            .fromCallable {
                // A missing or empty entry yields an empty list, so loadData only redraws both
                // sections empty.
                val json = ConfigBean.getInstance().get("CardEdit_" + configId + "+_" + tagIdentifier, "", true)
                var cards: List<EditCardsInfo> = ArrayList()
                if (!TextUtils.isEmpty(json)) {
                    cards = Gson().fromJson(json, Array<EditCardsInfo>::class.java).toList()
                }
                cards
            }
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                loadData(it)
            })
    }

    /**
     * 加载数据
     */
    private fun loadData(editCardsInfos: List<EditCardsInfo>?) {
        if(null != editCardsInfos && !editCardsInfos.isEmpty()) {
            editCardsInfos.forEach {
                try {
                    // The name is taken from the local module with the same widget id. Any
                    // exception, such as a missing module, is swallowed and the card keeps the
                    // name it came with.
                    val module = ModuleDao.getInstance(context).queryForWidgetId(it.getWidgetId())
                    it.setName(module.getName())
                }catch (e: Exception){

                }
                // Authorized cards keep their incoming order in myCards and oldCardIds, and that
                // order becomes the baseline for hasChange.
                if (!it.isAuth) {
                    notMyCards.add(it)
                } else {
                    myCards.add(it)
                    oldCardIds.add(it.getId())
                }
            }
        }
      refreshView()
    }

    private fun refreshView(){
        // A new MergeAdapter is set on each call, with the my-cards section first and the other
        // cards after it.
        val mergeAdapter = MergeAdapter(myCardAdapter, notMyCardAdapter)
        findViewById<RecyclerView>(com.branoro.connect.R.id.content).adapter = mergeAdapter
        myCardAdapter!!.setData(myCards)
        notMyCardAdapter!!.setData(notMyCards)
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun getActionBarTitle(): Int {
        return R.string.p_app_my_card_edit_title
    }

    override fun onBackPressed() {
        // Without a change the activity closes at once and nothing is sent.
        if(!hasChange()){
            finish()
        }else{
            // The body is the whole myCards list in its current order. tagIdentifier and configId
            // go as parameters and must be present, since !! throws otherwise.
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(myCards));
            val params: HashMap<String, String> = hashMapOf();
            params["tagIdentifier"] = tagIdentifier!!
            params["configId"] = configId!!
            MapSDK.provideMapRestClient(this)
                    .saveCardInfo(params, requestBody)
                    .subscribeOn(Schedulers.io())
                    .compose(ResultTransformer())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        MLog.i(it.msg)
                        // Success posts TagCardEvent with true. Codes 51102 and 51103 each show
                        // their own message and post it with false, and code 1 shows the server
                        // message without posting.
                        if(it.isSuccess) {
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, true))
                        }else if(it.code == 51102){
                            ToastUtils.showShort(this@CardEditActivityCustom, resources.getString(R.string.p_app_tag_no_edit))
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, false))
                        }else if(it.code == 51103){
                            ToastUtils.showShort(this@CardEditActivityCustom, resources.getString(R.string.p_app_card_no_edit))
                            EventBus.getDefault().post(TagCardEvent(tagIdentifier, false))
                        }else if(it.code == 1){
                            ToastUtils.showShort(this@CardEditActivityCustom, it.msg)
                        }
                        // The activity finishes after any response and also after an error, so a
                        // failed save leaves the server unchanged.
                        finish();
                    }, {
                        MLog.e(it.message)
                        finish()
                    })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_app_card_edit)
        // The extras must be read before afterView, because afterView starts the request that uses
        // them.
        tagIdentifier = intent.getStringExtra("tagIdentifier")
        configId =  intent.getStringExtra("configId")
        val ids =  intent.getStringArrayListExtra("ids")
        if(ids != null){
            this.ids.addAll(ids)
        }
        afterView()
        // Sets netWorkError from the current connection; before this call it keeps its initial
        // true.
        checkNetWork()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @UiThread
    fun onEvent(event: ConnectionChangeEvent) {
        // An event type of -1 marks the device offline and blocks edits; any other type allows
        // them again.
        netWorkError = event.type != -1
    }
}
