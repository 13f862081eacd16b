/*
 * Kotlin no-argument function that submits a new ContextRefreshTask to StatTaskScheduler and
 * returns null, so it can be passed wherever a Function0 is expected.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ShutdownAction implements Function0 {
    public final HamoStatisManager owner;

    public ShutdownAction(HamoStatisManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        this.owner.getClass();
        StatTaskScheduler.submit(new ContextRefreshTask());
        return null;
    }
}
