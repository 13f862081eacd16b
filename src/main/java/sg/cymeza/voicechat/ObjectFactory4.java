/*
 * Factory function that returns a new VideoResolver on every call.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory4 implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new VideoResolver();
    }
}
