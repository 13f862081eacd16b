/*
 * Adapts another EncoderCapabilities by crossing its queries. Width and height are exchanged, and
 * so are the size and frame-rate ranges, and priority and level. Bitrate range and support are
 * passed straight through.
 */
package sg.cymeza.voicechat;

import android.util.Range;

/* Exposes the wrapped capabilities with width and height swapped. */
public final class ForwardingRangeProvider implements EncoderCapabilities {
    public final EncoderCapabilities delegate;

    public ForwardingRangeProvider(EncoderCapabilities delegate) {
        // The constructor requires the delegate to report itself as supported.
        ArgumentChecks.checkArgument(delegate.isSupported());
        this.delegate = delegate;
    }

    @Override
    public final boolean isSupportedPair(int width, int height) {
        // Passes this wrapper rather than the delegate, so any calls BuilderUtils.matchesEither
        // makes back get the crossed answers.
        return BuilderUtils.matchesEither(this, width, height);
    }

    @Override
    public final boolean isSupportedSize(int width, int height) {
        // For example, isSupportedSize(1080, 1920) asks the delegate about a size 1920 wide by
        // 1080 high.
        return this.delegate.isSupportedSize(height, width);
    }

    @Override
    public final Range<Integer> getWidthRange(int height) {
        return this.delegate.getHeightRange(height);
    }

    @Override
    public final Range<Integer> getHeightRange(int width) {
        return this.delegate.getWidthRange(width);
    }

    @Override
    public final Range<Integer> getSizeRange() {
        return this.delegate.getFrameRateRange();
    }

    @Override
    public final Range<Integer> getFrameRateRange() {
        return this.delegate.getSizeRange();
    }

    @Override
    public final Range<Integer> getBitrateRange() {
        return this.delegate.getBitrateRange();
    }

    @Override
    public final boolean isSupported() {
        return this.delegate.isSupported();
    }

    @Override
    public final int getPriority() {
        return this.delegate.getLevel();
    }

    @Override
    public final int getLevel() {
        return this.delegate.getPriority();
    }
}
