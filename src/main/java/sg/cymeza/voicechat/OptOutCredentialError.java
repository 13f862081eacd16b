/*
 * Defines the credential opt-out DOM error by giving DomError its fixed type string.
 */
package sg.cymeza.voicechat;

public final class OptOutCredentialError extends androidx.credentials.exceptions.domerrors.DomError {
    public OptOutCredentialError() {
        super("androidx.credentials.TYPE_OPT_OUT_ERROR");
    }
}
