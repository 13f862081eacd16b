/*
 * A credential exception carrying the androidx.credentials.TYPE_TIMEOUT_ERROR type string.
 */
package sg.cymeza.voicechat;

public final class TimeoutErrorType extends CredentialException {
    public TimeoutErrorType() {
        super("androidx.credentials.TYPE_TIMEOUT_ERROR");
    }
}
