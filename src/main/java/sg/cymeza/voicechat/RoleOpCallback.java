/*
 * Receives the result of a role operation. On success it switches the owner, held only through a
 * weak reference, to the visitor state through LoginUtils2. It is not backed by a binder.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import java.lang.ref.WeakReference;

import sg.dalvadex.live.login.role.Role;

public final class RoleOpCallback implements ResultListener10 {
    public final WeakReference ownerRef;

    public RoleOpCallback(WeakReference weakReference) {
        this.ownerRef = weakReference;
    }

    @Override
    public final IBinder asBinder() {
        // There is no binder, so this always returns null.
        return null;
    }

    @Override
    public final void onOpFailed(int i) {
        // The logout request failed: the app still falls back to the visitor role.
        RoleManager.setRole(Role.visitor);
    }

    @Override
    public final void onOpSuccess() {
        LoginUtils2.logoutToVisitor(this.ownerRef);
    }
}
