/*
 * Rx error handler that ignores the throwable it receives and passes a fallback bitmap, decoded
 * from a fixed resource, to the consumer.
 */
package sg.cymeza.voicechat;

import rx.functions.Action1;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * On error, decodes the given resource and passes the bitmap to the target.
 */
public final class BitmapLoadCallback implements Action1 {

    public final BitmapConsumer target;
    public final Context context;
    public final int resId;

    public BitmapLoadCallback(BitmapConsumer target, Context context, int resId) {
        this.target = target;
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void call(Object obj) {
        Throwable throwable = (Throwable) obj;
        // Decoding runs on whatever thread delivers the error; decodeResource returns null when
        // the resource cannot be decoded, and that null is passed on as is.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        target.accept(bitmap);
    }
}
