/*
 * Reads country entries from bundled raw XML. Each country element supplies a code in attribute 0,
 * a string reference in attribute 1 and a third value in attribute 2. The reference is resolved to
 * a localized name, and an entry with no resolvable name is skipped. loadCountries returns every
 * entry and records the one matching the local country. findCountryByCode returns the first
 * case-insensitive match, or DEFAULT_COUNTRY.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.util.Xml;

import com.yy.iheima.util.Country;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CountryLoader {

    /**
     * Set together with currentCountry whenever loadCountries finds an entry whose code equals the
     * local code. Otherwise the earlier value stays.
     */
    public static String lastCountryCode;
    public static Country currentCountry;
    public static ArrayList<Country> cachedCountries;

    public static final Country DEFAULT_COUNTRY = new Country("SG", "Singapore", "65");

    /**
     * Parses the countries of the given raw XML resource and remembers the one matching the local country code.
     * Returns null when the resource cannot be parsed.
     */
    public static ArrayList<Country> loadCountries(int resId) {
        InputStream stream = null;
        try {
            Resources resources = AppContext2.getContext().getResources();
            String packageName = AppContext2.getContext().getPackageName();
            stream = resources.openRawResource(resId);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // Namespace processing is off, so attributes are read by index exactly as written in
            // the XML.
            xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            xmlPullParser.setInput(stream, null);
            String localCode = CountryCodeUtil.getNetworkOrLocaleCountry(AppContext2.getContext());
            ArrayList<Country> arrayList = new ArrayList<>();
            while (true) {
                // Event 1 is END_DOCUMENT, so the collected list is returned when the file ends.
                if (xmlPullParser.next() == 1) {
                    return arrayList;
                }
                // Event 2 is START_TAG, and only elements named country are read.
                if ((xmlPullParser.getEventType() == 2) && (xmlPullParser.getName().equals("country"))) {
                    String key = xmlPullParser.getAttributeValue(1);
                    // Character 47 is '/', so a value such as @string/country_sg becomes
                    // country_sg. Without a slash, indexOf returns -1 and the whole value is kept.
                    key = key.substring(key.indexOf(47) + 1);
                    // getIdentifier returns 0 for an unknown name. getText(0) then throws
                    // NotFoundException, and the continue skips that entry.
                    int identifier = resources.getIdentifier(key, "string", packageName);
                    String name;
                    try {
                        name = resources.getText(identifier).toString();
                    } catch (Resources.NotFoundException e) {
                        continue;
                    }

                    Country country = new Country(xmlPullParser.getAttributeValue(0), name, xmlPullParser.getAttributeValue(2));
                    // Matching here is case-sensitive, unlike findCountryByCode. If several
                    // entries match, the last one wins.
                    if (country.code.equals(localCode)) {
                        currentCountry = country;
                        lastCountryCode = country.code;
                    }
                    arrayList.add(country);
                }
            }
        } catch (XmlPullParserException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static final class Cache {

        public static ArrayList<Country> hotCountries;

        public static ArrayList<Country> allCountries;
    }

    /**
     * Looks up the country with the given code in the bundled list, falling back to DEFAULT_COUNTRY.
     */
    public static Country findCountryByCode(Context context, String countryCode) {
        InputStream stream = null;
        try {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // Always reads R.raw.g, whereas loadCountries reads whichever resource id it is given.
            stream = resources.openRawResource(R.raw.g);
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            xmlPullParser.setInput(stream, null);
            while (true) {
                // Reaching END_DOCUMENT without a match falls through to the default return.
                if (xmlPullParser.next() == 1) break;
                if ((xmlPullParser.getEventType() == 2) && (xmlPullParser.getName().equals("country"))) {
                    String key = xmlPullParser.getAttributeValue(1);
                    key = key.substring(key.indexOf(47) + 1);
                    int identifier = resources.getIdentifier(key, "string", packageName);
                    String name;
                    try {
                        name = resources.getText(identifier).toString();
                    } catch (Resources.NotFoundException e) {
                        continue;
                    }

                    String code = xmlPullParser.getAttributeValue(0);
                    // Case-insensitive, so "sg" and "SG" both match. The returned Country keeps
                    // the spelling used in the XML.
                    if (code.equalsIgnoreCase(countryCode)) {
                        return new Country(code, name, xmlPullParser.getAttributeValue(2));
                    }
                }
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        } catch (NullPointerException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached when nothing matches, and also after any parse, I/O or null error, because those
        // catch blocks are empty.
        return DEFAULT_COUNTRY;
    }

}
