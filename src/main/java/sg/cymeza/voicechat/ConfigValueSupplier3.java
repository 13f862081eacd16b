/*
 * Supplies the debug boot-init delay setting from FeatureFlags2 as a string.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ConfigValueSupplier3 implements Function0 {

    @Override
    public final Object invoke() {
        return String.valueOf(FeatureFlags2.INSTANCE.getDebugStatBootInitDelay());
    }
}
