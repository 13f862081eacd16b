package sg.cymeza.voicechat

import com.lorlator.mobile.mediasdk.YYMedia
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomUiGlobals

/**
 * The audio mixer module's start-up for a new media instance of a room session: it reads the
 * mixer switch and logs the session it starts for.
 */
class MediaSdkInitializer(
    yymedia: YYMedia,
    sdkState: RoomState,
) {

    companion object {
        const val moduleId = 0

        private val logTag = LiveTag.ofModule("sdk", LiveTag.Category.MODULE, "audioMixer")
    }

    init {
        val mixerEnabled = RoomUiGlobals.settings2.audioMixerEnabled()
        LiveLog.info(
            logTag,
            "init media=$yymedia appType=${sdkState.appType} appSubType=${sdkState.appSubType} " +
                "liveMode=${sdkState.liveMode} mixerEnabled=$mixerEnabled"
        )
    }
}
