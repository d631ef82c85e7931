/*
 * Supplies Gson the runtime type for deserializing one OnlineDocListItem.
 */
package com.drarezo.plugin

import com.google.gson.reflect.TypeToken

internal class OnlineDocItemType : TypeToken<OnlineDocList.OnlineDocListItem>()
