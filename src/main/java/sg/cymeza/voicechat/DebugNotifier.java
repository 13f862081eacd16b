package sg.cymeza.voicechat;

import android.view.View;

/** Debug-build switch for extra checks and diagnostics; off in a release run, like {@link DebugFlags}. */
public final class DebugNotifier {
    public static boolean enabled = DebugFlags.enabled;

    private DebugNotifier() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** In debug runs, logs when the window's decor view is attached to and detached from its window. */
    public static void watch(View decorView) {
        if (!enabled) {
            return;
        }
        decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                YYLog.debug("DebugNotifier", "decor attached: " + v.getContext());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                YYLog.debug("DebugNotifier", "decor detached: " + v.getContext());
            }
        });
    }
}
