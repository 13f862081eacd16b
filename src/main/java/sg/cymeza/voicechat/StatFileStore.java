package sg.cymeza.voicechat;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Keeps live-room stats on disk, one file each, so a stat cut off by a crash is sent on the next launch. */
public final class StatFileStore {
    private static final String TAG = "StatFileStore";
    private static final String DIR_NAME = "live_stat";

    private StatFileStore() {
    }

    private static File dir() {
        File dir = new File(AppContext2.get().getFilesDir(), DIR_NAME);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void save(Serializable stat, String fileName) {
        if (stat == null || fileName == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir(), fileName)))) {
            out.writeObject(stat);
        } catch (Exception e) {
            Log.w(TAG, "fail to save stat " + fileName, e);
        }
    }

    public static List<String> listFiles(String suffix) {
        List<String> names = new ArrayList<>();
        String[] all = dir().list();
        if (all != null) {
            for (String name : all) {
                if (name.endsWith(suffix)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    public static <T> T readObject(Class<T> cls, String fileName) {
        File file = new File(dir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            return cls.isInstance(value) ? cls.cast(value) : null;
        } catch (Exception e) {
            Log.w(TAG, "fail to read stat " + fileName, e);
            return null;
        }
    }

    public static boolean deleteFile(String fileName) {
        return new File(dir(), fileName).delete();
    }
}
