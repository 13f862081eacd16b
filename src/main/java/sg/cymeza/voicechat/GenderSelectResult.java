package sg.cymeza.voicechat;

/**
 * Immutable pair of a success flag and an index; toString gives, for example, "GenderSelectResult
 * success true index 2".
 */
public final class GenderSelectResult {
    public final boolean success;
    public final int index;

    public GenderSelectResult(boolean success, int index) {
        this.success = success;
        this.index = index;
    }

    @Override
    public final String toString() {
        return "GenderSelectResult success " + this.success + " index " + this.index;
    }
}
