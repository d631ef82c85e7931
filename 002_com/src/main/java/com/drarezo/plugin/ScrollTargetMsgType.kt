package com.drarezo.plugin

import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.model.IMMessage

/**
 * Captures IMMessage as a reflected type for Gson deserialization.
 */
internal class ScrollTargetMsgType : TypeToken<IMMessage>()
