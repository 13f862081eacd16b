package sg.cymeza.voicechat

/**
 * 挂起函数内部协程，用于订阅 Session 并等待收集完成，执行传入的 block 函数
 */
class SuspendBlockCoroutine(
    @JvmField val session: ValueStream,
    @JvmField val block: suspend (Any?) -> Unit
) {

    /**
     * 订阅 Session 并执行 block
     */
    suspend fun run() {
        // run returns only once the session's collect call returns.
        session.collect(LifecycleCollectorAdapter6(block))
    }
}
