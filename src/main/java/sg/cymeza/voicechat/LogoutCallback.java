/*
 * Reacts to the outcome of a server logout request: on success it hands the held weak context
 * reference to LoginUtils2.logoutToVisitor, and on failure it logs the reason code and shows a
 * short toast.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import java.lang.ref.WeakReference;

import sg.dalvadex.live.login.role.Role;
import android.widget.Toast;

public final class LogoutCallback implements IResultListener, ResultListener10 {

  /**
   * Held weakly so that this pending callback does not keep the referenced context alive.
   */
  public final WeakReference contextRef;

  public LogoutCallback(WeakReference contextRef) {
    this.contextRef = contextRef;
  }

  @Override
  public final IBinder asBinder() {
    return null;
  }

  @Override
  public final void onOpFailed(int i) {
    LogFacade.info("LoginUtils", "do logout from server, failed, reason" + i);
    ToastUtils.showToastByResId(R.string.vn, Toast.LENGTH_SHORT);
    ((RoleManager.Holder) null).roleController.switchRole(Role.visitor);
  }

  @Override
  public final void onOpSuccess() {
    LogFacade.info("LoginUtils", "do logout from server, success");
    LoginUtils2.logoutToVisitor(contextRef);
  }
}
