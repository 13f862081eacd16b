/*
 * Creates the voice chat pieces the host asks for: a recorder controller, playback item views, a
 * header view and the recording dialog. Playback views coordinate through the
 * post_detail_audio_pause bus channel. Starting one posts its url, and every view observed under a
 * lifecycle owner pauses itself when a different url arrives. setTitle posts the voice url on a
 * separate channel.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference
import sg.dalvadex.live.dialog.VoiceDialog
import sg.dalvadex.live.widget.VoiceRecordView

/**
 * 语音聊天 - 视图工厂实现
 */
class VoiceViewFactory : ChatPanelHost {

    override fun createController(context: Context): ItemViewActions {
        // The record view is stripped down (simple mode, record icon hidden, no background) and
        // handed to the player, and the player is what the caller receives.
        val voiceRecordControl = VoiceRecordPlayer()
        val voiceRecordView = VoiceRecordView(context)
        voiceRecordView.binding.recordView.simpleMode = true
        voiceRecordView.binding.ivVoiceRecord.visibility = View.GONE
        voiceRecordView.isBackgroundEnabled = false
        voiceRecordControl.recordView = voiceRecordView
        return voiceRecordControl
    }

    override fun createItemView(
        context: Context,
        url: String,
        durTime: Int,
        lifeCycleOwner: LifecycleProvider?
    ): View {
        return AudioPlayer(context).also {
            it.durationSec = durTime
            // durTime is in seconds; 65 becomes 65,000 ms before formatting.
            it.timeText = TimerTicker.TimeFormatter.format(durTime * 1000L, false)
            it.binding.tvTime.text = it.timeText
            it.audioUrl = url
            // Starting this player tells the others (by its url) to pause.
            it.onPlayCallback = {
                LiveEventBus
                    .instance
                    .getOrCreateTyped(String::class.java, "post_detail_audio_pause").postValue(url)
            }

            // Without a lifecycle owner, the view still announces its own playback but never
            // pauses for others.
            lifeCycleOwner?.run {
                val weakReference = WeakReference(it)
                LiveEventBus
                    .instance
                    .getOrCreateTyped(String::class.java, "post_detail_audio_pause").observeUpdates(this,
                        Observer<String> { playingUrl ->
                            // Another player started: this one pauses if it is playing. The view
                            // is held weakly so the bus does not keep it alive.
                            val player = weakReference.get()
                            // Comparing urls keeps a view from pausing on its own announcement;
                            // two views with the same url do not pause each other.
                            if (player != null && playingUrl != url && player.mediaPlayer?.isPlaying == true) {
                                player.togglePlayPause()
                            }
                        })
            }
        }
    }

    override fun createHeaderView(context: Context): View {
        return VoiceMessageView(context)
    }

    override fun showDialog(fragmentManager: FragmentManager, onSendVoiceMsg: (src: String) -> Unit) {
        VoiceDialog().show(fragmentManager, onSendVoiceMsg)
    }
    override fun setTitle(voiceUrl: String) {
        LiveEventBus
            .instance
            .getOrCreateTyped(String::class.java, "event_set_voice_url").postValue(voiceUrl)
    }
}
