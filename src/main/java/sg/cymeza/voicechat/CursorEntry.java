/*
 * Plain holder of index, key and value; toString builds "[cursor, index: …, key: …, value: " and
 * passes it, value and "]" to CrashReportCallbacks.appendAndJoin.
 */
package sg.cymeza.voicechat;

public final class CursorEntry {
    public int value;
    public long key;
    public int index;

    @Override
    public final String toString() {
        return CrashReportCallbacks.appendAndJoin(new StringBuilder("[cursor, index: ").append(this.index).append(", key: ").append(this.key).append(", value: "), this.value, "]");
    }
}
