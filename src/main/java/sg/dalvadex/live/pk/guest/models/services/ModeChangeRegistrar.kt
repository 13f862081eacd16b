/*
 * Collects the mode-change flow with a ModeChangeCollector, so each Unit signal makes the service
 * re-check mic mode or size; suspends until cancelled.
 */
package sg.dalvadex.live.pk.guest.models.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import sg.cymeza.voicechat.LifecycleProvider

suspend fun CoroutineScope.registerModeChange(
  provider: LifecycleProvider,
  ready: Boolean,
  serviceInstance: GuestPkPlayService
) {
  callbackFlow<Unit> {
    modeChangeFlow(provider, ready)
  }.collect(
      ModeChangeCollector(
      provider,
      serviceInstance
    )
  )
}
