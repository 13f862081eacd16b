/*
 * Adapts a ReceiverFunction to Runnable, invoking it with no arguments on each run.
 */
package sg.cymeza.voicechat

class RunnableInvoker(function: ReceiverFunction) : Runnable {
    @JvmField
    val function: Function0<*> = function

    override fun run() {
        function.invoke()
    }
}
