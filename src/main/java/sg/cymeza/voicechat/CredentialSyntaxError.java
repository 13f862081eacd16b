/*
 * DomError subtype fixed to the androidx.credentials syntax-error type string.
 */
package sg.cymeza.voicechat;

public final class CredentialSyntaxError extends androidx.credentials.exceptions.domerrors.DomError {
    public CredentialSyntaxError() {
        super("androidx.credentials.TYPE_SYNTAX_ERROR");
    }
}
