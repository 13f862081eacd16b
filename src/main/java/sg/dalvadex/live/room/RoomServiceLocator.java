package sg.dalvadex.live.room;

import android.os.IInterface;

/** Looks up YYService binder interfaces for room code, by way of RoomUiGlobals. */
public final class RoomServiceLocator {
    private RoomServiceLocator() {
    }

    public static <T extends IInterface> T getService(Class<T> clazz) {
        return RoomUiGlobals.getService(clazz);
    }
}
