package sg.cymeza.voicechat;

import android.graphics.Bitmap;

/** A debug-panel row showing an image of the inspected view with its title (ImagePreviewAdapter). */
public final class ImagePreviewItem extends BooleanProvider {
    public final String title;
    public final Bitmap image;

    public ImagePreviewItem(String title, Bitmap image) {
        this.title = title;
        this.image = image;
    }
}
