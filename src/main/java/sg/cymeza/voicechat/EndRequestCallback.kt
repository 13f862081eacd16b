package sg.cymeza.voicechat

import sg.dalvadex.live.component.endpage.cpt.OwnerLiveEndComponent

/** Logs the owner's fans and follow counts the server returns when a live ends. */
class EndRequestCallback(
    @JvmField val component: OwnerLiveEndComponent,
    @JvmField val ownerUid: Int,
) : TransferListener {
    override fun onResult(code: Int) {
        YYLog.warn(TAG, "live end counts failed, owner=${ownerUid.toLong() and 0xFFFFFFFFL} resCode=$code")
    }

    override fun onTransferUpdate(type: Byte, current: Int, total: Int) {
        YYLog.info(TAG, "live end counts, owner=${ownerUid.toLong() and 0xFFFFFFFFL} type=$type fans=$current follow=$total")
    }

    private companion object {
        const val TAG = "OwnerLiveEnd"
    }
}
