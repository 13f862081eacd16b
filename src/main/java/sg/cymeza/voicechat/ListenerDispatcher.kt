/*
 * Tracks image loads for stats. When a load with a non-empty URL and an origin other than 6
 * starts, stat data built from it is added as a listener to every registry in
 * AppGlobals2.services. When such a load ends, stat data built from it is removed from each
 * registry.
 */
package sg.cymeza.voicechat

class ListenerDispatcher : ImageLoadEventListener {
    override fun onEventEnd(data: ImageLoadInfo) {
        if (data.url != null && data.url!!.isNotEmpty()) {
            // Loads with origin 6 are not reported
            if (data.origin == 6) {
                return
            }
            val ol = FrescoStatCollector.createStatData(data)
            for (registry in AppGlobals2.services) {
                registry.removeListener(ol)
            }
        }
    }

    override fun onEventStart(data: ImageLoadInfo) {
        if (data.url != null && data.url!!.isNotEmpty()) {
            if (data.origin == 6) {
                return
            }
            val ol = FrescoStatCollector.createStatData(data)
            for (registry in AppGlobals2.services) {
                registry.addListener(ol)
            }
        }
    }
}
