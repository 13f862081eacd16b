package sg.cymeza.voicechat;

/**
 * Credential exception that carries the AndroidX abort error type string.
 */
public final class AbortErrorType extends CredentialException {
    public AbortErrorType() {
        super("androidx.credentials.TYPE_ABORT_ERROR");
    }
}
