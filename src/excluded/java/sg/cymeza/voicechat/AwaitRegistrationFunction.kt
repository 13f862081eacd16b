/*
 * Registers a select clause on an AwaitRegistration. It rereads the registration's state in a
 * loop: an incomplete state is claimed with trySelect and gets a completion handler, while a
 * completed state is handed to the select at once.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.jvm.internal.FunctionReferenceImpl

object AwaitRegistrationFunction :
    FunctionReferenceImpl(
        3, AwaitRegistration::class.java, "onAwaitInternalRegFunc",
        "onAwaitInternalRegFunc(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0
    ),
    SuspendFunction3 {
    override fun invoke(job: Any?, select: Any?, param: Any?) {
        val registration = job as AwaitRegistration
        val selectInstance = select as ContinuationSink
        val stateUpdater: AtomicReferenceFieldUpdater<*, *> = AwaitRegistration.stateUpdater
        // A negative trySelect result starts another pass with a fresh state read; any other
        // result ends the loop after the handler is installed.
        while (true) { // lock-free loop
            val state = registration.state()
            if (state is IncompleteState) {
                if (registration.trySelect(state) < 0) {
                    continue
                }
                selectInstance.resumeWithException(
                    NewResourceUtils.invokeOnCompletion(registration, false, registration.Handler(selectInstance), 3)
                )
                return
            } else {
                // A CompletedExceptionally state goes through unchanged, so the failure reaches
                // the select; any other completed state is first unwrapped by
                // StagingRequests.unwrapState.
                selectInstance.onResult(if (state is CompletedExceptionally) state else StagingRequests.unwrapState(state))
                return
            }
        }
    }
}
