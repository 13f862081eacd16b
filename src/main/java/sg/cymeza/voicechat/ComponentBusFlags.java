package sg.cymeza.voicechat;

import kotlin.Lazy;
import kotlin.LazyKt;
import sg.dalvadex.live.abconfig.RotyLiveSettings;

/** The live-room component-bus A/B switch, read once per process. */
public final class ComponentBusFlags {
    /** Whether audience rooms get the optimised ComponentEventBus (server switch live_event_opt_enable_v2). */
    public static final Lazy<Boolean> componentBusAb = LazyKt.lazy(() -> RotyLiveSettings.INSTANCE.isLiveEventOptEnableV2());

    private ComponentBusFlags() {
    }
}
