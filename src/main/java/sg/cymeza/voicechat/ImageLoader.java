/*
 * load drops a request whose string key is already in activeKeys, then runs a decode task on one
 * static thread pool shared by all instances. The task reads only the image bounds, picks a sample
 * size from the requested width and height, decodes, stores max-sample results in thumbnailCache,
 * and posts an ImageSetTask to the main thread if the view still shows that path. activeKeys is
 * guarded by its own monitor and the pool by the class lock; each task releases its key at the end
 * so the same request can run again.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import android.util.LruCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes local pictures (album, picture preview) off the main thread, downsampled to the
 * requested size. While paused, callers park their requests in pendingRequests (one per view);
 * resuming resubmits the ones still wanted.
 */
public final class ImageLoader {

    public static ImageLoader instance;
    /**
     * Created lazily in load and shared by every instance; sized max(2, cores / 2), so 8 cores
     * give 4 threads and 2 cores give 2.
     */
    private static ExecutorService executor;
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set while loading is paused; the resume (getAndSet(false)) runs the held requests. */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    /** Same flag as paused, under the name the picture preview reads. */
    public final AtomicBoolean initialized = paused;

    /** Requests held while paused, the latest per view. Lock on the map to read or change it. */
    public final HashMap<ImageView, LoadRequest> pendingRequests = new HashMap<>();
    /** Same map as pendingRequests, under the name the picture preview writes. */
    public final HashMap<ImageView, LoadRequest> requestsByView = pendingRequests;
    /**
     * Keys of requests queued or decoding; guarded by synchronizing on the set itself.
     */
    public final HashSet<String> activeKeys = new HashSet<>();
    /** Thumbnails decoded with useMaxSample, by path; sized in kilobytes (1/16 of the heap). */
    public final LruCache<String, Bitmap> thumbnailCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Entry size is in kilobytes to match the kilobyte budget; a 1000 by 1000
                    // ARGB_8888 bitmap is 4,000,000 bytes, counted as 3906.
                    return value.getByteCount() / 1024;
                }
            };


    /**
     * Rotates by 90, 180 or 270 degrees about the center; any other angle, or a failure while
     * rotating, shows the source unchanged. When a new bitmap is made the source is recycled, so
     * callers must not use it afterwards.
     */
    public static void setRotatedBitmap(ImageView view, Bitmap source, int degrees) {
        Bitmap result, rotated;
        try {
            if (degrees == 90) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90f, (float) (source.getWidth() / 2), (float) (source.getHeight() / 2));
                int sourceWidth = source.getWidth();
                int sourceHeight = source.getHeight();
                rotated = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
            } else if (degrees == 180) {
                Matrix matrix = new Matrix();
                matrix.setRotate(180f, (float) (source.getWidth() / 2), (float) (source.getHeight() / 2));
                int sourceWidth = source.getWidth();
                int sourceHeight = source.getHeight();
                rotated = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
            } else if (degrees == 270) {
                Matrix matrix = new Matrix();
                matrix.setRotate(270f, (float) (source.getWidth() / 2), (float) (source.getHeight() / 2));
                int sourceWidth = source.getWidth();
                int sourceHeight = source.getHeight();
                rotated = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
            } else {
                rotated = source;
            }
        } catch (Exception e) {
            Logger2.warn("ClipImageView", "error while get image rotation:" + e);
            rotated = source;
        }

        if (rotated != source) {
            result = rotated;
            source.recycle();
        } else {
            result = rotated;
        }

        view.setImageBitmap(result);
    }

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used, and it is turned into the application context before
     * being kept.
     */
    public synchronized static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }


    /** Runs a held request again. */
    public final void submit(LoadRequest request) {
        load(request);
    }

    public final void load(LoadRequest request) {
        // Requests of any other media type are ignored without a callback.
        if (request.mediaType != 1) return;

        // For example "1-/a.jpg-200-200-true-12345"; because the view's hash is part of the key,
        // the same file at the same size for two views decodes twice, while a repeat for one view
        // is dropped until the first finishes.
        String key = new StringBuilder().append(request.mediaType)
                .append("-")
                .append(request.path)
                .append("-")
                .append(request.reqWidth)
                .append("-")
                .append(request.reqHeight)
                .append("-")
                .append(request.useMaxSample)
                .append("-")
                .append(request.imageView != null ? request.imageView.hashCode() : "")
                .toString();
        // Checking and inserting under one lock stops two threads from both starting the same key.
        synchronized (activeKeys) {
            if (activeKeys.contains(key)) {
                return;
            }
            activeKeys.add(key);
        }

        ExecutorService executorService;
        synchronized (ImageLoader.class) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors() / 2));
            }
            executorService = executor;
        }
        final ImageLoader loader = this;

        Runnable task = new Runnable() {
            @Override
            public final void run() {
                LoadRequest request2 = request;
                String path = request2.path;
                boolean useMaxSample = request2.useMaxSample;
                ImageView imageView = request2.imageView;

                String path2 = path;
                boolean useMaxSample2 = useMaxSample;
                ImageView imageView2 = imageView;
                int reqWidth = request2.reqWidth;
                int reqHeight = request2.reqHeight;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(path2, options);

                int inSampleSize = 1;
                // Either side given as -1 turns off downsampling.
                if (reqWidth != -1 && reqHeight != -1) {
                    int width = options.outWidth;
                    int height = options.outHeight;

                    // Example: a 4000 by 3000 image with a 1000 by 1000 request gives ratios 4 and
                    // 3; useMaxSample picks 4 so both sides fit the request, otherwise 3 keeps the
                    // shorter side at or above it.
                    if (width > reqWidth || height > reqHeight) {
                        int widthRatio = Math.round((float) width / (float) reqWidth);
                        int heightRatio = Math.round((float) height / (float) reqHeight);

                        if (useMaxSample2) {
                            inSampleSize = Math.max(widthRatio, heightRatio);
                        } else {
                            inSampleSize = Math.min(widthRatio, heightRatio);
                        }
                    }
                }

                options.inSampleSize = inSampleSize;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inJustDecodeBounds = false;
                Logger2.debug("", "LocalImageLoader  inSampleSize = " + options.inSampleSize);
                Bitmap bitmap = BitmapFactory.decodeFile(path2, options);
                // Cached under the path alone, so different requested sizes of one file share an
                // entry.
                if (useMaxSample2 && bitmap != null) {
                    Logger2.debug("LocalImageLoader", "getVideoThumbnail putBitmap size=" + bitmap.getByteCount());
                    thumbnailCache.put(request2.path, bitmap);
                }

                // Only set the bitmap if the view still shows this path.
                if (imageView2 != null && path2.equals(imageView2.getTag())) {
                    Logger2.debug("br6", "path = " + path2 + "  getTag = " + imageView2.getTag());
                    // Setting the bitmap is handed to the main thread because views may only be
                    // changed there.
                    mainHandler.post(new ImageSetTask(loader, request2, bitmap, path2, imageView2));
                }

                // Runs after the decode and post, freeing the key for a later request.
                synchronized (activeKeys) {
                    activeKeys.remove(key);
                }
            }
        };
        if (!executorService.isShutdown()) {
            executorService.execute(task);
        }
    }

    public static final class LoadRequest {
        public ImageView imageView;
        public String path;
        public int mediaType;
        public int reqWidth;
        public int reqHeight;
        public boolean useMaxSample;
        public int requestId;
        /** 1 while the request is still wanted; a held request in another state is dropped on resume. */
        public int state = 1;
    }
}
