/*
 * Wraps another image producer. For each result it calls prepareToDraw on a static bitmap whose
 * byte size falls within [minBytes, maxBytes], then forwards the same reference downstream.
 * produce decides whether to place the filtering consumer between the input producer and the
 * caller's consumer. The consumer never drops or replaces a result.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

/**
 * Passes results through and prepares static bitmaps whose byte size lies in a given range for drawing.
 */
public final class BitmapSizeFilterProducer implements ImageProducer<CloseableReference<CloseableImage>> {
    public final int minBytes;

    public final int maxBytes;

    public final ImageProducer<CloseableReference<CloseableImage>> inputProducer;

    public final boolean resizeEnabled;

    public BitmapSizeFilterProducer(ImageProducer<CloseableReference<CloseableImage>> inputProducer, int minBytes, int maxBytes, boolean resizeEnabled) {
        // Construction fails through checkArgumentFlag when minBytes exceeds maxBytes; getClass()
        // throws NullPointerException for a null input producer.
        PushTokenUtils.checkArgumentFlag(minBytes <= maxBytes);
        inputProducer.getClass();
        this.inputProducer = inputProducer;
        this.minBytes = minBytes;
        this.maxBytes = maxBytes;
        this.resizeEnabled = resizeEnabled;
    }

    @Override
    public final void produce(CallerContext<CloseableReference<CloseableImage>> consumer, ProducerContext context) {
        BitmapSizeFilterConsumer filterConsumer;
        // The filter is bypassed only when the context is cancelled and resizing is disabled;
        // every other request goes through BitmapSizeFilterConsumer.
        if (context.isCancelled() && !resizeEnabled) {
            inputProducer.produce(consumer, context);
            return;
        }
        filterConsumer = new BitmapSizeFilterConsumer(consumer, minBytes, maxBytes);
        inputProducer.produce(filterConsumer, context);
    }

    public static final class BitmapSizeFilterConsumer extends DelegatingConsumer<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>> {
        public final int maxBytes;

        public final int minBytes;

        public BitmapSizeFilterConsumer(CallerContext<CloseableReference<CloseableImage>> result, int minBytes, int maxBytes) {
            super(result);
            this.minBytes = minBytes;
            this.maxBytes = maxBytes;
        }

        @Override
        public final void onNewResultImpl(int flags, Object newResult) {
            CloseableReference ref = (CloseableReference) newResult;
            // Closed references, closed images and non-static images skip preparation but are
            // still forwarded.
            if (ref != null && ref.isOpen()) {
                CloseableImage closeableImage = (CloseableImage) ref.get();
                if (closeableImage != null && !closeableImage.isClosed() && (closeableImage instanceof CloseableStaticBitmap)) {
                    Bitmap underlyingBitmap = ((CloseableStaticBitmap) closeableImage).bitmap;
                    if (underlyingBitmap != null) {
                        // Size counts row stride, not just pixel width. Example: 100 rows of 400
                        // bytes gives 40000, which is prepared when the range is 0 to 1048576.
                        int bitmapBytes = underlyingBitmap.getHeight() * underlyingBitmap.getRowBytes();
                        if (bitmapBytes >= minBytes && bitmapBytes <= maxBytes) {
                            underlyingBitmap.prepareToDraw();
                        }
                    }
                }
            }
            // Forwarded whether or not preparation happened, including null references.
            delegate.onNewResult(flags, ref);
        }
    }
}
