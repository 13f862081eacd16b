package sg.cymeza.voicechat;

import rx.Observable;
import rx.Subscriber;
import sg.dalvadex.live.aidl.UserInfoStruct;

/** Emits the profile of the user a push shows (its avatarUid), or null when it cannot be loaded. */
public final class PushInfoLoader implements Observable.OnSubscribe<UserInfoStruct> {
    public final IMPushStruct pushInfo;

    public PushInfoLoader(IMPushStruct pushInfo) {
        this.pushInfo = pushInfo;
    }

    @Override
    public void call(final Subscriber<? super UserInfoStruct> subscriber) {
        UserInfoManager.getInstance().loadUserInfo(this.pushInfo.avatarUid, UserFieldFilter.CERT_INFO,
                RequestOptions2.DEFAULT, new UserInfoCallback7() {
                    @Override
                    public void onError(int code) {
                        LogFacade.info("MessageReceiver", "load push user info failed uid=" + pushInfo.avatarUid + " code=" + code);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onResult(UserInfoStruct info) {
                        subscriber.onNext(info);
                        subscriber.onCompleted();
                    }
                });
    }
}
