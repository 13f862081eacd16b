/*
 * Turns a flow of PSC_EyeMatchChannelPush messages into a flow of CallStatePush values. collect
 * wraps the downstream collector in a CallStateCollector and hands it to the upstream flow, so
 * each push is logged and then emitted downstream. Nothing is buffered, and each upstream emit
 * suspends until the downstream emit returns.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.proto.PSC_EyeMatchChannelPush

internal class CallStateFlow(
    private val upstream: CollectableFlow<PSC_EyeMatchChannelPush>
) : CollectableFlow<CallStatePush> {
    internal class CallStateCollector<T>(
        private val downstream: SuspendingEmitter<CallStatePush>
    ) : SuspendingEmitter<T> {
        override suspend fun emit(value: T) {
            // The cast throws ClassCastException if upstream delivers any other type.
            val push: PSC_EyeMatchChannelPush = value as PSC_EyeMatchChannelPush

            YYLog.info(CallSessionRepository.TAG, "onCallStatePush() called $push")
            // A null channel becomes an empty string, and the join and leave uids pass through
            // unchanged.
            downstream.emit(
                CallStatePush(
                    push.channel ?: "",
                    push.joinUid,
                    push.leaveUid
                )
            )
        }
    }

    override suspend fun collect(collector: SuspendingEmitter<CallStatePush>) {
        upstream.collect(CallStateCollector(collector))
    }
}
