/*
 * Picks an ImageTranscoder for a format by trying up to three sources in turn: the delegate, then
 * a factory from RxUtils.newJpegTranscoder, then a directly built JpegTranscoder. The last step
 * always constructs an object, so the method never returns null.
 */
package sg.cymeza.voicechat;

/**
 * ImageTranscoderFactory that delegates to a fallback if the delegate cannot transcode to the
 * requested encoded image format.
 */
public final class FallbackImageTranscoderFactory implements ImageTranscoderFactory {
    public final ImageTranscoderFactory mDelegate;

    public FallbackImageTranscoderFactory(ImageTranscoderFactory delegate) {
        mDelegate = delegate;
    }

    @Override
    public final ImageTranscoder createImageTranscoder(
            ReasonCode imageFormat,
            boolean isResizingEnabled) {
        ImageTranscoder transcoder = null;
        // A null delegate is allowed and skips straight to the fallbacks.
        if (mDelegate != null) {
            transcoder = mDelegate.createImageTranscoder(imageFormat, isResizingEnabled);
        }
        // Each fallback runs only when the step before it produced null; the factory fallback
        // receives the same format and resizing flag as the delegate.
        if (transcoder == null) {
            transcoder = RxUtils.newJpegTranscoder(2048, false)
                    .createImageTranscoder(imageFormat, isResizingEnabled);
            if (transcoder == null) {
                transcoder = new JpegTranscoder(isResizingEnabled, 2048);
            }
        }

        return transcoder;
    }
}
