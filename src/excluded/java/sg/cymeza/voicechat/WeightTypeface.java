package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;

import java.lang.reflect.Field;

/**
 * Caches weight and italic variants per base typeface, keyed by the base's native instance.
 */
public final class WeightTypeface {
    public static final Field nativeInstanceField;
    public static final SortedLongObjectMap<SparseArray<Typeface>> typefaceCache;
    public static final Object cacheLock;

    /**
     * Create {@link Typeface} of specified font weight. If no font file of the family matches,
     * returns a {@link Typeface} created from the base with a bold and/or italic style.
     *
     * @param base the base typeface
     * @param weight the font weight.
     * @param italic {@code true} if italic
     * @return a {@link Typeface} with specified weight and italic factor, or {@code null} if the
     * native instance field is unavailable.
     */
    public static Typeface createWeightTypeface(
            LegacyTypefaceCompat wrapper,
            Context context, Typeface base,
            int weight,
            boolean italic) {
        // Create a cache key using the weight+italic and the Typeface instance.
        if (nativeInstanceField == null) {
            return null;
        }

        // Weight is shifted up one bit and italic takes the low bit. For example, 700 italic gives
        // 1401 and 700 upright gives 1400.
        final int key = (weight << 1) | (italic ? 1 : 0);
        Typeface typeface;
        // Lookup, creation and store all run under one lock, so two threads never both build and
        // store the same key.
        synchronized (cacheLock) {
            final long baseInstance;
            try {
                baseInstance = ((Number) nativeInstanceField.get(base)).longValue();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // A null result means nothing is cached yet for this base, so an empty map sized for 4
            // is added.
            SparseArray<Typeface> mapped = typefaceCache.get(null, baseInstance);
            if (mapped == null) {
                mapped = new SparseArray<>(4);
                typefaceCache.put(mapped, baseInstance);
            } else {
                typeface = mapped.get(key);
                if (typeface != null) {
                    return typeface;
                }
            }

            typeface =
                    createWithWeightImpl(
                            wrapper,
                            context, base, weight, italic);
            mapped.put(key, typeface);
        }
        return typeface;
    }

    /**
     * Picks the closest font file from the family registered for the base. If none is found, it
     * falls back to a synthetic bold or italic style.
     */
    private static Typeface createWithWeightImpl(
            LegacyTypefaceCompat wrapper,
            Context context,
            Typeface base,
            int weight,
            boolean italic) {
        Typeface typeface = null;
        long baseTypeface = LegacyTypefaceCompat.getNativeInstance(base);
        // A zero native instance skips the family lookup and goes straight to the fallback.
        FontResourceParser.FontFamilyFiles family = baseTypeface == 0 ? null : wrapper.cache.get(baseTypeface);
        if (family != null) {
            Resources resource = context.getResources();
            FontResourceParser.FontFileEntry match = null;
            int minimumDistance = Integer.MAX_VALUE;
            for (FontResourceParser.FontFileEntry file : family.entries) {
                // Calculates a distance of the required font spec and the font spec of each font file
                // and add scaled distance of italic.
                int fontSpecMachScore =
                        Math.abs(file.weight - weight) * 2 + (file.italic == italic ? 0 : 1);
                // Strict > keeps the earlier file on a tie. For example, a request for 500 italic
                // scores 201 for both a 400 upright file and a 600 italic file, and the one listed
                // first wins.
                if (match == null || minimumDistance > fontSpecMachScore) {
                    match = file;
                    minimumDistance = fontSpecMachScore;
                }
            }
            if (match != null) {
                typeface =
                        TypefaceLoader.impl.createFromFontFile(context, resource, match.resourceId, match.fileName, Typeface.NORMAL);
                if (typeface != null) {
                    // The cache key uses style NORMAL, matching the style used to create the
                    // typeface.
                    String key = TypefaceLoader.createKey(resource, match.resourceId, match.fileName, 0, Typeface.NORMAL);
                    TypefaceLoader.typefaceCache.put(key, typeface);
                }
                long newTypeface = LegacyTypefaceCompat.getNativeInstance(typeface);
                if (newTypeface != 0) {
                    // Registering the new instance lets later calls that use this typeface as the
                    // base find the same family.
                    wrapper.cache.put(newTypeface, family);
                }
            }
        }

        if (typeface != null) {
            return typeface;
        }
        // Weight 600 and up counts as bold. For example, 599 gives NORMAL and 600 gives BOLD, and
        // italic then combines with either.
        int assumedStyle = weight >= 600 ? Typeface.BOLD : Typeface.NORMAL;
        if (assumedStyle == Typeface.NORMAL && !italic) {
            assumedStyle = Typeface.NORMAL;
        } else if (assumedStyle == Typeface.NORMAL) {
            assumedStyle = Typeface.ITALIC;
        } else if (!italic) {
            assumedStyle = Typeface.BOLD;
        } else {
            assumedStyle = Typeface.BOLD_ITALIC;
        }
        return Typeface.create(base, assumedStyle);
    }

    static {
        // If the field is missing, this logs, leaves the field null, and makes
        // createWeightTypeface return null.
        Field declaredField = null;
        try {
            declaredField = Typeface.class.getDeclaredField("native_instance");
            declaredField.setAccessible(true);
        } catch (Exception e) {
            Log.e("WeightTypeface", e.getClass().getName(), e);
        }
        nativeInstanceField = declaredField;
        typefaceCache = new SortedLongObjectMap<>(3);
        cacheLock = new Object();
    }
}
