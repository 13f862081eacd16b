/*
 * Provides static wrappers over android.media.ImageWriter that create a writer on a surface, queue
 * an image into it and close it.
 */
package sg.cymeza.voicechat;

import android.media.Image;
import android.media.ImageWriter;
import android.view.Surface;

public final class ImageWriterHelper {

    /**
     * size is the writer's maximum image count. It is passed second to newInstance, after the
     * surface.
     */
    public static ImageWriter newWriter(int size, Surface surface) {
        return ImageWriter.newInstance(surface, size);
    }

    public static void closeWriter(ImageWriter writer) {
        writer.close();
    }

    public static void queueInputImage(ImageWriter writer, Image image) {
        writer.queueInputImage(image);
    }
}
