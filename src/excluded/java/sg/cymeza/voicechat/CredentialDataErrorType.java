package sg.cymeza.voicechat;

public final class CredentialDataErrorType extends CredentialErrorType {
    public CredentialDataErrorType() {
        // The type string must match exactly, since it identifies the credential error.
        super("androidx.credentials.TYPE_DATA_ERROR");
    }
}
