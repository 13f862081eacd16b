/*
 * Adapts a Kotlin lambda to java.lang.Runnable; run simply invokes it.
 */
package sg.cymeza.voicechat

class InvokeRunnable2(val f: () -> Unit) : java.lang.Runnable {
    override fun run() {
        f.invoke()
    }
}
