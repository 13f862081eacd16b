/*
 * Wraps a suspending one-argument block as an emitter step that emits the block's result.
 */
package sg.cymeza.voicechat

internal class ScopedBlockCoroutine2(
    private val block: suspend (Any?) -> Any?
) : suspend (SuspendingEmitter, Any?) -> Unit {

    override suspend fun invoke(emitter: SuspendingEmitter, value: Any?) {
        emitter.emit(block(value))
    }
}
