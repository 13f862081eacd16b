package sg.cymeza.voicechat;

/**
 * int model start, end, current
 */
public final class IndexRange {
    public int start;
    public int end;
    public int current;

    /**
     * -1 marks start and end as unset, and current starts at 0.
     */
    public IndexRange() {
        this.start = -1;
        this.end = -1;
    }

    // Leaves every field at zero.
    public IndexRange(int i) {
    }
}
