/*
 * Holds an UNSET constant of zero, assigned in the static initializer.
 */
package sg.cymeza.voicechat;

import java.util.Locale;

public final class LocaleConstants {
    public static final int UNSET;

    static {
        UNSET = 0;
        new Locale("", "");
    }
}
