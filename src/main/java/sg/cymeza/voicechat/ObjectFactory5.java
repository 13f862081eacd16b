package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory5 implements Function0 {

    /**
     * Returns the single AlbumFolderLoader object; nothing new is created.
     */
    public final Object invoke() {
        return AlbumFolderLoader.INSTANCE;
    }
}
