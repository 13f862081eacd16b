/*
 * Kotlin zero-argument function that returns the empty string on every call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class EmptyStringSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return "";
    }

}
