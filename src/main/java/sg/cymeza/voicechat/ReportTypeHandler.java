package sg.cymeza.voicechat;

/** The event reporter for stat type 25 (CameraUtils2.createCodecForType); sized like its siblings. */
public final class ReportTypeHandler extends EventReporter {
    public ReportTypeHandler(int i) {
        super(i);
    }
}
