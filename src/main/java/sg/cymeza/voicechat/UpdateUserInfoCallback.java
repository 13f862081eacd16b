package sg.cymeza.voicechat;

import android.os.IBinder;

import rx.AsyncEmitter;

/**
 * Bridges the service callback to an Rx emitter. Success emits onNext(null) then onCompleted, and
 * failure emits onError with the reason code.
 */
public final class UpdateUserInfoCallback implements ResultListener10 {
    public final AsyncServiceCall owner;
    public final AsyncEmitter emitter;

    public UpdateUserInfoCallback(AsyncServiceCall asyncServiceCall, AsyncEmitter asyncEmitter) {
        this.owner = asyncServiceCall;
        this.emitter = asyncEmitter;
    }

    /**
     * Local callback with no binder of its own.
     */
    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final void onOpFailed(int i) {
        this.emitter.onError(new Exception(StringFormat.concat("AppUserLet.updateUserInfo onOpFailed reason=", i)));
    }

    @Override
    public final void onOpSuccess() {
        // The own profile is refetched (forced, no listener) before the emitter emits and
        // completes, so cached user info reflects the update.
        this.owner.dispatcher.syncMyUserInfo(null, true);
        AsyncEmitter asyncEmitter = this.emitter;
        asyncEmitter.onNext(null);
        asyncEmitter.onCompleted();
    }
}
