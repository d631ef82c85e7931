/*
 * Declares another private Gson type token capturing the IMMessage type.
 */
package com.drarezo.plugin

import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.model.IMMessage

private class TransformIMMessageTypeToken : TypeToken<IMMessage>()
