/*
 * Builds a DelegateLastClassLoader, which searches its own dex path before the parent for classes
 * outside the boot class path.
 */
package sg.cymeza.voicechat;

import dalvik.system.DelegateLastClassLoader;

public final class ClassLoaderFactory {
    public static DelegateLastClassLoader create(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
