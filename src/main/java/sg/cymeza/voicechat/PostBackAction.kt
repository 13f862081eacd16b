package sg.cymeza.voicechat

import sg.dalvadex.live.post.audio.PostAudioActivity

/** Back button of the audio post screen: behaves like the system back key. */
class PostBackAction(private val activity: PostAudioActivity) : () -> Any? {
    override fun invoke(): Any? {
        activity.onBackPressed()
        return Unit
    }
}
