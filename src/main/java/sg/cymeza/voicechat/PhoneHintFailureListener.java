/*
 * Logs a failure to show the phone number hint as a warning, with the exception.
 */
package sg.cymeza.voicechat;

public final class PhoneHintFailureListener implements IntegrityTokenListener {
    @Override
    public final void onFailure(Exception exc) {
        LogFacade.warn("PhoneNumberHintHelper", "show() Phone Number Hint failed", exc);
    }
}
