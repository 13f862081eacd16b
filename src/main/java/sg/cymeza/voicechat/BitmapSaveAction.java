/*
 * When called, passes the callback, bitmap and file name to SaveImageNativeMethod.saveBitmap; the
 * argument to call is ignored.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public final class BitmapSaveAction implements Action1 {
    public final JsonResultListener callback;
    public final Bitmap bitmap;
    public final String fileName;

    public BitmapSaveAction(JsonResultListener callback, Bitmap bitmap, String fileName) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final void call(Object sub) {
        SaveImageNativeMethod.saveBitmap(callback, bitmap, fileName);
    }
}
