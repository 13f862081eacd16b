/*
 * Each call returns a new DefaultStyleProvider.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory3 implements Function0 {
    @Override
    public final Object invoke() {
        return new DefaultStyleProvider();
    }
}
