/*
 * Gives Gson the generic List<ElementMsgCard> type for card JSON.
 */
package com.drarezo.sn

import com.google.gson.reflect.TypeToken
import com.drarezo.im.biz.model.ElementMsgCard

class CardListType : TypeToken<List<ElementMsgCard>>()
