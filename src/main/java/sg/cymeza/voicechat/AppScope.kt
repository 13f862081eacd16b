package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The application-wide coroutine scope: never cancelled, one failing child does not cancel the others, runs on the background dispatcher. */
class AppScope private constructor() {
    companion object INSTANCE : CoroutineScope {
        override val coroutineContext: CoroutineContext = SupervisorJob() + DispatcherHolder.background()

        @JvmStatic
        val global: CoroutineScope
            get() = INSTANCE
    }
}
