package androidx.profileinstaller;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Executor;

import sg.cymeza.voicechat.ByteConstants;
import sg.cymeza.voicechat.RoomPullTask;

/**
 * Holds the executor, diagnostics callback, profile file and cache file for profile installation.
 * At construction it picks a header byte array from ByteConstants by SDK level. z(int,
 * Serializable) reports a result by wrapping the code and details in a RoomPullTask and handing it
 * to the executor.
 */
public final class z {
    public final ProfileInstaller.DiagnosticsCallback y;
    public final Executor z;
    public final File v;
    public HashMap a;
    public final File w;
    public final byte[] x;
    public boolean u;
    public byte[] b;

    public z(AssetManager assetManager, Executor executor, ProfileInstaller.DiagnosticsCallback callback, String apkName,
             File profileFile, File cacheFile) {
        byte[] header;
        this.z = executor;
        this.y = callback;
        this.w = profileFile;
        this.v = cacheFile;
        int sdkInt = Build.VERSION.SDK_INT;
        // API 24–25 select code001, 26–27 code005 and 28–30 code010; below 24 or above 30, x is
        // left null.
        if (sdkInt >= 24) {
            switch (sdkInt) {
                case 24:
                case 25:
                    header = ByteConstants.code001;
                    break;
                case 26:
                case 27:
                    header = ByteConstants.code005;
                    break;
                case 28:
                case 29:
                case 30:
                    header = ByteConstants.code010;
                    break;
                default:
                    header = null;
                    break;
            }
        } else {
            header = null;
        }
        this.x = header;
    }

    public final void z(int resultCode, Serializable details) {
        RoomPullTask task = new RoomPullTask(resultCode, 0, this, details);
        // Reporting runs through executor z instead of inline on the caller's thread.
        z.execute(task);
    }
}
