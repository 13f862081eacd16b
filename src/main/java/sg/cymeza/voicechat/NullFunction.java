/*
 * A stateless zero-argument function whose shared INSTANCE always returns null.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class NullFunction implements Function0 {
    public static final NullFunction INSTANCE = new NullFunction();

    @Override
    public final Object invoke() {
        return null;
    }
}
