/*
 * Creates Typefaces for the legacy path, which loads fonts from files. Resource and stream fonts
 * are copied into a temporary file, loaded with Typeface.createFromFile, and the file is then
 * deleted. findBestMatch scores candidate fonts against a style. getNativeInstance reads the
 * platform's private native handle by reflection.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

public class LegacyTypefaceCompat {

    public final ConcurrentHashMap<Long, FontResourceParser.FontFamilyFiles> fontFamilies = new ConcurrentHashMap<>();

    /**
     * Style bit 1 selects bold (target weight 700, else 400) and bit 2 selects italic. The font
     * with the lowest score wins, and an empty array yields null.
     */
    public FontInfo findBestMatch(int i, FontInfo[] fontInfoArr) {
        int i2 = (i & 1) == 0 ? 400 : 700;
        boolean italic = true;
        if ((i & 2) == 0) {
            italic = false;
        }
        FontInfo fontInfo = null;
        int i3 = Integer.MAX_VALUE;
        for (FontInfo fontInfo2 : fontInfoArr) {
            // Weight distance is doubled so that it always outweighs the italic penalty of 1. For
            // style 3 (bold italic), a 700 upright font scores 1, while a 600 italic font scores
            // 200 and loses.
            int abs = Math.abs(fontInfo2.weight - i2) * 2;
            if (fontInfo2.italic != italic) {
                abs += 1;
            }
            // On a tie the earlier font is kept, because the candidate replaces the current best
            // only when it scores strictly lower.
            if (!(fontInfo != null && i3 <= abs)) {
                fontInfo = fontInfo2;
                i3 = abs;
            }
        }
        return fontInfo;
    }

    /**
     * If the weight helper throws a RuntimeException or returns null, the original typeface is
     * returned unchanged, so callers always get a non-null result when they pass one in.
     */
    public Typeface createWithFallback(Context context, Typeface typeface, int weight, boolean italic) {
        Typeface typeface2 = null;
        try {
            typeface2 = WeightTypeface.createWeightTypeface(this, context, typeface, weight, italic);
        } catch (RuntimeException unused) {
        }
        return typeface2 == null ? typeface : typeface2;
    }

    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        // Returns null if no temp file can be created, the copy fails, or loading throws a
        // RuntimeException.
        File tempFontFile = FontFileUtils.createTempFontFile(context);
        if (tempFontFile == null) {
            return null;
        }
        try {
            if (!FontFileUtils.copyResourceToFile(tempFontFile, resources, i)) {
                return null;
            }
            return Typeface.createFromFile(tempFontFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFontFile.delete();
        }
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        // Follows the same temp-file steps as createFromResource, with the font data read from the
        // stream.
        File tempFontFile = FontFileUtils.createTempFontFile(context);
        if (tempFontFile == null) {
            return null;
        }
        try {
            if (!FontFileUtils.copyStreamToFile(tempFontFile, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(tempFontFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFontFile.delete();
        }
    }

    public Typeface createFromFamily(Context context, FontResourceParser.FontFamilyFiles fontFamilyFiles, Resources resources, int i) {
        throw null;
    }

    public Typeface createFromFontInfo(Context context, FontInfo[] fontInfoArr, int i) {
        throw null;
    }

    /**
     * Returns 0 for a null typeface, or when the field is missing or inaccessible; those two
     * failures are logged.
     */
    public static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0;
        }
        try {
            // The native_instance field is private to Typeface, so it is read through reflection
            // with the access check disabled.
            Field declaredField = Typeface.class.getDeclaredField("native_instance");
            declaredField.setAccessible(true);
            return ((Number) declaredField.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0;
        } catch (IllegalAccessException e2) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            return 0;
        }
    }
}
