package sg.cymeza.voicechat;

// A uid paired with a byte rank.

public final class UidRecord {
    public int uid;

    public byte rank;

    @Override
    public final String toString() {
        // The uid is masked so it prints as unsigned 32-bit; for example, uid -1 prints
        // 4294967295.
        return " uid:" + (this.uid & 4294967295L) + " r:" + ((int) this.rank);
    }
}
