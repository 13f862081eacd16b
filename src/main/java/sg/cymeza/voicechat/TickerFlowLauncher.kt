package sg.cymeza.voicechat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
object TickerFlowLauncher : ValueProvider3<Any?> {
    /**
     * Counts intervalMs down to 1, one value a second, on the UI context, handing each value to
     * onTick. onError runs once the countdown has finished without an error.
     */
    @JvmStatic
    fun launchTicker(scope: BaseViewModel.ScopeCloseable, intervalMs: Int, onTick: (Int) -> Unit, onError: (() -> Unit)?): ExceptionHandledJob {
        val ticks = flow { countdown(this, intervalMs) }
            .flowOn(DispatcherHolder.lazyUiScope.value)
            .onEach { onTick(it) }
            .onCompletion(ErrorHandlerSuspend(onError, null) as suspend FlowCollector<Int>.(Throwable?) -> Unit)
        return scope.launch { ticks.collect() }
    }
    /**
     * Returns the event timestamp from the memoized measurement config; ConfigKeys2.keys is only read.
     */
    override fun get(): Any? {
        ConfigKeys2.keys
        return (MemoizedDeviceSupplier.INSTANCE.get() as MeasurementConfig).eventTimestamp
    }

}
