package sg.cymeza.voicechat

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Collects a flow for as long as a lifecycle owner lives. */
object FlowObserveUtils {
    /** [collector] is a suspend function (value, continuation) in its compiled form. */
    @JvmStatic
    fun <T> collectWithOwner(flow: Flow<T>, owner: LifecycleOwner, collector: Function2<T, Continuation<Any?>, Any?>): Job {
        return LifecycleScopes.of(owner).launch {
            flow.collect { value ->
                suspendCoroutineUninterceptedOrReturn<Any?> { cont -> collector.invoke(value, cont) }
            }
        }
    }
}
