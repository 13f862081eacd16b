package sg.cymeza.voicechat

import android.content.Intent
import sg.dalvadex.live.post.audio.PostAudioActivity
import sg.dalvadex.live.post.publish.PostPublishActivity

/**
 * Record button of the audio post screen. Mode 0 starts recording, mode 1 stops it, mode 2 hands the
 * recorded file (path and duration) to the publish screen, opened from [enterFrom].
 */
class AudioRecordAction(private val activity: PostAudioActivity, private val enterFrom: String) : () -> Any? {
    override fun invoke(): Any? {
        val holder = activity.recordViewHolder
        when (activity.mode) {
            0 -> {
                holder.release()
                activity.mode = 1
                activity.refreshViews()
            }
            1 -> {
                holder.getType()
                activity.mode = 2
                activity.hasRecording = false
                activity.refreshViews()
            }
            2 -> {
                val (path, period) = holder.getLabel()
                val intent = Intent(activity, PostPublishActivity::class.java).apply {
                    putExtra("key_enter_from", enterFrom)
                    putExtra("key_audio_path", path)
                    putExtra("key_audio_period", period)
                }
                activity.startActivity(intent)
                activity.finish()
            }
        }
        return Unit
    }
}
