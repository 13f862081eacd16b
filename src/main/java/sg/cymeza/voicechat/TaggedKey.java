/*
 * An immutable record of a name with start, end and step ints. The three-argument constructor sets
 * step to -1.
 */
package sg.cymeza.voicechat;

public final class TaggedKey {
    public final int end;
    public final int start;
    public final int step;
    public final String name;

    public TaggedKey(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.step = -1;
    }

    public TaggedKey(String name, int start, int end, int step) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.step = step;
    }
}
