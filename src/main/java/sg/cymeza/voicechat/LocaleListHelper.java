/*
 * Returns the first, highest-priority locale of a LocaleList.
 */
package sg.cymeza.voicechat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListHelper {

    public static Locale getFirstLocale(LocaleList localeList) {
        return localeList.get(0);
    }
}
