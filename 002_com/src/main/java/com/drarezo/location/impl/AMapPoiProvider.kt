package com.drarezo.location.impl

import android.content.Context
import app.map.PoiSearchListener
import app.map.amap.AmapPoiInfo
import com.amap.api.services.core.PoiItem
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.drarezo.location.PoiProvider
import com.drarezo.util.LocaleHelper
import java.util.Locale

class AMapPoiProvider(context: Context) : PoiProvider, PoiSearch.OnPoiSearchListener {
    private var poiListener: PoiSearchListener? = null
    private val appContext = context

    init {
        ServiceSettings.getInstance().apply {
            language = if (LocaleHelper.getLocale(appContext) == Locale.SIMPLIFIED_CHINESE) {
                "zh-CN"
            } else {
                "en"
            }
        }
    }

    override fun poiSearch(keyword: String?, pageSize: Int, pageNum: Int, latitude: Double, longitude: Double, city: String?, listener: PoiSearchListener) {
        poiListener = listener
        ServiceSettings.getInstance().apply {
            language
        }

        val query = PoiSearch.Query(keyword, null, city)
        query.pageSize = pageSize
        query.pageNum = pageNum
        val poiSearch = PoiSearch(appContext, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun onDestroy() {
        poiListener = null
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, errorCode: Int) {
        val list = mutableListOf<AmapPoiInfo>()
        if (poiItem != null) {
            list.add(AmapPoiInfo(poiItem))
        }
        poiListener?.onPoiSearched(list, errorCode)
    }

    override fun onPoiSearched(pageResult: PoiResult?, errorCode: Int) {
        val list = mutableListOf<AmapPoiInfo>()
        pageResult?.let {
            for (poiItem in it.pois) {
                list.add(AmapPoiInfo(poiItem))
            }
        }
        poiListener?.onPoiSearched(list, errorCode)
    }
}
