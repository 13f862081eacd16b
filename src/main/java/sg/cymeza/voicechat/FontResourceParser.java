/*
 * Parses a font-family XML resource into one of two results. When the root element carries
 * provider authority, package and query attributes, it returns a FontFamilyEntry with a
 * FontRequest built from them and any certificates, ignoring child elements. Otherwise each font
 * child becomes a FontFileEntry, and they are returned together as FontFamilyFiles, or null when
 * there are none. Parser event codes follow XmlPullParser: 1 is end of document, 2 a start tag, 3
 * an end tag.
 */
package sg.cymeza.voicechat;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class FontResourceParser {

    /**
     * Common type of the two parse results; it declares no members.
     */
    public interface FontFamilyResult {
    }

    public static final class FontFamilyFiles implements FontFamilyResult {
        public final FontFileEntry[] entries;

        public FontFamilyFiles(FontFileEntry[] entries) {
            this.entries = entries;
        }
    }

    /**
     * One font child; the file name string and the resource id are read from the same attribute.
     */
    public static final class FontFileEntry {
        public final String fileName;
        public final int weight;
        public final boolean italic;
        public final String variationSettings;
        public final int ttcIndex;
        public final int resourceId;

        public FontFileEntry(String fileName, int weight, int ttcIndex, String variationSettings, int resourceId, boolean italic) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }

    /**
     * Consumes the rest of the element whose start tag was just read, so depth starts at 1.
     * Example for <a><b/></a> after reading a: start b gives 2, end b gives 1, end a gives 0 and
     * the loop stops on a's end tag.
     */
    public static void skip(XmlResourceParser xmlResourceParser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = xmlResourceParser.next();
            if (next != 2) {
                if (next == 3) {
                    depth--;
                }
            } else {
                depth++;
            }
        }
    }

    public static final class FontFamilyEntry implements FontFamilyResult {
        public final androidx.core.provider.FontRequest request;
        public final int strategy;
        public final int timeout;
        public final String systemFontFamilyName;

        public FontFamilyEntry(androidx.core.provider.FontRequest request, int strategy, int timeout, String systemFontFamilyName) {
            this.request = request;
            this.strategy = strategy;
            this.timeout = timeout;
            this.systemFontFamilyName = systemFontFamilyName;
        }
    }

    /**
     * Returns a list of certificate lists, each certificate Base64-decoded with default flags. A
     * zero id or an empty array gives an empty list.
     */
    public static List<List<byte[]>> loadCertificates(Resources resources, int certsId) {
        if (certsId == 0) {
            return Collections.emptyList();
        }
        TypedArray obtainTypedArray = resources.obtainTypedArray(certsId);
        try {
            if (obtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            ArrayList arrayList = new ArrayList();
            // Type 1 is a reference: each entry then points to its own string array and becomes a
            // separate list, and entries with id 0 are skipped. Otherwise the array itself is read
            // as strings and forms a single list.
            if (obtainTypedArray.getType(0) == 1) {
                for (int i2 = 0; i2 < obtainTypedArray.length(); i2++) {
                    int resourceId = obtainTypedArray.getResourceId(i2, 0);
                    if (resourceId != 0) {
                        String[] stringArray = resources.getStringArray(resourceId);
                        ArrayList certs = new ArrayList();
                        for (String str : stringArray) {
                            certs.add(Base64.decode(str, 0));
                        }
                        arrayList.add(certs);
                    }
                }
                return arrayList;
            }
            String[] stringArray2 = resources.getStringArray(certsId);
            ArrayList certs = new ArrayList();
            for (String str2 : stringArray2) {
                certs.add(Base64.decode(str2, 0));
            }
            arrayList.add(certs);
            return arrayList;
        } finally {
            // Recycled in finally, so every return path, including the early empty one, releases
            // the typed array.
            obtainTypedArray.recycle();
        }
    }

    public static FontFamilyResult parseFontFamily(XmlResourceParser xmlResourceParser, Resources resources) throws IOException, XmlPullParserException {
        // Advances to the first start tag; reaching the end of the document first throws.
        while (true) {
            int next = xmlResourceParser.next();
            if (next == 2) {
                break;
            } else if (next == 1) {
                throw new XmlPullParserException("No start tag found");
            }
        }
        xmlResourceParser.require(2, null, "font-family");
        if (!xmlResourceParser.getName().equals("font-family")) {
            skip(xmlResourceParser);
            return null;
        }
        TypedArray obtainAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableIds2.groupTwo);
        String providerAuthority = obtainAttributes.getString(0);
        String providerPackage = obtainAttributes.getString(4);
        String query = obtainAttributes.getString(5);
        int certsId = obtainAttributes.getResourceId(1, 0);
        // Defaults when the attribute is absent: strategy 1 and timeout 500.
        int strategy = obtainAttributes.getInteger(2, 1);
        int timeout = obtainAttributes.getInteger(3, 500);
        String systemFontFamilyName = obtainAttributes.getString(6);
        obtainAttributes.recycle();
        // All three must be non-null for the provider form; if any is missing, parsing falls
        // through to reading font children.
        if (providerAuthority != null && providerPackage != null && query != null) {
            // Children of a provider font-family are skipped up to its end tag.
            while (xmlResourceParser.next() != 3) {
                skip(xmlResourceParser);
            }
            return new FontFamilyEntry(new androidx.core.provider.FontRequest(providerAuthority, providerPackage, query, loadCertificates(resources, certsId)), strategy, timeout, systemFontFamilyName);
        }
        ArrayList arrayList = new ArrayList();
        while (xmlResourceParser.next() != 3) {
            // Only start tags are handled; other events such as text are passed over, and non-font
            // elements are skipped whole.
            if (xmlResourceParser.getEventType() == 2) {
                if (xmlResourceParser.getName().equals("font")) {
                    TypedArray obtainAttributes2 = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableIds2.groupThree);
                    // Each value comes from one of two attribute indices, preferring the first
                    // when present: weight 8 over 1 with default 400, italic 6 over 2, ttc index 9
                    // over 3, variation settings 7 over 4, and resource 5 over 0.
                    int weightAttr = 1;
                    if (obtainAttributes2.hasValue(8)) {
                        weightAttr = 8;
                    }
                    int weight = obtainAttributes2.getInt(weightAttr, 400);
                    // Italic only when the value is exactly 1.
                    boolean italic = 1 == obtainAttributes2.getInt(obtainAttributes2.hasValue(6) ? 6 : 2, 0);
                    int ttcIndexAttr = obtainAttributes2.hasValue(9) ? 9 : 3;
                    int variationSettingsAttr = obtainAttributes2.hasValue(7) ? 7 : 4;
                    String variationSettings = obtainAttributes2.getString(variationSettingsAttr);
                    int ttcIndex = obtainAttributes2.getInt(ttcIndexAttr, 0);
                    int resourceAttr = obtainAttributes2.hasValue(5) ? 5 : 0;
                    int fontResourceId = obtainAttributes2.getResourceId(resourceAttr, 0);
                    String fileName = obtainAttributes2.getString(resourceAttr);
                    obtainAttributes2.recycle();
                    // Anything inside the font element is skipped up to its end tag before the
                    // entry is added.
                    while (xmlResourceParser.next() != 3) {
                        skip(xmlResourceParser);
                    }
                    arrayList.add(new FontFileEntry(fileName, weight, ttcIndex, variationSettings, fontResourceId, italic));
                } else {
                    skip(xmlResourceParser);
                }
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return new FontFamilyFiles((FontFileEntry[]) arrayList.toArray(new FontFileEntry[0]));
    }
}
