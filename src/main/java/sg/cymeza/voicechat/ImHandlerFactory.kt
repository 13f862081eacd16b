/*
 * Builds a coroutine dispatcher named im that runs its work through the shared message handler.
 */
package sg.cymeza.voicechat

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class ImHandlerFactory : Function0<HandlerDispatcher> {

    override fun invoke(): HandlerDispatcher {
        val handler: Handler = MainThreadBus.getMessageHandler()
        return handler.asCoroutineDispatcher("im")
    }
}
