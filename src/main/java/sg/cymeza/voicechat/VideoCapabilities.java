/*
 * Query contract for video codec limits: bitrate, frame-rate and size ranges, support checks, and
 * dimension ranges that depend on the other dimension.
 */
package sg.cymeza.voicechat;

import android.util.Range;

  public interface VideoCapabilities {
    public abstract int getLevel();

    public abstract int getPriority();

    public abstract Range<Integer> getBitrateRange();

    public abstract Range<Integer> getFrameRateRange();

    public abstract Range<Integer> getSizeRange();

    /**
     * Gives the heights allowed for the given width; getWidthRange is its counterpart.
     */
    public abstract Range<Integer> getHeightRange(int width);

    public abstract Range<Integer> getWidthRange(int height);

    public abstract boolean isSizeSupported(int width, int height);

    public abstract boolean isSupported();

    public abstract boolean isSizeAndRateSupported(int width, int height);
}
