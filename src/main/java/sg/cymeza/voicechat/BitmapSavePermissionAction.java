package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import rx.functions.Action1;

/** The page's saveImage after the storage permission answer: saves when granted, else tells the page it was denied. */
public final class BitmapSavePermissionAction implements Action1<Boolean> {
    public final JsonResultListener callback;
    public final Bitmap bitmap;
    public final String fileName;

    public BitmapSavePermissionAction(JsonResultListener callback, Bitmap bitmap, String fileName) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public void call(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            SaveImageNativeMethod.saveBitmap(callback, bitmap, fileName);
        } else {
            callback.onFailure(new BridgeResult(-1, "permission denied", 4));
        }
    }
}
