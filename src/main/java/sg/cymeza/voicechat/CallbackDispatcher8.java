/*
 * Forwards a result to a stored Function1, choosing the path by the integer kind fixed at
 * construction. Kinds 0 through 3 invoke the function directly, and any other kind passes both the
 * function and the result to RoomDetailDialog.invokeBindCoverFailed.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.multiroomtheme.theme.layout.MultiRoomThemeMicLayoutFragment;
import sg.dalvadex.live.room.detail.RoomDetailDialog;

// 按 kind 分派回调
public final class CallbackDispatcher8 implements Callback7 {
  public final int kind;
  public final Function1 callback;

  public CallbackDispatcher8(int k, Function1 cb) {
    this.kind = k;
    this.callback = cb;
  }

  @Override
  public final void onResult(Object result) {
    int k = this.kind;
    Function1 cb = this.callback;
    // Example: kind 2 runs cb.invoke(result) and returns, while kind 7 reaches the default branch.
    switch (k) {
      case 0: {
        cb.invoke(result);
        return;
      }
      case 1: {
        int initFlag = MultiRoomThemeMicLayoutFragment.DEFAULT_MIC_INDEX;
        cb.invoke(result);
        return;
      }
      case 2: {
        cb.invoke(result);
        return;
      }
      case 3: {
        cb.invoke(result);
        return;
      }
      default:
        RoomDetailDialog.invokeBindCoverFailed(cb, result);
    }
  }
}
