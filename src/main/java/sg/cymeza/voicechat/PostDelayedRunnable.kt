package sg.cymeza.voicechat

/** While the player's clip plays, moves its waveform one step and runs again [INTERVAL_MS] later. */
class PostDelayedRunnable(private val player: AudioPlayer) : Runnable {
    override fun run() {
        if (player.mediaPlayer?.isPlaying != true) return
        player.binding.playerView.advanceWindow()
        player.postDelayed(this, INTERVAL_MS)
    }

    companion object {
        const val INTERVAL_MS = 60L
    }
}
