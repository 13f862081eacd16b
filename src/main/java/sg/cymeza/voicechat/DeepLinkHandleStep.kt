/*
 * The handling step of the deep-link machine: it resolves the pack through the route config,
 * reports the result, then moves to the destroyed step.
 */
package sg.cymeza.voicechat

import sg.evreria.al.deeplink.DestroyReason
import sg.evreria.al.deeplink.machine.DeepLinkStep

class DeepLinkHandleStep : DeepLinkState2() {
    override val step: DeepLinkStep = DeepLinkStep.HANDLE

    override fun onStart() {
        super.onStart()
        // Throws IllegalStateException when the machine has no route config.
        val result = checkNotNull(machine.routeConfig).handle2(pack)
        machine.pageConfig?.onResolved(result, pack)
        // The reason is set before the move, so the destroyed step already sees HANDLED.
        pack.destroyReason = DestroyReason.HANDLED
        moveTo(DestroyedDeepLinkStep::class.java)
    }
}
