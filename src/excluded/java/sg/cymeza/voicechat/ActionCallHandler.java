/*
 * When subscribed, loads certificate info for the presenter's avatar uid and sends the outcome to
 * the subscriber through a callback adapter.
 */
package sg.cymeza.voicechat;

public final class ActionCallHandler implements rx.Observable.OnSubscribe {

    public final IMPushStruct presenter;

    public ActionCallHandler(IMPushStruct presenter) {
        this.presenter = presenter;
    }

    @Override 
    public final void call(Object subscriber) {
        // The subscriber must be an x2b, or this cast throws ClassCastException.
        x2b resultSubscriber = (x2b) subscriber;
        UserInfoManager.getInstance().loadUserInfo(this.presenter.avatarUid, UserFieldFilter.CERT_INFO,
                ResultCode2.CODE_1_0_1, new SubscriberUserInfoCallback(resultSubscriber));
    }
}
