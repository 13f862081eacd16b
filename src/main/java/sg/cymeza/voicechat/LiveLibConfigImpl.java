package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.room.LiveLibSettings;

/** The UI process's live-library configuration, served to the room service and read from LiveLibSettings. */
public final class LiveLibConfigImpl extends LiveLibConfig.Stub {
    public static final int DEFAULT_FLAG = 0;
    public static final LiveLibConfig DEFAULT = new LiveLibConfig.DefaultImpl();
    /** 0 until a configuration has been created in this process, then 1. */
    public static volatile int state = DEFAULT_FLAG;

    private final Function0<? extends LiveLibSettings> settingsProvider;

    public LiveLibConfigImpl(Function0<? extends LiveLibSettings> settingsProvider) {
        this.settingsProvider = settingsProvider;
        state = 1;
    }

    public LiveLibSettings getSettings() {
        return settingsProvider.invoke();
    }
}
