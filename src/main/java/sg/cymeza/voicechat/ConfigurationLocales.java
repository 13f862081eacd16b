/*
 * Returns the locale list of an Android Configuration by calling its getLocales.
 */
package sg.cymeza.voicechat;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }
}
