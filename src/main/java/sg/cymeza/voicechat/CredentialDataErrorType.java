/*
 * A credentials DOM error whose type string is fixed to the library's data-error type.
 */
package sg.cymeza.voicechat;

public final class CredentialDataErrorType extends androidx.credentials.exceptions.domerrors.DomError {
    public CredentialDataErrorType() {
        super("androidx.credentials.TYPE_DATA_ERROR");
    }
}
