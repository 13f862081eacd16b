package sg.dalvadex.live.room.utils;

/** Key-value storage helpers for room data. */
public final class RoomStoreUtils {
    private RoomStoreUtils() {
    }

    /** Stores one string value under a key. */
    public interface Writer {
        void write(String key, String value);
    }
}
