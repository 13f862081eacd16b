package sg.cymeza.voicechat

import com.lorlator.mobile.mediasdk.YYMedia
import sg.dalvadex.live.room.LiveTag

class MediaSdkInitializer(
    yymedia: YYMedia,
    sdkState: RoomState,
) {

    companion object {
        const val moduleId = 0

        private val logTag = LiveTag.ofModule("sdk", LiveTag.Category.MODULE, "audioMixer")
    }

    init {
        // Each new instance calls apiExists once with a new SdkModuleTask(3).
        apiExists(SdkModuleTask(3))
    }
}
