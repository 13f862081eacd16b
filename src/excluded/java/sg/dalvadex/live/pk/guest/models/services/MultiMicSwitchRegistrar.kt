/*
 * Runs the mic-switch callback flow and passes each MultiRoomMicInfo to a MultiMicSwitchCollector
 * for the service, suspending until the flow ends or is cancelled.
 */
package sg.dalvadex.live.pk.guest.models.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MultiRoomMicInfo

suspend fun CoroutineScope.registerMultiMicSwitch(
  provider: LifecycleProvider,
  ready: Boolean,
  serviceInstance: GuestPkPlayService
) {
  // Created fresh for each call; the flow's listener stores here the pairs it does not send.
  val lastResult = Ref.ObjectRef<Any>()
  callbackFlow<MultiRoomMicInfo> {
    multiMicSwitchFlow(provider, ready, lastResult)
  }
    .collect(
      MultiMicSwitchCollector(
        provider,
        serviceInstance
      )
    )
}
