/*
 * A one-argument handler that, whenever invoked, removes the stored runnable from the dispatcher's
 * handler queue, ignoring the cause.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Lambda

class RemoveCallbackAction(
    val dispatcher: HandlerMainDispatcher,
    runnable: DispatchRunnable
) : Lambda<Unit>(1), (Throwable?) -> Unit {

    val runnable: Runnable = runnable

    override fun invoke(cause: Throwable?) {
        dispatcher.handler.removeCallbacks(runnable)
    }
}
