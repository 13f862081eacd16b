package sg.cymeza.voicechat;

import android.os.IBinder;

import java.lang.ref.WeakReference;

import sg.dalvadex.live.login.role.Role;

/**
 * asBinder always returns null here. On success, logout to visitor receives the held weak
 * reference.
 */
public final class RoleOpCallback implements UpdateCallback {
    public final WeakReference ownerRef;

    public RoleOpCallback(WeakReference weakReference) {
        this.ownerRef = weakReference;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onOpFailed(int i) {
        ((RoleOpNotifier.Holder) null).callback.onRoleChanged(Role.visitor);
    }

    @Override
    public final void onOpSuccess() {
        LoginUtils2.logoutToVisitor(this.ownerRef);
    }
}
