package sg.cymeza.voicechat;

/** Outcome of a transcode: its status code. */
public final class TranscodeResult {
    public final int transcodeStatus;

    public TranscodeResult(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    @Override
    public String toString() {
        return "Status: " + transcodeStatus;
    }
}
