package sg.cymeza.voicechat;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Adds a directory in front of a class loader's native library search path (pre-API 24 path lists). */
public final class NativeLibPathInstaller {

    @SuppressWarnings("unchecked")
    public static void install(ClassLoader classLoader, File dir) throws Exception {
        Object pathList = field(classLoader, "pathList").get(classLoader);
        Field dirsField = field(pathList, "nativeLibraryDirectories");
        Object dirs = dirsField.get(pathList);
        if (dirs instanceof File[]) {
            File[] old = (File[]) dirs;
            for (File f : old) {
                if (dir.equals(f)) {
                    return;
                }
            }
            File[] grown = (File[]) Array.newInstance(File.class, old.length + 1);
            grown[0] = dir;
            System.arraycopy(old, 0, grown, 1, old.length);
            dirsField.set(pathList, grown);
            return;
        }
        List<File> list = (List<File>) dirs;
        if (list.contains(dir)) {
            return;
        }
        list.add(0, dir);
        List<File> all = new ArrayList<>(list);
        Field systemField = field(pathList, "systemNativeLibraryDirectories");
        all.addAll((Collection<File>) systemField.get(pathList));
        Object elements = pathList.getClass()
                .getDeclaredMethod("makePathElements", List.class, File.class, List.class)
                .invoke(null, all, null, new ArrayList<java.io.IOException>());
        field(pathList, "nativeLibraryPathElements").set(pathList, elements);
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
