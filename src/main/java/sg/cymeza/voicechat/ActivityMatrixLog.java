/*
 * Writes log lines under one fixed tag, using String.format only when arguments are passed.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class ActivityMatrixLog {
    private static final String TAG = "Matrix.AppActiveMatrixDelegate";

    public static void logInfo(String str, Object... objArr) {
        // With no arguments the message is logged as given, so a percent sign in it is never read
        // as a format specifier.
        Log.i(TAG, objArr.length != 0 ? String.format(str, objArr) : str);
    }

    public static void logTopActivityCost(Object... objArr) {
        Log.d(TAG, objArr.length != 0 ? String.format("[getTopActivityName] Cost:%s", objArr) : "[getTopActivityName] Cost:%s");
    }
}
