/*
 * Function0 that returns a new ProvidedValue on every invoke call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory3 implements Function0 {
    @Override
    public final Object invoke() {
        return new ProvidedValue();
    }
}
