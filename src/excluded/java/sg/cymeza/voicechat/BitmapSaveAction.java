package sg.cymeza.voicechat;

import android.graphics.Bitmap;

public final class BitmapSaveAction implements Action1 {
    public final JsCallbackBase callback;
    public final Bitmap bitmap;
    public final String fileName;

    public BitmapSaveAction(JsCallback callback, Bitmap bitmap, String fileName) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final void call(Object sub) {
        // The emitted value is ignored; only the bitmap and file name captured at construction are
        // used.
        SaveImageNativeMethod.saveBitmap(callback, bitmap, fileName);
    }
}
