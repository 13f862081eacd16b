package sg.cymeza.voicechat

/**
 * Refreshes the owner's progress view and posts [VoiceMessageView.runnable]
 * on the owner's handler again after [VoiceMessageView.maxDurationSec].
 *
 * @param owner The hosting `VoiceMessageView`, used for handler and callback access.
 */
class DelayedPostTask(private val owner: VoiceMessageView) : Runnable {
  override fun run() {
    owner.binding.progressView.refresh()
    val handler = owner.mainHandler
    val runnable: Runnable =
      owner.runnable
    val duration: Int = owner.maxDurationSec
    // Each run schedules owner.runnable again, so refreshing repeats until that runnable is
    // removed from the handler.
    handler.postDelayed(runnable, duration.toLong())
  }
}
