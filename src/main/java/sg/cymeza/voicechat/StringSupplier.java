/*
 * Supplies the app version from AppInfo2 as a string.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {
    public final String invoke() {
        return String.valueOf(AppInfo2.getVersion());
    }
}
