/*
 * Supplies Gson the runtime type for deserializing a TeamShareFile.
 */
package com.drarezo.plugin

import com.google.gson.reflect.TypeToken
import com.drarezo.im.api.model.TeamShareFile

internal class TeamShareFileType : TypeToken<TeamShareFile>()
