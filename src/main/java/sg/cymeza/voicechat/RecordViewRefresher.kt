/*
 * A function that shows the activity's record view holder only while the activity's mode is 2,
 * then returns Unit.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.audio.PostAudioActivity

class RecordViewRefresher(
    private val activity: PostAudioActivity
) : () -> Any? {

    override fun invoke(): Any? {
        activity.run {
            if (mode == 2) {
                recordViewHolder.show()
            }
        }
        return Unit
    }
}
