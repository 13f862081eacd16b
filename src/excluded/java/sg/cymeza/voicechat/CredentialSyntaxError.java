package sg.cymeza.voicechat;

public final class CredentialSyntaxError extends CredentialException {
    public CredentialSyntaxError() {
        // This type string is all that distinguishes the error kind.
        super("androidx.credentials.TYPE_SYNTAX_ERROR");
    }
}
