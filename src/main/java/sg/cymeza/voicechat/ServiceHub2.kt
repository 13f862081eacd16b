package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

/**
 * App-wide backpack hub: holds the backpack-obtained dialog on screen, if any (a new one replaces
 * it and its dismissal clears it), and reloads the backpack when the server issues items.
 */
object ServiceHub2 : BaseViewModel() {
    private const val TAG = "ServiceHub"

    @JvmField
    var currentDialog: CommonBaseDialog? = null

    @JvmField
    val instance: ServiceHub2 = this

    /** The hub's coroutine scope, closed with the hub. */
    fun viewModelScope(): CoroutineScope = getScope()

    /** Drops the cached backpack and queries it again. */
    fun reloadBackpack() {
        LogFacade.info(TAG, "reload backpack")
        UserPackageCache.dirty = true
        UserPackageCache.refreshUserPackages(true, null)
    }

    /** The backpack-issued push is registered: load the backpack once, so items issued before it show. */
    fun onPushRegistered() {
        reloadBackpack()
    }
}
