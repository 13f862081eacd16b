package sg.cymeza.voicechat

import kotlin.Unit

/**
 * Removes [value] from [target] when invoked.
 */
class EmitAction(
  private val target: SourceMediatorLiveData<Any>,
  private val value: ForwardingConsumer
) : () -> Unit {
  /**
   * Detaches the observer so target stops delivering values to it.
   */
  override fun invoke() {
    target.removeObserver(value)
  }
}
