/*
 * DOM error for credential requests, built with the fixed type string for the wrong-document case.
 */
package sg.cymeza.voicechat;

public final class CredentialWrongDocumentError extends androidx.credentials.exceptions.domerrors.DomError {
    public CredentialWrongDocumentError() {
        super("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR");
    }
}
