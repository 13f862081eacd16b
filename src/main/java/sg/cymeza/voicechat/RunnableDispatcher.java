/*
 * One Runnable class serves several unrelated jobs, chosen by the type code given at construction.
 * The target is cast to the class that its code expects, so a mismatched target and code throws
 * ClassCastException when run.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent;

public final class RunnableDispatcher implements Runnable {
  public final int type;
  public final Object target;

  public RunnableDispatcher(Object obj, int i) {
    this.type = i;
    this.target = obj;
  }

  @Override
  public final void run() {
    // Code 1 shows a RoomSwitchController's switch image if it has one. Code 2 tells a multi-room
    // atmosphere component that the mic frame changed. Code 3 reports success to an
    // OperationCallback that is not null. Code 4 runs the target as a Runnable, and any other code
    // treats the target as a KeyboardStateMonitor.
    switch (this.type) {
      case 1:
        Object obj = this.target;
        RoomSwitchController controller = (RoomSwitchController) obj;
        String str = RoomSwitchController.TAG;
        if (controller.switchImage != null) {
          ((RoomSwitchController) obj).switchImage.setVisibility(View.VISIBLE);
        }
        break;
      case 2:
        ((MultiRoomAtmosphereComponent) this.target).onMicFrameChanged();
        break;
      case 3:
        OperationCallback callback = (OperationCallback) this.target;
        if (callback != null) {
          callback.onOpSuccess();
        }
        break;
      case 4:
        LazyValue lazyValue = AppRuntimeTracker.mainHandler;
        ((Runnable) this.target).run();
        break;
      default:
        // The monitor is added as a global layout listener on every run. It is shown at the origin
        // only if it is not already showing and its content view has a window token, which means
        // the view is attached to a window.
        KeyboardStateMonitor keyboardStateMonitor = (KeyboardStateMonitor) this.target;
        keyboardStateMonitor.container.getViewTreeObserver().addOnGlobalLayoutListener(keyboardStateMonitor);
        if (!keyboardStateMonitor.isShowing() && keyboardStateMonitor.contentView.getWindowToken() != null) {
          keyboardStateMonitor.showAtLocation(keyboardStateMonitor.contentView, 0, 0, 0);
          return;
        }
        break;
    }
  }
}
