/*
 * Declares a private Gson type token capturing OnlineDocList.OnlineDocListItem.
 */
package com.drarezo.plugin

import com.google.gson.reflect.TypeToken

private class OnlineDocListItemTypeToken : TypeToken<OnlineDocList.OnlineDocListItem>()
