/*
 * Stat-event class with a shared DEFAULT instance that has a fixed event id. On class load, it
 * registers three reporter singletons through addAlwaysState.
 */
package sg.cymeza.voicechat;

public final class ModuleRegistry3 extends StatEventBase {

    public static final ModuleRegistry3 DEFAULT = new ModuleRegistry3("011410000");

    static {
        DEFAULT.addAlwaysState(GiftTabReporter.INSTANCE);
        DEFAULT.addAlwaysState(LiveStatReporter.INSTANCE);
        DEFAULT.addAlwaysState(InstallPackageReporter.INSTANCE);
    }

    public ModuleRegistry3(String reportEventId) {
        super(reportEventId);
    }
}
