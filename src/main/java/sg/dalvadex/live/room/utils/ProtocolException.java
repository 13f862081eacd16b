/*
 * Runtime exception that carries a result code and, optionally, the response object. The message
 * comes from message.toString(), so a null message throws NullPointerException in the constructor.
 */
package sg.dalvadex.live.room.utils;

public class ProtocolException extends RuntimeException {
    private Object res;
    private final int resCode;

    public ProtocolException(Object message, int resCode) {
        super(message.toString());
        res = null;
        this.resCode = resCode;
    }

    public ProtocolException(Object message, int resCode, Object res) {
        super(message.toString());
        this.resCode = resCode;
        this.res = res;
    }

    public int resCode() {
        return resCode;
    }

    public Object res() {
        return res;
    }
}
