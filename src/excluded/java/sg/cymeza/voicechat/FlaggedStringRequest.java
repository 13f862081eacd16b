package sg.cymeza.voicechat;

public final class FlaggedStringRequest extends BaseException {
    /**
     * Starts false; no constructor sets it, so callers must.
     */
    public boolean isFatal;

    public FlaggedStringRequest(String str, ErrorCode2 errorCode) {
        super(str, errorCode);
    }
}
