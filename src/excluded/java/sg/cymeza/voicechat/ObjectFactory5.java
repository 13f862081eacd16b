package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory5 implements Function0 {

    /**
     * Each call creates a new AlbumFolderLoader; nothing is cached or shared.
     */
    public final Object invoke() {
        return new AlbumFolderLoader();
    }
}
