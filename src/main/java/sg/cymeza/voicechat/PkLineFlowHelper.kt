package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager

object PkLineFlowHelper {
    /** Whether the PK play of one mode is running in the room. */
    class PlayState(private val mode: LivePkPlayMainMode) {
        /** True while the room's current PK mode is this one. */
        fun isPlaying(): Boolean {
            val current = LivePkModeProvider.getCurrentMode() ?: return false
            return current === LivePkModeProvider.getModeFor(mode)
        }
    }

    fun getPlayState(mode: LivePkPlayMainMode): PlayState = PlayState(mode)

    /** The seat channel of the mode; its isEnabled tells whether that PK's seats are in use. */
    fun channelStatus(mode: LivePkPlayMainMode): ChannelStatus = LivePkModeProvider.getModeFor(mode)

    fun combineLineFlow(defaultValue: Boolean): Flow<Boolean> {
        val valid = RoomHelper.getSessionState().isValid
        // No pk switch is on until a session reports one.
        val fallbackFlow: Flow<Boolean> = flowOf(false)
        // Without a valid session the fallback flow is returned unchanged, and the transform never
        // runs.
        if (!valid) {
            return fallbackFlow
        }
        RoomHelper.getMainController()
        val guestPkModel = SessionModelManager.findModel(GuestPkSessionModel::class.java)
        val switchFlow: Flow<Pair<Boolean, Boolean>>? = (guestPkModel as GuestPkSessionModel?)?.observeAsPublish { defaultValue }
        // Lined when either pk switch is on or the guest pk switch info reports it
        val transform: suspend (Boolean?, Boolean?, Pair<Boolean, *>?) -> Boolean = { pkEnable1, pkEnable2, guestPkSwitchInfo ->
            val areEqual = pkEnable1 == true
            var isLined = true
            if (!areEqual && pkEnable2 != true && (guestPkSwitchInfo == null || !guestPkSwitchInfo.component1())) {
                // Null inputs count as off, and a null switch info pair is treated like one whose
                // first value is false.
                isLined = false
            }
            LogFacade.info("CommonPK_CommonPkHelperImpl", "multiRoomAnyLineSwitchEvent receive: isLined=" + isLined + ",pkEnable1=" + pkEnable1 + ", pkEnable2=" + pkEnable2
                    + ", guestPkSwitchInfo=" + guestPkSwitchInfo)
            isLined
        }
        if (switchFlow != null) {
            // The fallback flow fills both pk switch slots; only the third input comes from the
            // guest pk model.
            @Suppress("UNCHECKED_CAST")
            return FlowCombiner(
                arrayOf(fallbackFlow, fallbackFlow, switchFlow),
                transform as suspend (Any?, Any?, Any?) -> Any?
            ) as Flow<Boolean>
        }
        BarcodeUtils.getYyDebugWrapper()
        // Reached in a valid session when no guest pk flow is available; callers get an exception,
        // not the fallback.
        throw IllegalStateException("FlowExt.forceMerge flow3 is null!")
    }
}
