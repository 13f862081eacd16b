/*
 * Adapts a Kotlin lambda to Runnable and discards whatever the lambda returns.
 */
package sg.cymeza.voicechat

class FunctionRunnable2(val f: () -> Any?) : Runnable {
    override fun run() {
        f()
    }
}
