/*
 * A broadcast receiver that maps two login broadcasts onto JoinMicValidator. A UID change starts a
 * new fetch, and a local logout resets the state without fetching.
 */
package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import sg.dalvadex.live.room.controllers.micconnect.checkmic.JoinMicValidator

/**
 * Resets the join-mic state in [JoinMicValidator] when the login UID changes
 * or the user logs out locally.
 */
class MicJoinBroadcastReceiver(
    val validator: JoinMicValidator,
    val listener: FeatureMarker2,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // This check comes first, so while the validator is disabled both actions are ignored.
        if (!validator.enabled) return
        val action = intent.action

        if (TextUtils.equals(action, "sg.cymeza.voicechat.action.LOGIN_UID_CHANGED")) {
            AppLog.info("JoinMicValidator", "onReceive() called with: broadcastAction.actionUserChanged")
            // A UID change fetches again with true passed. Logout, below, sets
            // ChannelLimits.noLimit directly.
            validator.fetch("actionUserChanged", true)
        } else if (TextUtils.equals(intent.action, "sg.cymeza.voicechat.action.LOCAL_LOGOUT")) {
            AppLog.info("JoinMicValidator", "onReceive() called with: broadcastAction.actionLocalLogout")
            validator.update("actionUserChanged", ChannelLimits.noLimit)
        }
    }
}
