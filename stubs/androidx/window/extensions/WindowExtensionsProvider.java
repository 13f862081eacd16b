// Stand-in for the device's Window Extensions (androidx.window.extensions): no extensions are present on this device.
package androidx.window.extensions;

/** Entry point to the device's window extensions. */
public class WindowExtensionsProvider {
    private WindowExtensionsProvider() {
    }

    /** No device extensions exist here, so this always throws. */
    public static WindowExtensions getWindowExtensions() {
        throw new UnsupportedOperationException("No window extensions on this device");
    }
}
