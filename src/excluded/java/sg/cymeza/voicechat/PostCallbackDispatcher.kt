package sg.cymeza.voicechat

import sg.dalvadex.live.post.audio.PostAudioActivity

/** Play-state listener of the audio post screen's record view (kind 0): the replay icon and hint follow it. */
class PostCallbackDispatcher(private val activity: PostAudioActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(playing: Boolean) {
        when (kind) {
            0 -> {
                activity.hasRecording = playing
                activity.refreshViews()
            }
        }
    }
}
