package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Resource, file-location and job helpers over the application context. An instance is the
 * default Rx error handler, which logs the error.
 */
public class NewResourceUtils {

    private static final String TAG = "NewResourceUtils";

    public void call(Throwable error) {
        Log.e(TAG, "unhandled Rx error", error);
    }

    public static Context getAppContext() {
        return AppContext2.getContext();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static Resources resources() {
        return getResources();
    }

    public static Locale getLocale() {
        return getResources().getConfiguration().locale;
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static String g(int resId) {
        return getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static String getStringSafe(int resId) {
        try {
            return getString(resId);
        } catch (Exception e) {
            Log.w(TAG, "getStringSafe " + resId, e);
            return "";
        }
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static int getColorSafe(int resId) {
        try {
            return getColor(resId);
        } catch (Exception e) {
            Log.w(TAG, "getColorSafe " + resId, e);
            return 0;
        }
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        Context ctx = context != null ? context : getAppContext();
        return LayoutInflater.from(ctx).inflate(layoutId, parent, false);
    }

    public static View inflateView(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    private static File rootDirFile() {
        Context context = getAppContext();
        File dir = null;
        try {
            dir = context.getExternalFilesDir(null);
        } catch (Exception e) {
            Log.w(TAG, "external files dir unavailable", e);
        }
        return dir != null ? dir : context.getFilesDir();
    }

    public static String getRootDir() {
        return rootDirFile().getAbsolutePath();
    }

    public static String getRootDirPath() {
        return getRootDir();
    }

    public static String basePath() {
        return getRootDir();
    }

    public static String getLogDir() {
        return getRootDir();
    }

    public static String getStoragePath() {
        return getRootDir();
    }

    public static String getExternalFilesPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getStorageDir(String subPath) {
        File dir = new File(Environment.getExternalStorageDirectory(), subPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static File getCacheFile(String name) {
        return new File(getAppContext().getCacheDir(), name);
    }

    public static File getInternalFile(String name) {
        return getCacheFile(name);
    }

    public static File internalFile(String name) {
        return getCacheFile(name);
    }

    public static File getInternalTempFile(String name) {
        return getCacheFile(name);
    }

    public static File getExternalFile(String name) {
        File dir = getAppContext().getExternalCacheDir();
        return dir != null ? new File(dir, name) : getCacheFile(name);
    }

    public static File externalFile(String name) {
        return getExternalFile(name);
    }

    public static File getExternalTempFile(String name) {
        return getExternalFile(name);
    }

    public static CompletableJob createJob() {
        return JobKt.Job((Job) null);
    }

    public static CompletableJob newJob() {
        return createJob();
    }

    public static void handleException(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    public static void cancelScope(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    public static DisposableHandle launchFlow(Job job, boolean onCancelling, Function1<? super Throwable, Unit> handler, int mask) {
        return job.invokeOnCompletion((mask & 1) == 0 && onCancelling, true, handler);
    }

    public static DisposableHandle invokeOnCompletion(Job job, boolean onCancelling, Function1<? super Throwable, Unit> handler, int mask) {
        return launchFlow(job, onCancelling, handler, mask);
    }
}
