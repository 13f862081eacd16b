/*
 * Adapts a Kotlin lambda to Runnable, so run calls the stored block.
 */
package sg.cymeza.voicechat

class FunctionRunnable(val block: () -> Unit) : Runnable {
    override fun run() {
        block.invoke()
    }
}
