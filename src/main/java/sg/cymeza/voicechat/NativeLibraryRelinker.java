package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Loads a native library, extracting it from the APK into the app's files when the system loader can't find it. */
public final class NativeLibraryRelinker {
    public boolean forceLoad;

    public void loadLibrary(Context context, String name) {
        if (!forceLoad) {
            try {
                System.loadLibrary(name);
                return;
            } catch (UnsatisfiedLinkError ignored) {
            }
        }
        String fileName = System.mapLibraryName(name);
        File dir = context.getDir("lib", Context.MODE_PRIVATE);
        File target = new File(dir, fileName);
        if (forceLoad || !target.isFile()) {
            extract(context, fileName, target);
        }
        System.load(target.getAbsolutePath());
    }

    private static void extract(Context context, String fileName, File target) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (String abi : Build.SUPPORTED_ABIS) {
                ZipEntry entry = apk.getEntry("lib/" + abi + "/" + fileName);
                if (entry == null) {
                    continue;
                }
                try (InputStream in = apk.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                target.setReadable(true, false);
                target.setExecutable(true, false);
                return;
            }
        } catch (Exception e) {
            throw new UnsatisfiedLinkError("extract " + fileName + " failed: " + e.getMessage());
        }
        throw new UnsatisfiedLinkError("no " + fileName + " in apk");
    }
}
