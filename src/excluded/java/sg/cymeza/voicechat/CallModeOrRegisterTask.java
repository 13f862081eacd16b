/*
 * Runs one of two jobs chosen by kind, casting the shared target field to a different type in each
 * branch. A non-zero kind passes forceFlag to the media engine of an AudioEngineImpl as its
 * call-mode setting and logs the value. Kind zero treats target as the installations object and
 * takes one registration step. It picks between v() and d() based on the status of the previous
 * state, stores the result with a(), and notifies listeners if y changed. It then ends by calling
 * g(), f() or e(), depending on the new state.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation;
import com.lorlator.mobile.mediasdk.YYMedia;

import java.io.IOException;
import java.util.HashSet;

public final class CallModeOrRegisterTask implements java.lang.Runnable {

  public final boolean forceFlag;
  public final Object target;
  public final int kind;

  public CallModeOrRegisterTask(Object target, int kind, boolean forceFlag) {
    super();

    this.kind = kind;
    this.target = target;
    this.forceFlag = forceFlag;
  }

  @Override
  public final void run() {
    // Non-zero kind applies the call mode to the media engine; zero refreshes the installation
    if (kind != 0) {
      YYMedia media = ((AudioEngineImpl) target).yyMedia;
      // Without an engine, nothing is applied or logged, and the task just returns.
      if (media != null) {
        boolean useCallMode = forceFlag;
        media.setIsUseCallMode(useCallMode);
        String message = "setIsUseCallMode:" + useCallMode;
        LogFacade.info(AudioEngineImpl.TAG, message);
      }
      return;
    }

    com.google.firebase.installations.z installations = (com.google.firebase.installations.z) target;
    boolean forceUpdate = forceFlag;
    com.google.firebase.installations.local.z previous = installations.u();
    Exception error;
    com.google.firebase.installations.local.z current;
    try {
      // When the status is neither REGISTER_ERROR nor UNREGISTERED, an unforced run continues only
      // if w.z accepts the previous state. Otherwise the task ends with nothing stored and no
      // listener called.
      if (previous.u() != PersistedInstallation.RegistrationStatus.REGISTER_ERROR
          && previous.u() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
        if (!forceUpdate && !installations.w.z(previous)) {
          return;
        }
        current = installations.v(previous);
      } else {
        current = installations.d(previous);
      }
    } catch (FirebaseInstallationsException e) {
      error = e;
      installations.e(error);
      return;
    }
    installations.a(current);
    // The listener set is read under the lock on the installations object. Listeners fire only
    // when at least one exists and y differs between the previous and new state; TextUtils.equals
    // treats two nulls as equal.
    synchronized (installations) {
      if (installations.e.size() != 0 && !TextUtils.equals(previous.y, current.y)) {
        for (InstallationListener installationsListener : (HashSet<InstallationListener>) installations.e) {
          installationsListener.onIdChanged();
        }
      }
    }
    if (current.u() == PersistedInstallation.RegistrationStatus.REGISTERED) {
      installations.g(current.y);
    }
    // REGISTER_ERROR becomes a BAD_CONFIG exception. Otherwise, an x status other than
    // NOT_GENERATED or ATTEMPT_MIGRATION goes to f() and returns, while those two statuses produce
    // the IOException below.
    if (current.u() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
      error = new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG);
    } else {
      PersistedInstallation.RegistrationStatus notGenerated = PersistedInstallation.RegistrationStatus.NOT_GENERATED;
      PersistedInstallation.RegistrationStatus status = current.x;
      if (status != notGenerated && status != PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
        installations.f(current);
        return;
      }
      error = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
    }
    installations.e(error);
  }
}
