/*
 * Tagged exception carrying a numeric error code and a retryable flag. The three-argument
 * constructor leaves retryable false, while the four-argument one sets it explicitly.
 */
package sg.cymeza.voicechat;

public final class ErrorWithCode extends TaggedException {
    public final int code;
    public boolean retryable;

    public ErrorWithCode(String message, ViewPosition viewPosition, int code) {
        super(message, viewPosition);
        this.code = code;
    }

    public ErrorWithCode(String message, ViewPosition viewPosition, int code, boolean retryable) {
        super(message, viewPosition);
        this.code = code;
        this.retryable = retryable;
    }
}
