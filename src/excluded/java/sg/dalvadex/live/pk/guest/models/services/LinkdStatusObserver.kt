/*
 * Builds a suspending block that turns connection-state callbacks from AppUtils3 into a Boolean
 * flow, then collects that flow to react when the link connects. The listener is registered when
 * the flow starts, and its removal is handed to awaitClose2, so it stays attached only while the
 * flow is being collected. On each connected value the block asks the service to launch a
 * debounced PkPlayResumeJob.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.AudioListener
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.LaunchScope
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PkPlayResumeJob
import sg.cymeza.voicechat.SuspendingEmitter
import sg.cymeza.voicechat.awaitClose2
import sg.cymeza.voicechat.createChannelFlow
import sg.dalvadex.base.ext.DebounceType

fun linkdStatusObserver(
    context: LifecycleProvider,
    service: GuestPkPlayService
): suspend LaunchScope.() -> Unit {
    // Nothing runs until the returned lambda is invoked in a LaunchScope, and collect then
    // suspends there for as long as the flow lasts.
    return {
        createChannelFlow<Boolean> {
            val audioListener = object : AudioListener {
                override fun onData(
                    uid: Int,
                    data: ByteArray
                ) {
                }

                // state 2 is reported as connected
                override fun onStateChanged(state: Int) {
                    // Disconnected states are emitted too, but the collector below only logs them.
                    this@createChannelFlow.trySend(state == 2)
                }
            }
            AppUtils3.addListener(
                audioListener
            )
            awaitClose2 {
                AppUtils3.removeListener(
                    audioListener
                )
            }
        }.collect(SuspendingEmitter { connected ->
            LogFacade.info(
                context.javaClass.toString(),
                "regLinkdStatSwitch notify $connected"
            )
            LogFacade.info(
                "GuestPk_GuestPkPlayService",
                "onLinkdSwitch: isConnect=$connected"
            )
            // A reconnect starts the resume job through launchDebounced rather than directly, so
            // close reconnects are subject to DebounceType.DROP_OLDEST.
            if (connected) {
                service.launchDebounced(
                    DebounceType.DROP_OLDEST,
                    DispatcherHolder.dispatcher(),
                    PkPlayResumeJob(null, service)
                )
            }
        })
    }
}
