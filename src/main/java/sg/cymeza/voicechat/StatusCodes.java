package sg.cymeza.voicechat;

/**
 * Treats a code as success when it is 0 or 200. Every other value counts as failure.
 */
public final class StatusCodes {
    public static final boolean isSuccess(int code) {
        return code == 0 || code == 200;
    }
}
