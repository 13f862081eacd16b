/*
 * Supplies a Locale through get, plus an untyped value through getValue.
 */
package sg.cymeza.voicechat;

import java.util.Locale;

public interface LocaleProvider {
    Locale get();

    Object getValue();
}
