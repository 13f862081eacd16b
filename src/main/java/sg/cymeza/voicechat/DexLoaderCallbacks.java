package sg.cymeza.voicechat;

import java.io.File;
import java.util.HashSet;

/** Platform-specific steps that put split dex and native files into a class loader. */
public interface DexLoaderCallbacks {
    void installClasses(ClassLoader classLoader, HashSet files);

    boolean installDex(ClassLoader classLoader, File dexFile, File optimizedDir, boolean realInstall);
}
