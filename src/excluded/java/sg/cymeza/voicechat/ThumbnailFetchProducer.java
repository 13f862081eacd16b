/*
 * Background task that turns an ImageRequest's URI into a file path, builds a video thumbnail from
 * it and hands the result to the consumer as a CloseableReference. File URIs give their path
 * straight from the request. Content URIs are resolved through the producer's ContentResolver by
 * reading the "_data" column. Each delivery, result or error, also logs a flag under the request
 * id, and the report params record whether a thumbnail was made.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

public final class ThumbnailFetchProducer extends AsyncRequestTask {

    public final ThumbnailProducer producer;
    public final String requestId;
    public final ImageLoggerListener listener;
    public final ImageRequest imageRequest;

    /**
     * ThumbnailProducer passes the same listener and id twice: one pair goes to the base task with
     * the "LVT" tag, and the other is kept here for logFlag.
     */
    public ThumbnailFetchProducer(ThumbnailProducer thumbnailProducer, ImageConsumer consumer, ImageLoggerListener imageLoggerListener, String str, ImageLoggerListener imageLoggerListener2, String str2, ImageRequest imageRequest) {
        super(consumer, imageLoggerListener, "LVT", str);
        this.producer = thumbnailProducer;
        this.listener = imageLoggerListener2;
        this.requestId = str2;
        this.imageRequest = imageRequest;
    }

    @Override
    public final void deliverResult(Object obj) {
        CloseableReference closeableReference = (CloseableReference) obj;
        super.deliverResult(closeableReference);
        // The flag is true only when a reference was built. A null result counts as false: this
        // covers an unsupported scheme, an empty query, a null path or a null bitmap.
        this.listener.logFlag(this.requestId, "LVT", closeableReference != null);
    }

    @Override
    public final void deliverError(Exception exc) {
        super.deliverError(exc);
        this.listener.logFlag(this.requestId, "LVT", false);
    }

    @Override
    public final Object loadData() {
        ThumbnailProducer thumbnailProducer = this.producer;
        ImageRequest imageRequest = this.imageRequest;
        Uri uri = imageRequest.y;
        CloseableReference result = null;
        String path;
        if ("file".equals(ContentUriUtils.getScheme(uri))) {
            path = imageRequest.z().getPath();
        } else {
            // Any scheme other than file or content yields null without querying the resolver.
            if (!"content".equals(ContentUriUtils.getScheme(uri))) {
                return result;
            }
            String[] selectionArgs = null;
            String selection = null;
            // A media documents URI is redirected to the external video table, so a document id
            // such as "video:42" becomes the selection "_id=?" with the argument "42".
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                selectionArgs = new String[]{documentId.split(":")[1]};
                selection = "_id=?";
            }
            Cursor cursorQuery = thumbnailProducer.contentResolver.query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursorQuery == null) {
                return result;
            }
            try {
                // An empty cursor yields null, and the finally block still closes the cursor on
                // this early return.
                if (!cursorQuery.moveToFirst()) {
                    return null;
                }
                path = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_data"));
            } finally {
                cursorQuery.close();
            }
        }
        if (path != null) {
            // For example, resize options of 64x64 pick kind 3 below, while 128x64 or no options
            // pick kind 1.
            ResizeOptions resizeOptions = imageRequest.b;
            // Small targets (at most 96x96) get the smaller thumbnail kind
            int kind = resizeOptions != null && resizeOptions.width <= 96 && resizeOptions.height <= 96 ? 3 : 1;
            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(path, kind);
            if (videoThumbnail != null) {
                result = CloseableReference.of(new CloseableStaticBitmap(videoThumbnail, FileCacheManager.getInstance(), ChannelSettings.UNLIMITED));
            }
        }
        return result;
    }

    @Override
    public final Map buildReportParams(Object obj) {
        return ImmutableMap.of("createdThumbnail", String.valueOf((CloseableReference) obj != null));
    }

    @Override
    public final void release(Object obj) {
        CloseableReference.closeQuietly((CloseableReference) obj);
    }
}
