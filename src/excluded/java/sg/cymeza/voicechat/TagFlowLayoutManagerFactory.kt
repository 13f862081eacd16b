/*
 * A zero-argument factory that returns a new FlowLayoutManager on every call; the stored layout
 * plays no part in building it.
 */
package sg.cymeza.voicechat

import sg.ixvalin.live.uicustom.layout.taglayout.FlowLayoutManager
import sg.ixvalin.live.uicustom.layout.taglayout.TagViewLayout

class TagFlowLayoutManagerFactory(val layout: TagViewLayout) : Function0<FlowLayoutManager> {
    override operator fun invoke(): FlowLayoutManager {
        return FlowLayoutManager()
    }
}
