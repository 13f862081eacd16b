/*
 * Fans deep-link session events out to a group of listeners: each dispatch helper logs the event,
 * then calls every listed listener in list order.
 */
package sg.cymeza.voicechat

interface ListenerGroup : DeepLinkListener {
    val listeners: List<DeepLinkListener?>

    object ListenerGroupDispatch {
        fun dispatchPrepareFailure(nv: ListenerGroup, pack: LinkSession) {
            LogUtil2.LOGGER.log(
                2,
                "ListenerGroup",
                "onPrepareFailure:",
                null as Exception?
            )
            // Entries must be non-null: the !! throws on a null listener, and the listeners after
            // it are not called.
            for (listener in nv.listeners) {
                listener!!.onStart(pack)
            }
        }

        fun dispatchParsedSuccess(nv: ListenerGroup, pack: LinkSession) {
            LogUtil2.LOGGER.log(2, "ListenerGroup", "onParsedSuccess: ", null)
            for (listener in nv.listeners) {
                listener!!.onFinish(pack)
            }
        }
    }
}
