package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.ModelFactory

class RoomUrlHandler : HostFilter, ValueMapper {

    companion object {
        @JvmStatic
        fun runIfOwnerReady(controller: ModelFactory, function: Function1<String, Unit>) {
            val model = controller.model
            if (controller.isLoaded && model != null && model.isStarted) {
                val task = OwnerReadyTask(function, model)
                UiThread.post(task)
            }
        }
    }

    /**
     * Identity mapping: obj is returned unchanged.
     */
    override fun call(obj: Any?): Any? {
        return obj
    }

    override fun shouldOverrideUrl(url: String): Boolean {
        return WebConfig.instance.urlWhitelist.isAllowed(url)
    }
}
