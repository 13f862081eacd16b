package sg.cymeza.voicechat;

// Minimal callback interface for completion signals.
public interface Completion2 {
    /**
     * Carries no result or error; callers only learn that the work ended.
     */
    void onComplete();
}
