/*
 * When invoked, removes the model's uniqueID entry from the owner's reportManager.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelModel

class FunnelRemoveAction(
    private val owner: FunnelStatManager,
    private val model: FunnelModel
) : Function0<Unit> {
    override fun invoke() {
        owner.reportManager.remove(model.uniqueID)
    }
}
