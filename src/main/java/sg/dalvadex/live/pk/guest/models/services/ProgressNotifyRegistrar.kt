/*
 * Builds a push handler for PSC_GuestTeamPkProgressNotifyV2 messages, giving it check, transform
 * and consume steps that all use the same service. It then collects the handler with the lifecycle
 * provider.
 */
package sg.dalvadex.live.pk.guest.models.services

import kotlinx.coroutines.CoroutineScope
import sg.cymeza.voicechat.LifecycleProvider
import sg.dalvadex.base.proto.PushHandler
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkProgressNotifyV2

suspend fun CoroutineScope.progressNotifyRegistrar(
    self: LifecycleProvider,
    service: GuestPkPlayService
  ) {
    PushHandler.Builder<PSC_GuestTeamPkProgressNotifyV2, PSC_GuestTeamPkProgressNotifyV2>(PSC_GuestTeamPkProgressNotifyV2::class).apply {
      pushType = 770799
      checkValid = ProgressNotifyChecker(service)
      transformNtf = ProgressNotifyTransformer(service)
      consume = ProgressNotifyConsumer(service)
    }
      .build()
      .collect(self)
  }
