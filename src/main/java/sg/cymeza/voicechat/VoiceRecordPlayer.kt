/*
 * Lets a VoiceRecordView serve as ItemViewActions by forwarding each call to its recording or
 * playback methods. recordView must be assigned before any call, because the lateinit property
 * throws otherwise.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.widget.VoiceRecordView

class VoiceRecordPlayer : ItemViewActions {

    lateinit var recordView: VoiceRecordView

    override fun getLabel(): Pair<String, Int> = recordView.run {
        // The duration is read before resetPlayer runs and counts as 0 when no media player
        // exists; a missing output path becomes an empty string.
        val duration = mediaPlayer?.duration ?: 0
        resetPlayer()
        outputFilePath.orEmpty() to duration
    }

    override fun getView(): View = recordView

    /**
     * Reading the type stops recording as a side effect.
     */
    override fun getType(): Int = recordView.run {
        stopRecording()
        mediaPlayer?.duration ?: 0
    }

    override fun release() = recordView.startRecording()

    override fun hide() {
        recordView.playPausePlayer()
    }

    override fun setOnDismissListener(listener: () -> Unit) {
        recordView.onStopRecording = listener
    }

    override fun show() = recordView.resetPlayer()

    override fun setOnChangedListener(listener: (Boolean) -> Unit) {
        recordView.onPlayStateChanged = listener
    }
}
