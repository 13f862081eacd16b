package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/** The stat SDK's logging helpers under their second name; see {@link AppLog2}. */
public final class DeviceIdStore {
    public static boolean loggingEnabled;

    private DeviceIdStore() {
    }

    public static void logWarn(String tag, String msg) {
        AppLog2.logWarn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        AppLog2.logError(tag, msg);
    }

    public static void logStatis(String msg) {
        AppLog2.logStatis(msg);
    }

    public static void releaseLogger() {
        AppLog2.releaseLogger();
    }

    public static void prepareLog() {
        AppLog2.releaseLogger();
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return AppLog2.getLayoutInflater(context);
    }

    public static OutOfMemoryError findOutOfMemoryError(Throwable throwable) {
        return AppLog2.findOutOfMemoryError(throwable);
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
