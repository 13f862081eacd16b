/*
 * Supplies 60 dp converted to pixels each time it is invoked.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class PkDurationSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return DimenUtils.dpToPx(60);
    }
}
