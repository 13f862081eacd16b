package sg.cymeza.voicechat;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

import rx.AsyncEmitter;

/** Hands the service's user info answer to the fetch's emitter: the uids with their field maps, or the error code. */
public final class UserInfoRemoteCallback extends UserInfoListener6.Stub {
    public final AsyncEmitter emitter;

    public UserInfoRemoteCallback(AsyncEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onUserInfoUpdated(int[] uids, AppUserInfoMap[] infos) {
        emitter.onNext(new IndexedArrayPair<>(uids, infos));
        emitter.onCompleted();
    }

    @Override
    public void onUserInfoResult(int code) {
        emitter.onError(new IllegalStateException("fetch user info failed, code=" + code));
    }
}
