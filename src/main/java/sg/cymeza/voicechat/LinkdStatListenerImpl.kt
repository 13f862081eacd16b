/*
 * Registers or clears a linkd state listener on the YY service, and does nothing unless
 * DebugFlags.enabled is true.
 */
package sg.cymeza.voicechat

class LinkdStatListenerImpl : ResultListener8 {
    override fun onResult(listener: LinkdStatListener) {
        if (!DebugFlags.enabled) {
            return
        }
        try {
            if (ServiceGlobals.isBound()) {
                // When already bound, the listener first gets the current state before it is
                // registered.
                listener.onStatUpdate(listener.currentLinkdState())
            }
            YYServiceClient.ensureBound()
            YYServiceClient.yyService.setLinkdStatListener(listener)
        } catch (e: Exception) {
            // Failures are rethrown as IllegalStateException when DebugNotifier is on, otherwise
            // only logged.
            if (DebugNotifier.enabled) {
                throw IllegalStateException(e)
            } else {
                LogFacade.error("LinkdClient", "setLinkdStatListener failed", e)
            }
        }
    }

    override fun onCancel() {
        if (!DebugFlags.enabled) {
            return
        }
        try {
            YYServiceClient.ensureBound()
            YYServiceClient.yyService.setLinkdStatListener(null)
        } catch (ignore: Exception) {
        }
    }
}
