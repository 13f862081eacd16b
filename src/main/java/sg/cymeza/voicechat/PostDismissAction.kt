package sg.cymeza.voicechat

import sg.dalvadex.live.post.audio.PostAudioActivity

/** Recording-stopped listener of the audio post screen (kind 0): the screen moves to the recorded mode. */
class PostDismissAction(private val activity: PostAudioActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                activity.mode = 2
                activity.hasRecording = false
                activity.refreshViews()
            }
        }
    }
}
