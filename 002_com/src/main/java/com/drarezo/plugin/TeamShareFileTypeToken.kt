/*
 * Declares a private Gson type token capturing the TeamShareFile type.
 */
package com.drarezo.plugin

import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.model.TeamShareFile

private class TeamShareFileTypeToken : TypeToken<TeamShareFile>()
