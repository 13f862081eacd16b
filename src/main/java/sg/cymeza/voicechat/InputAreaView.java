package sg.cymeza.voicechat;

/** The chat input bar as its presenter sees it: recorder ticks, the record tip and the voice/text bar switch. */
public interface InputAreaView extends LifecycleProvider2 {
    /** The voice recorder's per-second tick (seconds recorded so far). */
    void updateRecordingTime(int seconds);

    /** Shows the short "how to record" tip over the voice button. */
    void showRecordTips();

    /** true shows the normal input bar, false the recording bar. */
    void setVoiceMode(boolean enabled);
}
