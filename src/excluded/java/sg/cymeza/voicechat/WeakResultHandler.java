/*
 * Passes sign-in results to a helper without keeping that helper alive.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import com.google.android.gms.signin.internal.zak;

import java.lang.ref.WeakReference;

public final class WeakResultHandler extends SignInCallbacksStub2 {
    public final WeakReference targetRef;

    public WeakResultHandler(SignInConnectionHelper owner) {
        // A weak reference, so a collected owner simply drops later results.
        this.targetRef = new WeakReference<>(owner);
    }

    @Override
    public void notifyResult(zak result) {
        SignInConnectionHelper owner = (SignInConnectionHelper) targetRef.get();
        if (owner == null) return;

        SignInResultTask callback = new SignInResultTask(owner, owner, result);
        Handler handler = owner.manager.handler;
        // Posts the task as a message to the owner's manager handler, so it runs on that handler's
        // thread, not the caller's.
        handler.sendMessage(handler.obtainMessage(1, callback));
    }
}
