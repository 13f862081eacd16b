package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads a notification icon through Fresco and hands a copy of it to the listener; a failure goes
 * to the subscriber's onError (where the default icon is used).
 */
public final class IconFetchSubscribe implements Observable.OnSubscribe<Bitmap> {
    public final Context context;
    public final String imageUrl;
    public final int defaultResourceId;
    public final BitmapConsumer<Bitmap> listener;

    public IconFetchSubscribe(Context context, String imageUrl, int defaultResourceId, BitmapConsumer<Bitmap> listener) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.defaultResourceId = defaultResourceId;
        this.listener = listener;
    }

    @Override
    public void call(final Subscriber<? super Bitmap> subscriber) {
        DataSource<CloseableReference<CloseableImage>> source = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build(), context);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    subscriber.onError(new IOException("notification icon missing: " + imageUrl));
                    return;
                }
                // The pipeline may recycle its bitmap once this returns, so a copy is handed on.
                Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                listener.accept(copy);
                subscriber.onNext(copy);
                subscriber.onCompleted();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Throwable cause = dataSource.getFailureCause();
                subscriber.onError(cause != null ? cause : new IOException("notification icon failed: " + imageUrl));
            }
        }, CallerThreadExecutor.getInstance());
    }
}
