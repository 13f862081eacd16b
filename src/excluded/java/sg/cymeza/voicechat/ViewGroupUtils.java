/*
 * Switches layout suppression on a ViewGroup across platform levels, and wraps a group's overlay
 * in a SchedulerConfigProvider.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupUtils {

  /**
   * Shared static flag for the whole process. Once it is false, calls below API 29 do nothing.
   */
  public static boolean useSuppressLayout = true;

  public static void setSuppressLayout(ViewGroup group, boolean suppress) {
    if (Build.VERSION.SDK_INT >= 29) {
      group.suppressLayout(suppress);
    } else if (ViewGroupUtils.useSuppressLayout) {
      // Older platforms may lack the method; stop trying after the first failure
      try {
        group.suppressLayout(suppress);
      } catch (NoSuchMethodError e) {
        ViewGroupUtils.useSuppressLayout = false;
      }
    }
  }

  public static SchedulerConfigProvider wrapOverlay(ViewGroup parent) {
    SchedulerConfigProvider wrapper = new SchedulerConfigProvider();
    // The overlay object is stored as the wrapper's clockProvider field as is.
    wrapper.clockProvider = parent.getOverlay();
    return wrapper;
  }
}
