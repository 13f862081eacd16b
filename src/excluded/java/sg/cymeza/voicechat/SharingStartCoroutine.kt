/*
 * Runs the upstream collection behind a shared flow, chosen by the start policy. One default
 * policy collects at once. The other default waits until the sink's state rises above zero and
 * then collects. Any other policy is driven by the commands it emits from that state, after they
 * pass through distinctValues: START collects upstream, STOP_AND_RESET_REPLAY_CACHE closes the
 * sink or offers initialValue back into it, and STOP does nothing.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharingCommand
import kotlin.coroutines.EmptyCoroutineContext

internal class SharingStartCoroutine<T>(
    val startMode: SharingCommandSource,
    val upstream: CollectableFlow<T>,
    val sharingCollector: ChannelSink<T>,
    val initialValue: T?,
) {
    suspend fun run() {
        when {
            // Policies are matched by identity (===), so a separate instance that behaves like a
            // default still goes to the command-driven branch.
            startMode === SharingCommandSource.Defaults.commandPolicy -> {
                upstream.collect(sharingCollector)
            }
            startMode === SharingCommandSource.Defaults.restartPolicy -> {
                // Suspends until the state first holds a value above 0. While the state stays at
                // 0, upstream is not collected.
                sharingCollector.getState().findFirstOrThrow { it > 0 }
                upstream.collect(sharingCollector)
            }
            else -> {
                val onCommand: suspend (SharingCommand) -> Unit = {
                    when (it) {
                        SharingCommand.START -> {
                            upstream.collect(sharingCollector)
                        }
                        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                            // The NULL marker means there is no initial value, so the sink is
                            // closed instead of being given one.
                            if (initialValue === NULL) {
                                sharingCollector.close()
                            } else {
                                @Suppress("UNCHECKED_CAST")
                                sharingCollector.offer(initialValue as T)
                            }
                        }
                        SharingCommand.STOP -> {}
                    }
                }
                // The command flow is built from the same state object that the sink exposes.
                val commands = startMode.sharingCommands(sharingCollector.getState()).distinctValues()
                // Runs onCommand for every distinct command and drains the resulting flow
                LatestTransformFlow(
                    LatestActionBlock(onCommand, null),
                    commands,
                    EmptyCoroutineContext,
                    -2,
                    BufferOverflow.SUSPEND,
                ).withoutBuffer()
                    .collect(DiscardingCollector)
            }
        }
    }
}
