package sg.cymeza.voicechat;

/**
 * Carries a numeric code and message beside the base exception; data stays null until assigned.
 */
public class CodedError extends BaseException {
    public final int code;
    public Object data;
    public final String message;

    public CodedError(String str, ErrorCode2 errorCode2, int i, String str2) {
        super(str, errorCode2);
        this.code = i;
        this.message = str2;
    }
}
