/*
 * Debounces events: each call cancels the previous job if it is still active, then launches a
 * DelayedEmitCoroutine that hands the event to action after 20 ms. A burst of events within 20 ms
 * therefore leaves only the last one pending.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

class JobRestarter(

    private val jobRef: Ref.ObjectRef<CoroutineJob?>,
private val action: SourceMediatorLiveData<Any>) : (Any?) -> Unit {

val delayMillis = 20L

override fun invoke(event: Any?) {
    jobRef.element?.takeIf { it.isActive }?.cancel(null)
    // The cast requires a non-null event; a null event throws before launching.
    jobRef.element = CoroutineScopes.primaryScope.launchWithDefaults(
        block = DelayedEmitCoroutine(delayMillis, action, event as Any, null)
    )
}
}
