/*
 * Builds a push handler for PSC_GuestTeamPkPrepareProgressNotify messages, giving it check,
 * transform and consume steps that all use the same GuestPkPlayService. It then collects the
 * handler with the lifecycle provider.
 */
package sg.dalvadex.live.pk.guest.models.services

import kotlinx.coroutines.CoroutineScope
import sg.cymeza.voicechat.LifecycleProvider
import sg.dalvadex.base.proto.PushHandler
import sg.dalvadex.live.pk.guest.proto.PSC_GuestTeamPkPrepareProgressNotify

suspend fun CoroutineScope.prepareProgressNotifyRegistrar(
  provider: LifecycleProvider,
  serviceInstance: GuestPkPlayService
) {
  PushHandler.Builder<PSC_GuestTeamPkPrepareProgressNotify, PSC_GuestTeamPkPrepareProgressNotify>(PSC_GuestTeamPkPrepareProgressNotify::class).apply {
    pushType = 773871
    checkValid = PrepareNotifyChecker(serviceInstance)
    transformNtf = PrepareNotifyTransformer(serviceInstance)
    consume = PrepareNotifyConsumer(serviceInstance)
  }.build().collect(provider)
}
