/*
 * DomError subtype carrying the fixed type string "androidx.credentials.TYPE_ABORT_ERROR".
 */
package sg.cymeza.voicechat;

public final class AbortErrorType extends androidx.credentials.exceptions.domerrors.DomError {
    public AbortErrorType() {
        super("androidx.credentials.TYPE_ABORT_ERROR");
    }
}
