/*
 * Runs the holder's block with a collector bound to the holder's liveData and the scope's
 * coroutine context, then calls onDone only if the block returns normally.
 */
package sg.cymeza.voicechat

class FlowCollectCoroutine2(private val holder: LiveDataBuilder<Any?>) {
    suspend fun launch(scope: TaskScope) {
        var job = scope.coroutineContext
        val collector = ContextualCollector(holder.liveData, job)
        holder.block(collector)
        holder.onDone()
    }
}
