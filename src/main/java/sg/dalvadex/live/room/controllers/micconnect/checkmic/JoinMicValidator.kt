/*
 * Caches whether the user may join the mic as a JoinMicValidateResult. fetch() sends a
 * PCS_CheckMicPopupReq and passes a successful PCS_CheckMicPopupRes, as a ViewStateSource, to
 * update(), which turns its flags into the cached result. Later fetches reuse that result unless
 * they are forced. Both methods do nothing while enabled is false. Construction registers a
 * broadcast receiver, given this validator, for the login-change and logout actions.
 */
package sg.dalvadex.live.room.controllers.micconnect.checkmic

import android.content.IntentFilter
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ChannelLimits
import sg.cymeza.voicechat.JoinMicValidateResult
import sg.cymeza.voicechat.MicJoinBroadcastReceiver
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.SwitchValueSupplier
import sg.cymeza.voicechat.ViewStateSource
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals

class JoinMicValidator {
    companion object {
        const val ZERO = 0
    }

    /**
     * Read once on first access; a supplier value that is not a Boolean makes the cast throw.
     */
    internal val enabled by lazy {
        SwitchValueSupplier(3).invoke() as Boolean
    }

    private var result: JoinMicValidateResult? = null

    init {
        try {
            // A null uiCallBack or a failed registration is caught and logged, so construction
            // still completes.
            RoomUiGlobals.uiCallBack!!.broadcastAction.let { broadcastAction ->
                AppContext2.context.registerReceiver(
                    MicJoinBroadcastReceiver(this, broadcastAction),
                    IntentFilter().apply {
                        addAction("sg.cymeza.voicechat.action.LOGIN_UID_CHANGED")
                        addAction("sg.cymeza.voicechat.action.LOCAL_LOGOUT")
                    }
                )
            }
        } catch (e: Throwable) {
            YYLog.errorWithThrowable(
                "JoinMicValidator",
                "initUserChangedReceiver() called with error",
                e
            )
        }
    }

    fun update(from: String, validate: ViewStateSource) {
        if (!enabled) {
            return
        }

        // result is assigned inside this run block, which runs while the log argument is built, so
        // removing the logging would drop the update; in a voice room nothing changes.
        YYLog.info("JoinMicValidator", run {
            val enabled = ChannelLimits.defaultPolicy
            if (RoomHelper.sessionState.isVoiceRoom()) {
                "update() called but not satisfy condition, from = $from"
            } else {
                // Not visible and enabled sets the default policy; visible blocks joining with
                // minLevel from getIndex(), e.g. limit_level "5" gives 5; not visible and not
                // enabled leaves result unchanged.
                if (!validate.isVisible() && validate.isEnabled()) {
                    result = ChannelLimits.defaultPolicy
                } else if (validate.isVisible()) {
                    result = JoinMicValidateResult(
                        canJoin = false,
                        minLevel = validate.getIndex()
                    )
                }

                "update() called, from = $from, result = $result"
            }
        })
    }

    fun fetch(from: String, forceUpdate: Boolean) {
        if (!enabled) {
            return
        }

        if (result != null && !forceUpdate) {
            YYLog.info(
                "JoinMicValidator",
                "fetch() called, result is not null, from = $from, forceUpdate = $forceUpdate, result = $result"
            )
            return
        }

        val req = PCS_CheckMicPopupReq()
        YYLog.info("JoinMicValidator", "fetch() called, from = $from, req = $req")
        SessionManager2.instance.sendRequestDefault(
            req,
            object : RequestCallback<PCS_CheckMicPopupRes>() {
                override fun onResponse(p0: PCS_CheckMicPopupRes?) {
                    YYLog.info(
                        "JoinMicValidator",
                        "fetch() called, from = $from, onResponse() called with: p0 = $p0"
                    )
                    // Any other response, and a timeout, only logs and leaves result as it was, so
                    // a null result is tried again on the next fetch.
                    if (p0 != null && p0.getRescode() == 0) {
                        update("fetch", p0)
                    }
                }

                override fun onTimeout() {
                    YYLog.info("JoinMicValidator", "fetch() called, from = $from, onTimeout() called")
                }
            }
        )
    }
}
