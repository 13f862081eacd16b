/*
 * Builds Typefaces through the API 29 Font and FontFamily builders, from one font resource, from
 * font files opened through the content resolver, or from a parsed family of resource fonts. The
 * family paths collect every font that loads into one FontFamily and skip any entry that fails.
 * They then pass the requested style bits to findBestFont and give the closest font's style to the
 * Typeface. Any other failure ends in a null result rather than an exception. The two entry points
 * that take FontInfo arrays for matching, or a raw stream, always throw.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class FontCompatApi29Impl extends LegacyTypefaceCompat
{
    /**
     * Needs at least one font in the family, since index 0 seeds the search. Ties keep the earlier
     * font because only a strictly smaller distance replaces it. For n = 3 (bold italic), a 400
     * italic font scores 3 + 0 = 3 and a 700 upright font scores 0 + 2 = 2, so the upright bold
     * one wins.
     */
    public static Font findBestFont(final FontFamily fontFamily, final int n) {
        // bit 0 selects bold, bit 1 selects italic
        final FontStyle fontStyle = new FontStyle((n & 1) != 0 ? 700 : 400, (n & 2) != 0 ? 1 : 0);
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(fontStyle, font.getStyle());
        for (int i = 1; i < fontFamily.getSize(); ++i) {
            final Font candidate = fontFamily.getFont(i);
            final int styleDistance2 = styleDistance(fontStyle, candidate.getStyle());
            if (styleDistance2 < styleDistance) {
                font = candidate;
                styleDistance = styleDistance2;
            }
        }
        return font;
    }
    
    public static int styleDistance(final FontStyle fontStyle, final FontStyle fontStyle2) {
        // Weight differences count one point per 100 in integer division, so 700 against 750
        // scores 0, and a slant mismatch adds 2.
        return Math.abs(fontStyle.getWeight() - fontStyle2.getWeight()) / 100 + ((fontStyle.getSlant() == fontStyle2.getSlant()) ? 0 : 2);
    }
    
    @Override
    public final FontInfo findBestMatch(final int n, final FontInfo[] array) {
        // Always throws, so nothing on this class may route through the FontInfo matching path.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
    
    @Override
    public final Typeface createWithFallback(final Context context, final Typeface typeface, final int n, final boolean b) {
        // Hands off to the platform call that takes the base typeface, a weight and an italic
        // flag.
        return Typeface.create(typeface, n, b);
    }
    
    @Override
    public final Typeface createFromResource(final Context context, final Resources resources, final int n, final String s, final int n2) {
        try {
            // Builds a one-font family from resource id n, and its style becomes the typeface
            // style. Any exception, such as an unreadable resource, returns null.
            final Font build = new Font.Builder(resources, n).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(build).build()).setStyle(build.getStyle()).build();
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    @Override
    public final Typeface createFromStream(final Context context, final InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
    
    @Override
    public final Typeface createFromFontInfo(final Context context, final FontInfo[] array, final int n) {
        final ContentResolver contentResolver = context.getContentResolver();
        int n2 = 0;
        try {
            FontFamily.Builder builder = null;
            for (int length = array.length; n2 < length; ++n2) {
                final FontInfo fontInfo = array[n2];
                // Each descriptor is opened read-only and closed when the block ends. A null
                // descriptor or an IOException only skips that entry.
                try (final ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.uri, "r", null)) {
                    if (openFileDescriptor != null) {
                        final Font build = new Font.Builder(openFileDescriptor).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0).setTtcIndex(fontInfo.ttcIndex).build();
                        // The first font that loads seeds the family builder, and later fonts are
                        // added to it.
                        if (builder == null) {
                            builder = new FontFamily.Builder(build);
                        }
                        else {
                            builder.addFont(build);
                        }
                    }
                }
                catch (IOException ex) {}
            }
            if (builder == null) {
                // Returns null when no entry produced a font.
                return null;
            }
            final FontFamily build2 = builder.build();
            return new Typeface.CustomFallbackBuilder(build2).setStyle(findBestFont(build2, n).getStyle()).build();
        }
        catch (Exception ex2) {
            return null;
        }
    }
    
    @Override
    public final Typeface createFromFamily(final Context context, final FontResourceParser.FontFamilyFiles fontFamilyFiles, final Resources resources, final int n) {
        FontFamily.Builder builder = null;
        Typeface typeface = null;
        try {
            for (final FontResourceParser.FontFileEntry fontFileEntry : fontFamilyFiles.entries) {
                try {
                    // Weight, slant, collection index and variation settings all come from the
                    // parsed entry. An IOException skips only this file.
                    final Font build = new Font.Builder(resources, fontFileEntry.resourceId).setWeight(fontFileEntry.weight).setSlant(fontFileEntry.italic ? 1 : 0).setTtcIndex(fontFileEntry.ttcIndex).setFontVariationSettings(fontFileEntry.variationSettings).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    }
                    else {
                        builder.addFont(build);
                    }
                }
                catch (IOException ex) {}
            }
            if (builder == null) {
                return null;
            }
            final FontFamily build2 = builder.build();
            typeface = new Typeface.CustomFallbackBuilder(build2).setStyle(findBestFont(build2, n).getStyle()).build();
        }
        catch (Exception ex2) {}
        return typeface;
    }
}
