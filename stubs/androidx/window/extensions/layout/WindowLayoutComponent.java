// Stand-in for the device's Window Extensions (androidx.window.extensions): the window layout component.
package androidx.window.extensions.layout;

import android.app.Activity;

import java.util.function.Consumer;

/** Reports an activity's window layout (folds, hinges) to listeners. */
public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer);
}
