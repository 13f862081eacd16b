/*
 * Decodes an in-memory encoded image into a bitmap and delivers it to the consumer as a static
 * image reference. The atomic state gates DecodeRunnable: a run goes ahead only by moving state
 * from 1 to 2, keeps 2 after delivering a result, and drops back to 0 when nothing could be
 * decoded. The decoder is created once on the shared PipelineFactory and reused by later runs.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageFetchProducer {
    public final Executor executor;

    public final ResultConsumer<ImageReference<DecodedImage>> consumer;
    public final Object callerContext;

    public final AtomicInteger state = new AtomicInteger(0);


    public ImageFetchProducer(Executor executor, ResultConsumer consumer, ImageRequest request, Object callerContext) {
        request.getClass();
        this.executor = executor;

        Uri uri = request.y;
        if (uri != null) uri.toString();

        this.consumer = consumer;
        this.callerContext = callerContext;
    }


    public final class DecodeRunnable implements Runnable {
        public final EncodedInput input;
        public final byte[] bytes;

        public DecodeRunnable(EncodedInput input, byte[] bytes) {
            this.input = input;
            this.bytes = bytes;
        }

        @Override
        public final void run() {
            EncodedInput input = this.input;
            ImageFetchProducer producer = ImageFetchProducer.this;

            try {
                // Losing the compare-and-set means state was not 1, so the run does nothing more;
                // the input is still closed by the finally block.
                if (!producer.state.compareAndSet(1, 2)) {
                    return;
                }

                PipelineFactory fresco = PipelineFactory.getInstance();

                if (fresco.codec == null) {
                    fresco.pipeline.config.getClass();
                    fresco.codec = new BitmapDecoder();
                }

                BitmapDecoder decoder = fresco.codec;
                byte[] encoded = this.bytes;

                Bitmap decoded = null;
                if (decoder != null && encoded != null) {
                    decoded = decoder.toBitmap(encoded);
                }

                if (decoded != null) {
                    DecodedImage ref = new StaticBitmapImage(decoded, BitmapReleaser.getInstance(), ImageQuality.of(50, false, false));
                    ref.extras = ImageExtras.CACHED;
                    producer.consumer.onNewResult(32, ImageReference.of(ref));
                    return;
                }

                // A null byte array or a failed decode resets state to 0 and sends no result.
                producer.state.set(0);
            } finally {
                input.close();

            }

        }
    }
}
