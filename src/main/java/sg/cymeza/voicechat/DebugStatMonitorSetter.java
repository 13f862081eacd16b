package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes the given value to the debugStatMonitor feature switch.
 */
public final class DebugStatMonitorSetter implements Function1<Boolean, Unit> {
    public final Unit invoke(Boolean newValue) {
        FeatureSwitches.INSTANCE.setDebugStatMonitor(newValue);
        return Unit.INSTANCE;
    }
}
