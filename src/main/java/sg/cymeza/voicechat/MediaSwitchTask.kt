package sg.cymeza.voicechat

import sg.dalvadex.mediasdk.MediaSdkManager

/** Switches the media SDK to a new app type on the media task thread. */
class MediaSwitchTask(
    private val holder: ControllerHolder,
    private val newAppType: Int,
    private val oldAppType: Int,
    private val isApplyRemoteConfig: Boolean,
    private val isMultiLive: Boolean,
) : MediaTask {
    override fun invoke() {
        (holder.mediaService() as MediaSdkManager).switchAppType(newAppType, oldAppType, isApplyRemoteConfig, isMultiLive)
    }
}
