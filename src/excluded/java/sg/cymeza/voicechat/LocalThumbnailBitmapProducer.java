/*
 * Serves image requests for media-store content URIs from the system's prebuilt thumbnails instead
 * of the full image. decodeRequest queries the row's id and file path, then getMiniThumbnail picks
 * a thumbnail kind from the requested size, opens that thumbnail file and decodes it through the
 * inherited decodeStream. decodeRequest then sets the result's rotation from the original file's
 * EXIF orientation. accept applies the same mini-size check used by getMiniThumbnail. Every case
 * the code does not cover ends in a null result rather than an exception.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class LocalThumbnailBitmapProducer extends ImageFetchProducer2 implements Filterable<CloseableImage> {
    public static final String[] DATA_PROJECTION;
    public static final Rect MICRO_SIZE;
    public static final Rect MINI_SIZE;
    public static final String[] ID_DATA_PROJECTION;

    public final ContentResolver contentResolver;

    @Override
    public final String producerName() {
        return "LCT";
    }

    @Override
    public final CloseableImage decodeRequest(ImageRequest imageRequest) {
        int rotation;
        // Only media-store URIs are handled; any other URI, a null or empty cursor, missing resize
        // options or no usable thumbnail all return null.
        if (ContentUriUtils.isMediaStoreUri(imageRequest.y)) {
            String[] strArr = ID_DATA_PROJECTION;
            ContentResolver contentResolver = this.contentResolver;
            Uri uri = imageRequest.y;
            // The query fetches _id, used to find the thumbnail, and _data, the original file path
            // read for EXIF.
            Cursor query = contentResolver.query(uri, strArr, null, null, null);
            if (query != null) {
                try {
                    if (query.getCount() != 0) {
                        query.moveToFirst();
                        String string = query.getString(query.getColumnIndex("_data"));
                        ResizeOptions resizeOptions = imageRequest.b;
                        if (resizeOptions != null) {
                            CloseableImage miniThumbnail = getMiniThumbnail(query.getInt(query.getColumnIndex("_id")), resizeOptions);
                            if (miniThumbnail != null) {
                                if (string != null) {
                                    try {
                                        // Rotation comes from the original image's EXIF
                                        // orientation tag, defaulting to 1 when the tag is absent;
                                        // the thumbnail file is not inspected.
                                        rotation = StreamReader.exifRotation(new ExifInterface(string).getAttributeInt("Orientation", 1));
                                    } catch (IOException e) {
                                        if (Logger5.INSTANCE.isLoggable(6)) {
                                            NinePatchHelper.logException(getClass().getSimpleName(), e);
                                        }
                                        // An unreadable EXIF block is logged when level 6 is
                                        // loggable and is treated as no rotation.
                                        rotation = 0;
                                    }
                                } else {
                                    rotation = 0;
                                }
                                miniThumbnail.rotationAngle = rotation;
                                return miniThumbnail;
                            }
                        }
                    }
                } finally {
                    // The cursor is closed on every path out of the try, including the early
                    // returns inside it.
                    query.close();
                }
            }
        }
        return null;
    }

    public final CloseableImage getMiniThumbnail(int i, ResizeOptions resizeOptions) {
        try {
            int i2;
            // Kinds are tried smallest first: a request passing the 96x96 check gets MICRO_KIND
            // (3) without trying MINI_KIND (1), and one failing both returns null before any query
            // runs.
            if (EmptyFactory.isSizeAtLeast(MICRO_SIZE.width(), MICRO_SIZE.height(), resizeOptions)) {
                i2 = 3;
            } else if (EmptyFactory.isSizeAtLeast(MINI_SIZE.width(), MINI_SIZE.height(), resizeOptions)) {
                i2 = 1;
            } else {
                i2 = 0;
            }
            if (i2 == 0) {
                return null;
            }
            Cursor queryMiniThumbnail = MediaStore.Images.Thumbnails.queryMiniThumbnail(this.contentResolver, i, i2, DATA_PROJECTION);
            if (queryMiniThumbnail == null) {
                return null;
            }
            try {
                // moveToFirst runs before the count check; an empty cursor then returns null.
                queryMiniThumbnail.moveToFirst();
                if (queryMiniThumbnail.getCount() <= 0) {
                    return null;
                }
                String string = queryMiniThumbnail.getString(queryMiniThumbnail.getColumnIndex("_data"));
                // A thumbnail row whose file no longer exists on disk yields null rather than an
                // exception.
                if (!new File(string).exists()) {
                    return null;
                }
                FileInputStream inputStream = new FileInputStream(string);
                if (string == null) {
                    return decodeStream(inputStream, -1);
                }
                // The thumbnail file's length on disk is passed to decodeStream as the stream
                // size.
                return decodeStream(inputStream, (int) new File(string).length());
            } finally {
                queryMiniThumbnail.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static {
        String[] strArr = new String[2];
        strArr[0] = "_id";
        strArr[1] = "_data";
        ID_DATA_PROJECTION = strArr;
        String[] strArr2 = new String[1];
        strArr2[0] = "_data";
        DATA_PROJECTION = strArr2;
        MINI_SIZE = new Rect(0, 0, 512, 384);
        MICRO_SIZE = new Rect(0, 0, 96, 96);
    }

    public LocalThumbnailBitmapProducer(Executor executor, BufferFactory bufferFactory, ContentResolver contentResolver) {
        super(executor, bufferFactory);
        this.contentResolver = contentResolver;
    }

    @Override
    public final boolean accept(ResizeOptions resizeOptions) {
        Rect rect = MINI_SIZE;
        // Anything accepted here also passes the mini check in getMiniThumbnail, so i2 there is 3
        // or 1 for it and never 0.
        return EmptyFactory.isSizeAtLeast(rect.width(), rect.height(), resizeOptions);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
