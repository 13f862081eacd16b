/*
 * Collector that, for each value, logs it and asks the service to react to a change in mic mode or
 * count.
 */
package sg.dalvadex.live.pk.guest.models.services

import kotlinx.coroutines.flow.FlowCollector
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade

class ModeChangeCollector<T>(
  private val provider: LifecycleProvider,
  private val serviceInstance: GuestPkPlayService
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    // Values must be Unit; any other value throws ClassCastException before the service is called.
    val unit = value as Unit
    LogFacade.info(
      provider::class.java.toString(),
      "regMultiMicModeChanged.collect $unit"
    )
    serviceInstance.onMicsModeOrSizeChanged()
  }
}
