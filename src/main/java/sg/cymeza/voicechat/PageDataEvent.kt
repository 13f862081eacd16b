/*
 * Tracking page that reports eventId as its page name and adds every data entry as a parameter.
 */
package sg.cymeza.voicechat

class PageDataEvent(val eventId: String, pageId: String, val data: Map<String, String>) : BaseTrackingPage(pageId) {

    override fun getPageName(): String = eventId

    override fun fillParams(map: LinkedHashMap<String, String>) {
        map.putAll(data)
    }
}
