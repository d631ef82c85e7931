/*
 * Forwards team membership events (members added or removed, a member leaving, a team dismissed)
 * to an optional IpcImListener, serving both as an IPC stub and as a local team listener. Built
 * without a target, every callback does nothing. In that case id() falls back to a timestamp taken
 * lazily on first request, so it stays stable for the object's lifetime.
 */
package com.drarezo.ipc

import com.drarezo.im.api.listener.TeamListener
import com.drarezo.im.api.listener.TeamManagerListener
import com.drarezo.plugin.IpcImListener

open class ProcessImListener : IpcImListener.Stub, TeamManagerListener,
    TeamListener {

    /**
     * Captured once, at the first id() call made without a target, not at construction.
     */
    private val idLazy by lazy { System.currentTimeMillis() }
    private var ipcListener: IpcImListener? = null

    constructor(ipcImListener: IpcImListener) {
        ipcListener = ipcImListener
    }

    constructor()

    override fun id(): Long {
        return ipcListener?.id() ?: currentId()
    }

    override fun add(
        teamId: String?,
        from: String?,
        uids: Array<out String?>?,
        appkeys: Array<out String?>?,
        nickNames: Array<out String?>?
    ) {
        ipcListener?.add(teamId, from, uids, appkeys, nickNames)
    }

    override fun remove(
        teamId: String?,
        from: String?,
        uids: Array<out String?>?,
        appkeys: Array<out String?>?,
        nickNames: Array<out String?>?
    ) {
        ipcListener?.remove(teamId, from, uids, appkeys, nickNames)
    }

    override fun memberLeaved(
        from: String?,
        teamId: String?,
        teamName: String?,
        fApp: String?,
        nickName: String?
    ) {
        ipcListener?.memberLeaved(from, teamId, teamName, fApp, nickName)
    }

    override fun dismissed(from: String?, appkey: String?, teamId: String?, teamName: String?) {
        ipcListener?.dismissed(from, appkey, teamId, teamName)
    }

    private fun currentId(): Long {
        return idLazy
    }
}
