/*
 * Runs one of two jobs on whatever thread posts it. Type 1 sets a 1.0 crop ratio on the picture
 * clip screen. The other type builds the media engine for a voice session from the session's SDK
 * state, optionally wraps it for logging, and publishes it to the session's audio stats and to the
 * session itself.
 */
package sg.cymeza.voicechat

import com.lorlator.mobile.mediasdk.YYMedia
import sg.dalvadex.live.widget.clip.PictureClipActivity

/**
 * taskType picks how payload is cast: 1 expects a PictureClipActivity, and any other value expects a
 * VoiceMediaSession. A mismatched payload throws ClassCastException.
 */
class DispatchTask(val payload: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            1 -> {
                val activity = payload as PictureClipActivity
                activity.selectRatio(1.0f, null)
            }

            else -> {
                val session = payload as VoiceMediaSession
                val state = session.sdkState
                val appType = AppTypeMapper.toAppType(state.appType)
                val appSubType = AppTypeMapper.toAppSubType(state.appSubType)
                val context = session.context
                // This throws if the app type has no mapping.
                var media = YYMedia(context, appType!!)
                if (VoiceMediaSession.debugEnabled) {
                    media = LoggingMediaEngine(media, context, appType)
                }
                MediaSdkInitializer(media, state)
                val audioStats = session.audioStats
                // The engine is handed to audio stats under that object's lock. The session's own
                // field is set last, after the sub type and live host mode are applied.
                synchronized(audioStats) {
                    audioStats.media = media
                }

                media.setAppSubType(appSubType)
                media.setLiveVideoHost(state.liveMode)
                session.yyMedia = media
            }
        }
    }
}
