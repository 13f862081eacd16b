package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class InitializerFunction implements Function0 {

    @Override
    public final Object invoke() {
        ((HamoStatisManager.SingletonHolder) null).INSTANCE.getClass();
        // The page is read each time invoke runs, not when the object is created.
        return PageTracker.getCurrentPage();
    }
}
