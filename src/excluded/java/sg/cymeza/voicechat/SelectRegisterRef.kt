/*
 * Registers a timeout clause with a select. A zero or negative time finishes the select at once
 * with Unit. Otherwise a ResultDeliveryTask is scheduled on the delay dispatcher of the select's
 * context for timeMillis.
 */
package sg.cymeza.voicechat

object SelectRegisterRef : RegisterFunction {
    override fun invoke(clauseObject: Any?, selectObject: Any?, ignored: Any?): Any {
        val clause = clauseObject as TimeoutClause
        val select = selectObject as ContinuationSink<*>
        val timeMillis = clause.rsourceTraceContext
        // Nothing is scheduled on this path, so no task is created.
        if (timeMillis <= 0L) {
            select.onResult(Unit)
        } else {
            val task = ResultDeliveryTask(select, clause)
            select as SelectRunner<*>
            val context = select.getContext()
            select.resumeWithException(DelayKt.getDelayDispatcher(context).invokeOnTimeout(timeMillis, task, context))
        }
        return Unit
    }
}
