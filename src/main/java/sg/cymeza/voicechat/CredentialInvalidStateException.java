/*
 * Credential error that passes its fixed invalid-state type string to TypedBase.
 */
package sg.cymeza.voicechat;

public final class CredentialInvalidStateException extends TypedBase {
    public CredentialInvalidStateException() {
        super("androidx.credentials.TYPE_INVALID_STATE_ERROR");
    }
}
