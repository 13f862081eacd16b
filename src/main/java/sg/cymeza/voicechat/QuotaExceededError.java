package sg.cymeza.voicechat;

/**
 * A credentials DOM error whose type string is androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR.
 */
public final class QuotaExceededError extends androidx.credentials.exceptions.domerrors.DomError {

    public QuotaExceededError() {
        super("androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR");
    }
}
