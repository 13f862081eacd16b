package sg.cymeza.voicechat;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/** Encoded image bytes held by a shared buffer reference, with lazily parsed size, rotation and format. */
public final class ChatMessage implements Closeable {
    public final CloseableReference<?> bufferRef;
    public ReasonCode imageFormat = ReasonCode.UNKNOWN;
    public int rotationAngle = -1;
    public int exifOrientation = 0;
    public int width = -1;
    public int height = -1;
    private boolean metadataParsed;

    public ChatMessage(CloseableReference<?> ref) {
        if (!CloseableReference.isValid(ref)) {
            throw new IllegalArgumentException("invalid buffer reference");
        }
        this.bufferRef = ref.clone();
    }

    public static void release(ChatMessage message) {
        closeSafely(message);
    }

    public static void closeSafely(ChatMessage message) {
        if (message != null) {
            message.close();
        }
    }

    public static boolean isReady(ChatMessage message) {
        return message.rotationAngle >= 0 && message.width >= 0 && message.height >= 0;
    }

    public static ChatMessage copyOf(ChatMessage message) {
        if (message == null) {
            return null;
        }
        CloseableReference<?> ref = CloseableReference.cloneOrNull(message.bufferRef);
        if (ref == null) {
            return null;
        }
        try {
            ChatMessage copy = new ChatMessage(ref);
            copy.retainFrom(message);
            return copy;
        } finally {
            CloseableReference.closeQuietly(ref);
        }
    }

    public InputStream getInputStream() {
        CloseableReference<?> ref = CloseableReference.cloneOrNull(this.bufferRef);
        if (ref == null) {
            return null;
        }
        try {
            return new PooledByteBufferInputStream((PooledByteBuffer) ref.get());
        } finally {
            CloseableReference.closeQuietly(ref);
        }
    }

    public void retainFrom(ChatMessage other) {
        this.imageFormat = other.imageFormat;
        this.rotationAngle = other.rotationAngle;
        this.exifOrientation = other.exifOrientation;
        this.width = other.width;
        this.height = other.height;
        this.metadataParsed = other.metadataParsed;
    }

    public void parseMetadataIfNeeded() {
        if (!this.metadataParsed) {
            parseMetaData();
        }
    }

    public void ensureMetadata() {
        parseMetadataIfNeeded();
    }

    public void prepare() {
        parseMetaData();
    }

    public void parseMetaData() {
        this.metadataParsed = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream bounds = getInputStream();
        if (bounds == null) {
            return;
        }
        BitmapFactory.decodeStream(bounds, null, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
        String mime = options.outMimeType;
        if (mime != null && mime.startsWith("image/")) {
            String type = mime.substring(6);
            this.imageFormat = new ReasonCode(type.toUpperCase(Locale.US), type);
        }
        this.exifOrientation = 0;
        this.rotationAngle = 0;
        if ("image/jpeg".equals(mime)) {
            InputStream exif = getInputStream();
            try {
                this.exifOrientation = new ExifInterface(exif).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                this.exifOrientation = ExifInterface.ORIENTATION_NORMAL;
            }
            this.rotationAngle = rotationOf(this.exifOrientation);
        }
    }

    private static int rotationOf(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void close() {
        CloseableReference.closeQuietly(this.bufferRef);
    }
}
