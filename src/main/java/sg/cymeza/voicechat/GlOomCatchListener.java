/*
 * Sets the GlOomCatch switch from a boolean. It shows a toast with the value, then stores 1 for
 * true or -1 for false.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GlOomCatchListener implements Function1 {
    @Override
    public final Object invoke(Object o) {
        boolean enabled = (Boolean) o;
        ToastUtils.showToast(1, "GlOomCatch " + enabled);
        int i = !enabled ? -1 : 1;
        FeatureSwitches.INSTANCE.setGlOomCatch(i);
        return Unit.INSTANCE;
    }
}
