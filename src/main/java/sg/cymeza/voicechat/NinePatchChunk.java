package sg.cymeza.voicechat;

import android.graphics.Rect;

/** A nine-patch chunk as read from a bitmap: its stretch divs, region colors and padding. */
public final class NinePatchChunk {
    /** Color value of a region that is not one solid color (the nine-patch NO_COLOR). */
    public static final int defaultValue = 1;

    public final Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;
}
