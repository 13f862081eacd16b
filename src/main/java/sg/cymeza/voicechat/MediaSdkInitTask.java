package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/** Startup task "mediaSdkInit": loads the media SDK's native libraries and sets its debug output dirs. */
public final class MediaSdkInitTask implements Function0<Object> {
    @Override
    public Object invoke() {
        return MediaSdkInitializer2.preload(AppInitTasks.application);
    }
}
