package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes the given value to the feature switch at flagProperties index 33.
 */
public final class DebugStatMonitorSetter implements Function1<Boolean, Unit> {
    public final Unit invoke(Boolean newValue) {
        FeatureSwitches.debugStatMonitor$delegate.setValue(newValue, FeatureSwitches.flagProperties[33]);
        return Unit.INSTANCE;
    }
}
