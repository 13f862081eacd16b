/*
 * Runnable that delivers a value to a callback as a Bitmap, or as null when the value is not a
 * Bitmap, and then logs whether it was one.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

public final class BitmapCallbackTask implements Runnable {
    public final Function1 callback;
    public final Object value;

    public BitmapCallbackTask(Function1 callback, Object value) {
        this.callback = callback;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.value;
        boolean isBitmap = obj instanceof Bitmap;
        Function1 callback = this.callback;
        Bitmap bitmap;
        if (isBitmap) {
            bitmap = (Bitmap) obj;
        } else {
            bitmap = null;
        }
        // The callback runs before the log line, so an exception thrown by it skips the log; a
        // null value is also delivered as null because instanceof is false for null.
        callback.invoke(bitmap);
        YYLog.info("NotificationTypePushAction", "bitmap=" + (obj instanceof Bitmap));
    }
}
