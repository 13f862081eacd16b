/*
 * Serves three unrelated roles. It looks up the live library config from the room service. It
 * passes a Bundle through a Play services task continuation, dropping any bundle that carries the
 * "google.messenger" key. It also returns the user session's config as a provider value. The class
 * holds no state, so the three companion instances behave identically, and the MixAnimPlugin
 * constructor discards its argument.
 */
package sg.cymeza.voicechat

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import android.os.Bundle

import com.tencent.qgame.animplayer.mix.MixAnimPlugin

import sg.dalvadex.live.room.RoomSessionManager

class LiveConfigProvider() : ValueProvider3<Any?>,
    SuccessContinuation<Bundle?, Bundle?> {

    constructor(mixAnimPlugin: MixAnimPlugin) : this()

    fun getLiveLibConfig(): LiveLibConfig? {
        val roomSessionManager = RoomSession.getRoomService() as RoomSessionManager?
        if (roomSessionManager != null) {
            val config = roomSessionManager.liveLibConfig
            if (config != null) {
                return config
            }
            YYLog.info(RoomSessionManager.TAG, "getLiveLibConfig() called, liveLibConfig is null!")
            // When the service exists but has no config yet, a default implementation wrapped in
            // SafeFeatureFlags is returned, so null means only that the service is missing.
            return SafeFeatureFlags(LiveLibConfig.DefaultImpl())
        }
        YYLog.error("RoomServiceCallBack", "getSettings roomSessionManager is null")
        return null
    }

    /**
     * A bundle holding the "google.messenger" key is replaced with null before it reaches Tasks.forResult.
     */
    override fun then(value: Bundle?): Task<Bundle?> {
        val bundle = value

        return Tasks.forResult(
            if (((bundle == null) || !bundle.containsKey("google.messenger")))
                bundle
            else
                null
        )
    }

    /** The current user session's locally held config (null until the service process set it). */
    override fun get(): Any? {
        return UserSession.instance.yYConfigImpl
    }

    companion object {
        @JvmField
        val primary: LiveConfigProvider = LiveConfigProvider()

        @JvmField
        val secondary: LiveConfigProvider = LiveConfigProvider()

        @JvmField
        val tertiary: LiveConfigProvider = LiveConfigProvider()
    }
}
