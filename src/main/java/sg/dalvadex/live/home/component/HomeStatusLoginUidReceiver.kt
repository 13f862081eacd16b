/*
 * Handles a broadcast by resolving PayRefreshComponent on AppContextHolder's top activity and
 * calling reload on it. Nothing happens for a visitor, when there is no top activity, or when that
 * activity has no such component. The intent's contents and the passed context are not read.
 */
package sg.dalvadex.live.home.component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.ComponentResolver
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.PayRefreshComponent

/**
 * Reloads the pay component of the top activity when the login uid changes.
 */
class HomeStatusLoginUidReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        val connectionState = LoginStateManager
        if (!connectionState.isVisitor) {
            if (!connectionState.isVisitor) {
                val activity = AppContextHolder.getTopActivity()
                if (activity != null) {
                    val payRefreshComponent: PayRefreshComponent? =
                        ComponentResolver.resolveComponent(activity, PayRefreshComponent::class.java)
                    payRefreshComponent?.reload()
                }
            }
        }
    }
}
