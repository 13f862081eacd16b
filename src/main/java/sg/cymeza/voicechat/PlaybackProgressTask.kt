package sg.cymeza.voicechat

/** Shows how much of the player's clip has played, as m:ss. */
class PlaybackProgressTask(private val player: AudioPlayer, private val millis: Long) : Runnable {
    override fun run() {
        player.binding.tvTime.text = TimerTicker.TimeFormatter.format(millis, false)
    }
}
