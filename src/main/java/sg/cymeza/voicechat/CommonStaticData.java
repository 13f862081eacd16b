package sg.cymeza.voicechat;

/** Process-wide flags of the live screens. */
public final class CommonStaticData {
    /** True while the live room is shown in the floating small window. */
    public static volatile boolean inSmallWindow;

    private CommonStaticData() {
    }
}
