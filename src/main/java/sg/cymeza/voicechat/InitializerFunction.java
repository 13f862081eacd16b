package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class InitializerFunction implements Function0 {

    @Override
    public final Object invoke() {
        ((HamoStatisManager.SingletonHolder) null).INSTANCE.getClass();
        // Whether statistics report to the test address, read each time invoke runs.
        return ChatSettingsHolder.isActive();
    }
}
