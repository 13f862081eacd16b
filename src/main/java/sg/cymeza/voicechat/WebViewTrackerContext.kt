package sg.cymeza.voicechat

import android.view.View
import java.util.WeakHashMap

/** The last page announcement and load report seen by each event consumer, and the activity its web view sits in. */
object WebViewTrackerContext {
    private class State {
        var treaPage: WebBridgeEvent.TTreaPage? = null
        var trackPage: WebBridgeEvent.TTrackPage? = null
    }

    private val states = WeakHashMap<WebEventConsumer, State>()

    private fun state(owner: WebEventConsumer): State = synchronized(states) { states.getOrPut(owner) { State() } }

    fun setTreaPage(owner: WebEventConsumer, ev: WebBridgeEvent.TTreaPage) {
        state(owner).treaPage = ev
    }

    fun setTrackPage(owner: WebEventConsumer, ev: WebBridgeEvent.TTrackPage) {
        state(owner).trackPage = ev
    }

    fun getTreaPage(owner: WebEventConsumer): WebBridgeEvent.TTreaPage? = state(owner).treaPage

    /** Simple name of the activity holding the consumer's web view, or null when it is detached. */
    fun getTag(owner: WebEventConsumer): String? = ActivityUtils.findActivity(owner.delegate.webView as View?)?.javaClass?.simpleName
}
