package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import kotlin.coroutines.EmptyCoroutineContext

object TickerFlowLauncher : ValueProvider3<Any?> {
    @JvmStatic
    fun launchTicker(scope: BaseViewModel.ScopeCloseable, intervalMs: Int, onTick: (Int) -> Unit, onError: (() -> Unit)?): ExceptionHandledJob {
        val countdownFlow = CountdownCoroutine2(intervalMs, null)
        val countdownCoroutine = BlockFlow(countdownFlow)
        val context = DispatcherHolder.lazyUiScope.value
        // A flow context must not carry a Job; a non-empty context is applied by buffering onto
        // it, and an empty one leaves the flow unchanged.
        var bufferedFlow = if (context[Job.Key] == null) {
            if (context != EmptyCoroutineContext) {
                if (countdownCoroutine is BufferedFlow) {
                    countdownCoroutine.buffer(context)
                } else {
                    BufferedChannelFlow(countdownCoroutine, context)
                }
            } else {
                countdownCoroutine
            }
        } else {
            throw IllegalArgumentException(("Flow context cannot contain job in it. Had $context").toString())
        }
        val indexCallbackContinuation = IndexCallbackContinuation(onTick, null)
        val indexCallback: Continuation<Int> = indexCallbackContinuation
        val tickFlow = FlowCollectorCombo(bufferedFlow, indexCallback)
        val errorHandlerSuspend = ErrorHandlerSuspend(onError, null)
        val errorHandler: Function2<Exception, Continuation<Unit>, Any?> = errorHandlerSuspend
        val catchingFlow = ExceptionCatchingFlow(tickFlow, errorHandler)
        val coroutine = CollectFlowCoroutine(catchingFlow, null)
        val suspendFunction: Function2<CoroutineScope, Continuation<Unit>, Any?> = coroutine
        val launched = CoroutineBuilders.launchWithDefaults(scope, block = suspendFunction)
        return launched
    }
    /**
     * Returns the current timestamp from the memoized device info; ConfigKeys2.keys is only read.
     */
    override fun get(): Any? {
        ConfigKeys2.keys
        return (MemoizedDeviceSupplier.supplier.get() as DeviceInfo).currentTimestamp()
    }

}
