package sg.cymeza.voicechat;

import java.util.Collections;
import java.util.List;

/**
 * The boot monitor's settings: its time limits and the navigation states whose target page ends
 * the boot measurement.
 */
public class BootContext {
    public BootTimings timings = BootTimings.DEFAULT;
    public List<TabNavigationState> states = Collections.emptyList();
}
