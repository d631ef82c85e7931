/*
 * Supplies Gson the runtime type for a nullable IMMessage.
 */
package com.drarezo.plugin

import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.model.IMMessage

internal class ForwardMsgType : TypeToken<IMMessage?>()
