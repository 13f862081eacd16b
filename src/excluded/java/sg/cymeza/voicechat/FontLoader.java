/*
 * Turns a font request into a Typeface, serving repeat requests for the same key from an in-memory
 * cache. loadFont checks typefaceCache first, then asks FontProviderHelper for a slot table,
 * reduces its count and per-font codes to one result code, and builds and caches a Typeface only
 * when that code is 0. FontResult carries either the Typeface or the code. The class also holds a
 * shared lock object, a map from key to lists of FontResult consumers, and a one-thread executor
 * whose threads are named fonts-androidx.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontLoader {
    public static final Object lock = new Object();
    public static final BitmapLruCache<String, Typeface> typefaceCache = new BitmapLruCache<>(16);
    public static final MapBase<String, ArrayList<ValueConsumer3<FontResult>>> pendingRequests = new MapBase<>();
    public static final ThreadPoolExecutor fontExecutor;

    static {
        NamedThreadFactory factory = new NamedThreadFactory();
        factory.threadName = "fonts-androidx";
        factory.priority = 10;
        // Core size 0, at most one thread and an unbounded deque mean tasks queue up and run one
        // at a time in submission order, and an idle worker ends after 10 s.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), factory);
        executor.allowCoreThreadTimeOut(true);
        fontExecutor = executor;
    }

    public static FontResult loadFont(String key, Context context, FontRequest request, int style) {
        Typeface cached = typefaceCache.get(key);
        if (cached != null) {
            return new FontResult(cached);
        }
        try {
            SlotTable slotTable = FontProviderHelper.getFontFamilyResult(context, request);
            FontInfo[] slots = slotTable.slots;
            int count = slotTable.count;
            int resultCode;
            // With count 0 the slots decide the code; count 1 maps to -2 and any other non-zero
            // count to -3.
            if (count == 0) {
                if (slots == null || slots.length == 0) {
                    resultCode = 1;
                } else {
                    // The first font with a non-zero result decides the outcome; negative results are errors.
                    resultCode = 0;
                    // Example: codes {0, 2, -1} give 2, codes {0, -5} give -3, and all zeros leave
                    // 0.
                    for (FontInfo info : slots) {
                        int status = info.resultCode;
                        if (status != 0) {
                            resultCode = status < 0 ? -3 : status;
                            break;
                        }
                    }
                }
            } else {
                resultCode = (count == 1) ? -2 : -3;
            }

            if (resultCode != 0) {
                return new FontResult(resultCode);
            }
            // Reached only with code 0; a null Typeface becomes -3 and nothing is cached, so the
            // next call for this key asks the provider again.
            Typeface typeface = TypefaceLoader.impl.createFromFontInfo(context, slotTable.slots, style);
            if (typeface != null) {
                typefaceCache.put(key, typeface);
                return new FontResult(typeface);
            }
            return new FontResult(-3);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
    }

    /**
     * The Typeface constructor leaves statusCode at its default 0 and the code constructor leaves
     * typeface null, so either field tells the outcome.
     */
    public static final class FontResult {
        public Typeface typeface;
        public int statusCode;

        public FontResult(Typeface typeface) {
            this.typeface = typeface;
        }

        public FontResult(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
