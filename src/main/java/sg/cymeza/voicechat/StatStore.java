package sg.cymeza.voicechat;

import java.io.Serializable;

/** Saves a live-room stat to its file, through {@link StatFileStore}. */
public final class StatStore {
    private StatStore() {
    }

    public static void save(Serializable stat, String fileName) {
        StatFileStore.save(stat, fileName);
    }
}
