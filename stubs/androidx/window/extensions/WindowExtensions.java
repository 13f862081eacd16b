// Stand-in for the device's Window Extensions (androidx.window.extensions): the extensions interface.
package androidx.window.extensions;

import androidx.window.extensions.layout.WindowLayoutComponent;

/** The device's window extensions. */
public interface WindowExtensions {
    WindowLayoutComponent getWindowLayoutComponent();
}
