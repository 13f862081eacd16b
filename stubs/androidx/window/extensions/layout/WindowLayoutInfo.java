// Stand-in for the device's Window Extensions (androidx.window.extensions): one window layout report.
package androidx.window.extensions.layout;

/** A window layout report; none is ever made, as no device extensions exist. */
public final class WindowLayoutInfo {
    private WindowLayoutInfo() {
    }
}
