/*
 * Identity value mapper and URL filter that passes each URL to NimbusHelper's whitelist check.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.ModelFactory

class RoomUrlHandler : HostFilter, ValueMapper<Any?, Any?> {

    companion object {
        @JvmStatic
        fun runIfOwnerReady(controller: ModelFactory, function: Function1<SessionModel, Unit>) {
            val model = controller.model
            if (controller.isLoaded() && model != null && model.isStarted) {
                // The model read above is captured, so the posted function gets that instance even
                // if the controller's model changes before the post runs.
                UiThread.post { function(model) }
            }
        }
    }

    override fun apply(obj: Any?): Any? {
        return obj
    }

    override fun test(url: String): Boolean {
        return NimbusHelper.isWhitelistedUrl(url)
    }
}
