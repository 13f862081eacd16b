package sg.cymeza.voicechat

import sg.evreria.al.deeplink.machine.DeepLinkStep

/** The last state of a deep-link session: reports the session's destroy reason to the listener. */
class DestroyedDeepLinkStep : DeepLinkState2() {
    override val step: DeepLinkStep = DeepLinkStep.DESTROYED

    override fun onStart() {
        super.onStart()
        machine.pageConfig?.onDestroyed(pack.destroyReason, pack)
    }
}
