/*
 * Yields the exception handlers attached to a job's current state: either the single handler the
 * state itself wraps, or every handler node in the state's circular node list.
 */
package sg.cymeza.voicechat

class ListenerDispatchLambda(val owner: JobStateOwner) {
    suspend fun invoke(scope: SequenceYielder<ExceptionHandler>) {
        val jobHandle = owner.currentState()
        if (jobHandle is ExceptionHandlerAdapter) {
            scope.emit(jobHandle.handler)
            return
        }
        if (jobHandle is IncompleteState) {
            val handler = jobHandle.nodeList()
            // No node list means there are no handlers, so nothing is yielded.
            if (handler == null) return
            var current = handler.nextRef() as LinkedListNode

            // Walks the node list until it wraps back to its head
            while (current != handler) {
                if (current is ExceptionHandlerAdapter) {
                    scope.emit(current.handler)
                }
                current = current.nextNode()
            }
        }
    }
}
