/*
 * Checked exception built from the standard Exception constructors: a message, a cause, both, or
 * neither.
 */
package sg.dalvadex.live.action;

public class HttpException extends Exception {
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public HttpException() {
    }
}
