package sg.cymeza.voicechat;

/** The PK module's room host as its exports hand it out: its tech stats. */
public interface SafeCallResult {
    Stats getStats();

    /** The PK module's tech counters. */
    interface Stats {
        /** Records a UI block; isAnr tells whether it lasted long enough to count as an ANR. */
        void updateAnr(boolean isAnr);
    }
}
