package sg.cymeza.voicechat;

/**
 * One camera focus or metering area: its rectangle as left, top, right and bottom edges, and its
 * weight.
 */
public final class MeteringRegion {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int weight;

    public MeteringRegion(int left, int top, int right, int bottom, int weight) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.weight = weight;
    }
}
