package sg.cymeza.voicechat;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.HashMap;

import rx.AsyncEmitter;

public final class AsyncServiceCall implements Action1 {

    public final UserInfoManager dispatcher;
    public final HashMap params;

    public AsyncServiceCall(UserInfoManager dispatcher, HashMap params) {
        this.dispatcher = dispatcher;
        this.params = params;
    }

    @Override
    public final void call(Object asyncEmitter) {
        AsyncEmitter emitter = (AsyncEmitter) asyncEmitter;
        try {
            // Lets the checked exception be caught although the call does not declare it.
            if (false) {
                throw (YYServiceUnboundException) null;
            }
            // The result reaches the emitter through UpdateUserInfoCallback.
            UserReportManager2.updateUserInfo(params, null, new UpdateUserInfoCallback(this, emitter));
        } catch (YYServiceUnboundException e) {
            // The emitter gets the caught exception.
            emitter.onError(e);
        }
    }
}
