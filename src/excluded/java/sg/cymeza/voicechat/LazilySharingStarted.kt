/*
 * Supplies a lazy sharing policy: its command flow subscribes to the count flow and forwards one
 * START command, never a STOP, so later count changes produce no further commands.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.SharingCommand

class LazilySharingStarted : SharingCommandSource {
    override fun toString(): String {
        return "SharingStarted.Lazily"
    }

    override fun sharingCommands(intFlow: MutableIntFlow): CollectableFlow<SharingCommand> =
        BlockFlow { collector: FlowCollectorFn<SharingCommand> ->
            // Emits START once, when the count first becomes positive
            var started = false
            val startOnFirst = object : FlowCollectorFn<Int> {
                override suspend fun emit(value: Int) {
                    // Non-positive counts are ignored, and the started flag lives inside each
                    // collection, so every collector gets its own START.
                    if (value <= 0) return
                    if (started) return
                    started = true
                    collector.emit(SharingCommand.START)
                }
            }
            intFlow.collect(startOnFirst)
        }
}
