/*
 * Turns a parsed font-family resource into a Typeface, using a version-specific implementation
 * chosen once when the class loads. Local font files are built directly through impl. A
 * provider-backed family first tries its named fallback family and then the shared FontLoader
 * cache. Failing those, it loads either on the calling thread (blocking strategy, with an optional
 * time limit) or on FontLoader.executor, with the result delivered through a handler. Concurrent
 * async loads for the same key share one task through FontLoader.pending, guarded by
 * FontLoader.lock. A Typeface obtained during the call is stored in typefaceCache under a key from
 * createKey.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TypefaceLoader {

    public static final LegacyTypefaceCompat impl;
    public static final BitmapLruCache<String, Typeface> typefaceCache;

    static {
        // Picks the implementation by SDK level, highest first: 29 and up, 28, 26–27, below 24,
        // and last 24–25, which needs Api24TypefaceCompat's private method; e.g. SDK 25 with that
        // method null logs a warning and falls back.
        LegacyTypefaceCompat selected;
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= 29) {
            selected = new FontCompatApi29Impl();
        } else if (sdkVersion >= 28) {
            selected = new ReflectiveTypefaceCreator();
        } else if (sdkVersion >= 26) {
            selected = new TypefaceCompatBase();
        } else if (sdkVersion < 24) {
            selected = new TypefaceCompatFallback();
        } else if (Api24TypefaceCompat.privateMethod != null) {
            selected = new Api24TypefaceCompat();
        } else {
            Log.w("TypefaceCompatApi24Impl",
                    "Unable to collect necessary private methods." +
                            "Fallback to legacy implementation.");
            selected = new TypefaceCompatFallback();
        }

        impl = selected;
        typefaceCache = new BitmapLruCache<>(16);
    }

    /**
     * Returns the Typeface when this call can produce it, or null when the load is deferred or
     * fails. fontCallback learns the outcome either directly or through runnables posted to a
     * handler.
     */
    public static Typeface createFromResult(Context context,
                                            FontResourceParser.FontFamilyResult resourceParserResult,
                                            Resources resources,
                                            int id,
                                            String xmlContents,
                                            int style,
                                            int targetSdkVersion,
                                            TextHelper.FontLoadCallback fontCallback) {
        Typeface typeface = null;

        // Precondition: the result must be one of the two subtypes, because anything that is not a
        // FontFamilyEntry is cast to FontFamilyFiles.
        if (!(resourceParserResult instanceof FontResourceParser.FontFamilyEntry)) {
            FontResourceParser.FontFamilyFiles fontFiles =
                    (FontResourceParser.FontFamilyFiles) resourceParserResult;

            // For local files the Typeface is built synchronously, and the callback is told at
            // once on this thread.
            typeface = impl.createFromFamily(context, fontFiles, resources, targetSdkVersion);

            if (typeface != null) {
                fontCallback.onLoaded(typeface);
            } else {
                fontCallback.onFailed();
            }

        } else {
            FontResourceParser.FontFamilyEntry fontFamily =
                    (FontResourceParser.FontFamilyEntry) resourceParserResult;

            String fallbackFamily = fontFamily.fallbackFamily;
            // A named fallback family is used only if the system resolves it to something other
            // than the default normal typeface; a result equal to the default counts as not found.
            if (fallbackFamily != null && !fallbackFamily.isEmpty()) {
                Typeface fallbackTypeface = Typeface.create(fallbackFamily, 0);
                Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);

                if (fallbackTypeface != null && !fallbackTypeface.equals(defaultTypeface)) {
                    typeface = fallbackTypeface;
                }
            }

            if (typeface != null) {
                fontCallback.onLoaded(typeface);
                // This returns before the cache put at the end, so fallback typefaces are not
                // stored in typefaceCache.
                return typeface;
            }

            // Strategy 0 loads now and returns the Typeface; other values defer to the executor. A
            // timeout of -1 means wait without limit.
            boolean isBlocking = fontFamily.strategy == 0;
            int timeout = fontFamily.timeout;

            // Cache hits are posted through this main-looper handler, so the callback runs after
            // this method returns, even though the Typeface is also returned.
            Handler handler = new Handler(Looper.getMainLooper());
            FontRequest request = new FontRequest();
            request.callback = fontCallback;
            FontQuery query = fontFamily.query;
            FontResultDispatcher dispatcher = new FontResultDispatcher(request, handler);

            if (isBlocking) {
                BitmapLruCache<String, Typeface> loader = FontLoader.cache;
                StringBuilder cacheKey = new StringBuilder();
                cacheKey.append(query.identifier);
                cacheKey.append("-");
                cacheKey.append(targetSdkVersion);
                // The key joins the query identifier and the SDK level, e.g. identifier "abc" with
                // SDK 30 gives "abc-30"; the async branch builds the same form.
                String key = cacheKey.toString();

                typeface = FontLoader.cache.get(key);
                if (typeface != null) {
                    handler.post(new TypefaceReadyRunnable(request, typeface));
                } else {
                    if (timeout == -1) {
                        // With no timeout the font loads on the calling thread, which blocks until
                        // the load is done.
                        FontLoader.FontResult fontResult =
                                FontLoader.loadFont(key, context, query, targetSdkVersion);
                        dispatcher.deliver(fontResult);
                        typeface = fontResult.typeface;
                    } else {
                        ContextCallable task =
                                new ContextCallable(key, context, query, targetSdkVersion);

                        try {
                            // Runs the load on the shared executor and waits at most timeout
                            // milliseconds, e.g. 500, for its result.
                            Future future = FontLoader.executor.submit(task);
                            Object fontResult;

                            try {
                                fontResult = future.get((long) timeout, TimeUnit.MILLISECONDS);
                            } catch (ExecutionException e) {
                                // Failures inside the load are rethrown unchecked and escape to
                                // the caller without a callback.
                                throw new RuntimeException(e);
                            } catch (InterruptedException e) {
                                throw e;
                            } catch (TimeoutException e) {
                                // A timeout becomes an InterruptedException, so the outer catch
                                // handles it the same way as a real interrupt.
                                throw new InterruptedException("timeout");
                            }

                            FontLoader.FontResult cast = (FontLoader.FontResult) fontResult;
                            dispatcher.deliver(cast);
                            typeface = cast.typeface;
                        } catch (InterruptedException e) {
                            // On interrupt or timeout, a failure runnable with code -3 is posted
                            // to the dispatcher's handler, and typeface stays null.
                            Handler retryHandler = dispatcher.handler;
                            FontFailureRunnable retryRunnable = new FontFailureRunnable(dispatcher.callback, -3);
                            retryHandler.post(retryRunnable);
                        }
                    }
                }
            } else {
                BitmapLruCache<String, Typeface> loader = FontLoader.cache;
                // Async strategy: a cache hit is still posted and returned, while a miss returns
                // null and the result arrives only through the callback.
                String key = query.identifier + "-" + targetSdkVersion;

                typeface = FontLoader.cache.get(key);
                if (typeface != null) {
                    handler.post(new TypefaceReadyRunnable(request, typeface));
                } else {
                    PendingResultConsumer entry = new PendingResultConsumer(dispatcher);
                    MapBase<String, ArrayList<ValueConsumer<FontLoader.FontResult>>> pendingMap = FontLoader.pending;

                    // The lock makes the check and the registration one atomic step, so only the
                    // first caller for a key starts a load; e.g. two concurrent requests for
                    // "abc-30" give one task and a list of two consumers.
                    synchronized (FontLoader.lock) {
                        ArrayList<ValueConsumer<FontLoader.FontResult>> pendingList = pendingMap.getOrDefault(key, null);

                        // A load for this key is already running; just wait for its result
                        if (pendingList != null) {
                            pendingList.add(entry);
                            return null;
                        }
                        pendingList = new ArrayList<>();
                        pendingList.add(entry);
                        pendingMap.put(key, pendingList);
                    }

                    SafeLoaderCall task = new SafeLoaderCall(key,
                            context, query, targetSdkVersion);

                    ThreadPoolExecutor executor = FontLoader.executor;
                    DeferredCallbackDispatcher deliverRunnable =
                            new DeferredCallbackDispatcher(key);

                    Handler deliverHandler;
                    // new Handler() needs a Looper on the current thread, so a thread without one
                    // delivers on the main looper instead.
                    if (Looper.myLooper() == null) {
                        deliverHandler = new Handler(Looper.getMainLooper());
                    } else {
                        deliverHandler = new Handler();
                    }

                    // Packs the load task, its result consumer and the delivery handler into one
                    // Runnable for the executor.
                    AsyncCallableTask<FontLoader.FontResult> wrapper = new AsyncCallableTask<>();
                    wrapper.task = task;
                    wrapper.consumer = deliverRunnable;
                    wrapper.handler = deliverHandler;
                    executor.execute(wrapper);
                }
            }
        }

        // Only Typefaces obtained during this call are cached; deferred loads and the
        // fallback-family return never reach this put.
        if (typeface != null) {
            String cacheKey = createKey(resources, id, xmlContents, style, targetSdkVersion);
            typefaceCache.put(cacheKey, typeface);
        }

        return typeface;
    }

    /**
     * Builds the typefaceCache key by joining package name, XML, style, id and SDK with '-', e.g.
     * package "app", xml "a.xml", style 1, id 7 and SDK 30 give "app-a.xml-1-7-30";
     * getResourcePackageName throws for an unknown id.
     */
    public static String createKey(Resources resources, int id,
                                   String xmlContents, int style, int targetSdkVersion) {
        StringBuilder builder = new StringBuilder(resources.getResourcePackageName(id));
        builder.append('-');
        builder.append(xmlContents);
        builder.append('-');
        builder.append(style);
        builder.append('-');
        builder.append(id);
        builder.append('-');
        builder.append(targetSdkVersion);
        return builder.toString();
    }

    /**
     * Carries the caller's font callback to runnables such as TypefaceReadyRunnable;
     * createFromResult sets it right after creating the request.
     */
    public static final class FontRequest extends FontFetchCallback {
        public ResourcesCompat.FontCallback callback;
    }
}
