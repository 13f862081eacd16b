package sg.cymeza.voicechat

import android.os.Handler

class ImHandlerFactory : Function0<HandlerDispatcher> {

    /**
     * Every call builds a new dispatcher named "im" around the shared IM handler.
     */
    override fun invoke(): HandlerDispatcher {
        val handler: Handler = MainThreadBus.imHandler()
        return HandlerDispatcher(handler, "im", false)
    }
}
