/*
 * Supplies Gson the runtime type for deserializing an array of IMMessage.
 */
package com.drarezo.plugin

import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.model.IMMessage

internal class DeleteMsgArrayType : TypeToken<Array<IMMessage>>()
