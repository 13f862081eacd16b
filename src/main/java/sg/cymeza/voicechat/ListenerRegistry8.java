package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds registered listeners in a CopyOnWriteArrayList.
 */
public final class ListenerRegistry8 {
    /**
     * Static, so every registry instance shares this one value.
     */
    public static long lastUpdate;
    /**
     * Copy-on-write lets listeners be iterated while others register or remove, since each change
     * copies the array.
     */
    public final CopyOnWriteArrayList<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
}
