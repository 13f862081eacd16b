package sg.cymeza.voicechat;

public final class IpBlackDialogChecker implements YYGlobals.ReadyListener {
    /**
     * Callback method to be invoked when the service is bound.
     */
    @Override
    public final void onReady() {
        LogFacade.info("VisitorLoginUtils", "showIpBlackDialogIfNeed() YYGlobals onYYServiceBound");
        // Removes itself after logging, so it handles a single ready notification.
        YYGlobals.removeServiceCallback(this);
    }
}
