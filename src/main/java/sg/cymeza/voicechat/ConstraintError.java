/*
 * Credentials DOM error that carries the fixed TYPE_CONSTRAINT_ERROR type string.
 */
package sg.cymeza.voicechat;

public final class ConstraintError extends androidx.credentials.exceptions.domerrors.DomError {

    public ConstraintError() {
        super("androidx.credentials.TYPE_CONSTRAINT_ERROR");
    }
}
