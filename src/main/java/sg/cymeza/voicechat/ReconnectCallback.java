/*
 * Logs reconnect outcomes under the tag ReconnectLinkdItem: failures with their result code and
 * message, success with a fixed line.
 */
package sg.cymeza.voicechat;

public final class ReconnectCallback extends LoginResultListener.NullLoginResultListener {
    @Override
    public final void onLoginResult(int resultCode, String errorMessage) {
        LogFacade.info("ReconnectLinkdItem", "reconnect onOpFailed() called with: reason = " + resultCode + ", data = " + errorMessage);
    }

    @Override
    public final void onOpSuccess() {
        LogFacade.info("ReconnectLinkdItem", "reconnect onOpSuccess() called");
    }
}
