/*
 * Runnable whose run always throws IllegalStateException saying the data map was not loaded.
 */
package sg.cymeza.voicechat

class DataMapNotLoadedTask : Runnable {
    override fun run() {
        throw IllegalStateException("data map must be loaded first")
    }
}
