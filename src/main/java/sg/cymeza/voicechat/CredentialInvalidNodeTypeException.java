package sg.cymeza.voicechat;

public final class CredentialInvalidNodeTypeException extends TypedBase {

    public CredentialInvalidNodeTypeException() {
        // The type string is fixed, so every instance reports the same error type.
        super("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR");
    }

}
