/*
 * Drives the matching fragment's TextureVideoView with two bundled mp4 assets: play opens both,
 * hands the first descriptor to the view's b, calls the view's v through runWithContext on the
 * scope from DispatcherHolder, then installs a MatchingVideoListener holding the second descriptor
 * as the view's s. The listener's hasStarted flag decides whether x hands over that second
 * descriptor or only calls v again. Any exception in play, such as a missing asset, is logged and
 * swallowed.
 */
package sg.cymeza.voicechat

import android.content.res.AssetFileDescriptor
import androidx.lifecycle.lifecycleScope
import sg.dalvadex.live.imchat.widget.TextureVideoView
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment

class MatchingVideoPlayer(private val fragment: EyeMatchMatchingFragment) {


    suspend fun play() {
        try {
            val video1Desc = ResourceHelper.assets2.openFd("mp4/eye_match_1.mp4")
            // Both descriptors are opened before anything plays, so a missing second asset also
            // stops the first video.
            val video2Desc = ResourceHelper.assets2.openFd("mp4/eye_match_2.mp4")
            (fragment.binding.view as TextureVideoView).b(video1Desc)
            LogFacade.info(fragment.logTag, "playMatchingVideo start----video1")
            val defaultDispatchers = DispatcherHolder.getScope()
            CoroutineBuilders.runWithContext(defaultDispatchers, {
                (fragment.binding.view as TextureVideoView).v()
            })
            (fragment.binding.view as TextureVideoView).s = MatchingVideoListener(fragment, video2Desc)
        } catch (e: Exception) {
            LogFacade.warn(fragment.logTag, "playMp4 error:${e.message}")
        }
    }

    class MatchingVideoListener(
        private val fragment: EyeMatchMatchingFragment,
        private val descriptor: AssetFileDescriptor
    ) : TextureVideoView.a {

        /**
         * False until x has passed the second descriptor; only x sets it, so the switch happens
         * once per listener.
         */
        private var hasStarted = false
        override fun onError(i: Int, s: String?) {
            LogFacade.warn(fragment.logTag, "playMp4:$s  error:$i")
        }

        override fun w(state: TextureVideoView.State?) {
        }

        override fun x() {

            // First completion switches to the second video, later ones replay it
            CoroutineBuilders.launchWithDefaults(fragment.lifecycleScope, {
                if (hasStarted) {
                    (fragment.binding.view as TextureVideoView).v()
                } else {
                    LogFacade.info(fragment.logTag, "playMatchingVideo start----video2")
                    (fragment.binding.view as TextureVideoView).b(
                        descriptor
                    )
                    (fragment.binding.view as TextureVideoView).v()
                    hasStarted = true
                }
            })
        }

        override fun y() {
        }

        override fun z(i: Int) {
        }

    }
}
