package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads a native library by name; when the system loader cannot find it, copies lib{name}.so out
 * of the APK into the app's "lib_relinked" dir and loads that copy. With force set, an existing
 * copy is replaced.
 */
public final class NativeLinker {
    public boolean force;

    public void load(Context context, String name) {
        if (!force) {
            try {
                System.loadLibrary(name);
                return;
            } catch (UnsatisfiedLinkError ignored) {
            }
        }
        String fileName = System.mapLibraryName(name);
        File dir = context.getDir("lib_relinked", Context.MODE_PRIVATE);
        File target = new File(dir, fileName);
        if (force || !target.exists()) {
            extract(context, fileName, target);
        }
        System.load(target.getAbsolutePath());
    }

    private static void extract(Context context, String fileName, File target) {
        String apk = context.getApplicationInfo().sourceDir;
        try (ZipFile zip = new ZipFile(apk)) {
            for (String abi : Build.SUPPORTED_ABIS) {
                ZipEntry entry = zip.getEntry("lib/" + abi + "/" + fileName);
                if (entry == null) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                target.setReadable(true, false);
                target.setExecutable(true, false);
                return;
            }
        } catch (IOException e) {
            throw new UnsatisfiedLinkError("cannot extract " + fileName + ": " + e);
        }
        throw new UnsatisfiedLinkError(fileName + " is not in " + apk);
    }
}
