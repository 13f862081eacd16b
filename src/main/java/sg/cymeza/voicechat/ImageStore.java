package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** Saves a bitmap into the shared gallery: written to the cache dir, then copied into Pictures/galleryapp. */
public final class ImageStore {
    private ImageStore() {
    }

    /** The gallery entry's uri, or null when the bitmap could not be written or copied. */
    public static Uri saveBitmap(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null || context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File temp = new File(context.getCacheDir(), fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            if (!BitmapUtils3.saveBitmap(bitmap, temp, format)) {
                return null;
            }
            return MediaStoreHelper.saveToGallery(temp, context, fileName, "galleryapp");
        } finally {
            temp.delete();
        }
    }
}
