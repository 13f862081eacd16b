/*
 * Kotlin factory function that returns a new ImageMediaResolver on each invocation.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class DefaultFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ImageMediaResolver();
    }
}
