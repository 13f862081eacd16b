/*
 * Immutable holder of an int weight and a boolean italic flag.
 */
package sg.cymeza.voicechat;

public final class IndexedFlag {
    public final int weight;
    public final boolean italic;

    public IndexedFlag(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
