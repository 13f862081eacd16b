package sg.cymeza.voicechat;

/**
 * Error carrying a numeric code. retryable stays false unless the four-argument constructor sets
 * it.
 */
public final class ErrorWithCode extends TaggedException {
    public final int code;
    public boolean retryable;

    public ErrorWithCode(String str, ViewPosition viewPosition, int i) {
        super(str, viewPosition);
        this.code = i;
    }

    public ErrorWithCode(String str, ViewPosition viewPosition, int i, boolean z) {
        super(str, viewPosition);
        this.code = i;
        this.retryable = z;
    }
}
