package sg.cymeza.voicechat

import kotlinx.coroutines.Dispatchers

/** Start-up preload; kind 0 resolves the coroutine main dispatcher, whose ServiceLoader lookup is slow, off the main thread. */
class ServiceLoaderPreloadTask(private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            Dispatchers.Main
        }
    }
}
