package sg.cymeza.voicechat;

import rx.Observable;
import rx.Subscriber;
import sg.dalvadex.live.aidl.UserInfoStruct;

/** Used when the push's user profile does not load in time: the push goes on without it (null). */
public final class PushInfoFallback implements Observable.OnSubscribe<UserInfoStruct> {
    @Override
    public void call(Subscriber<? super UserInfoStruct> subscriber) {
        LogFacade.info("MessageReceiver", "load push user info timeout");
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
