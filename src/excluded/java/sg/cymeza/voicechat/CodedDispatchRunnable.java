package sg.cymeza.voicechat;

/**
 * kind selects the cast of target: 0 CaptureConfig, 1 FontLoader.Callback, else MultiRoomError. A
 * mismatch throws ClassCastException.
 */
public final class CodedDispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int code;

    /**
     * Arguments come in the order code, kind, payload, which differs from the field order.
     */
    public CodedDispatchRunnable(int code, int kind, Object payload) {
        this.kind = kind;
        this.target = payload;
        this.code = code;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final CaptureConfig configA = (CaptureConfig) target;
                if (configA.getOutputFormat() != null) {
                    configA.getOutputFormat().getClass();
                } else {
                    configA.getCropType();
                }
                break;
            case 1:
                final FontLoader.Callback callbackB = (FontLoader.Callback) target;
                callbackB.getClass();
                break;
            default:
                final MultiRoomError errB = (MultiRoomError) target;
                // Only this branch tolerates a null target; the other two throw on null.
                if (errB != null) {
                    errB.onOpFailed(code);
                }
                break;
        }
    }
}
