/*
 * PrivilegedAction that returns the system class loader, for use with
 * AccessController.doPrivileged.
 */
package sg.cymeza.voicechat;

import java.security.PrivilegedAction;

public final class SystemClassLoaderAction implements PrivilegedAction<ClassLoader> {

    @Override // java.security.PrivilegedAction
    public final ClassLoader run() {
        return ClassLoader.getSystemClassLoader();
    }
}
