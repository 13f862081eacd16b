package sg.cymeza.voicechat;

import android.util.Log;

import java.util.List;

/** Static access to the room helpers of RoomUtilKt.kt, plus stack-trace text for logs. */
public final class RoomUtilKt {
    private RoomUtilKt() {
    }

    public static long getRoomId() {
        return RoomUtilKtKt.getRoomId();
    }

    public static int getOwnerUid() {
        return RoomUtilKtKt.getOwnerUid();
    }

    public static boolean isMyRoom2() {
        return RoomUtilKtKt.isMyRoom2();
    }

    public static String listToString(List<Integer> list) {
        return RoomUtilKtKt.listToString(list);
    }

    public static String getStackTraceText(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static String exceptionString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    /** The stack of the caller, as text. */
    public static String stackTrace() {
        return Log.getStackTraceString(new Throwable());
    }

    public static String currentStackTrace() {
        return stackTrace();
    }
}
