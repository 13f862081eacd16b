package sg.cymeza.voicechat

/**
 * Advances the owner's waveform one step and posts itself again after
 * [VoiceMessageView.maxDurationSec] ms, until removed from the owner's handler.
 */
class DelayedPostTask(private val owner: VoiceMessageView) : Runnable {
    override fun run() {
        owner.waveView.advanceWindow()
        owner.mainHandler.postDelayed(this, owner.maxDurationSec)
    }
}
