/*
 * Static wrapper that sets a WindowInsets.Builder's system-window insets from an Insets value, an
 * API 29 call.
 */
package sg.cymeza.voicechat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsHelper2 {
  public static void setSystemInsets(WindowInsets.Builder builder, Insets systemGestureInsets) {
    builder.setSystemWindowInsets(systemGestureInsets);
  }
}
