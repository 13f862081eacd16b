/*
 * Fetches images from the app's raw resources. The path of the request's y names a resource id,
 * and that resource's stream is passed to the inherited decodeStream together with its length when
 * the length can be read.
 */
package sg.cymeza.voicechat;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public final class ResourceImageFetcher extends ImageFetchProducer2 {
    public final Resources resources;

    public ResourceImageFetcher(Executor executor, BufferFactory bufferFactory, Resources resources) {
        super(executor, bufferFactory);
        this.resources = resources;
    }

    @Override // sg.cymeza.voicechat.ImageFetchProducer2
    public final String producerName() {
        return "LR";
    }

    @Override // sg.cymeza.voicechat.ImageFetchProducer2
    public final FetchedImage decodeRequest(ImageRequest imageRequest) throws IOException {
        // Drops the first character of the path and parses the rest as the resource id, so a path
        // "/123" reads resource 123; a rest that is not a number throws NumberFormatException.
        int indexOf = Integer.parseInt(imageRequest.y.getPath().substring(1));
        Resources resources = this.resources;
        InputStream openRawResource = resources.openRawResource(indexOf);
        AssetFileDescriptor openRawResourceFd = null;
        try {
            // The descriptor is opened only to read the length and is closed in finally.
            // openRawResourceFd throws NotFoundException for resources that cannot be opened as a
            // descriptor, and then -1 is passed instead of a length.
            openRawResourceFd = resources.openRawResourceFd(Integer.parseInt(imageRequest.y.getPath().substring(1)));
            indexOf = (int) openRawResourceFd.getLength();
        } catch (Resources.NotFoundException unused) {
            indexOf = -1;
        } finally {
            if (openRawResourceFd != null) {
                try {
                    openRawResourceFd.close();
                } catch (IOException ignored) {
                }
            }
        }
        return decodeStream(openRawResource, indexOf);
    }
}
