/*
 * Action that fetches user info for the stored keys and fields from the remote service and reports
 * through an rx AsyncEmitter. It fails early with an IOException when there is no network and with
 * an IllegalArgumentException when keys is empty. A service-unbound error also goes to the
 * emitter, and the remote callback gets the emitter to deliver results.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.io.IOException;
import java.util.Set;

import rx.AsyncEmitter;

public final class UserInfoFetchAction implements Action1 {
    public final Set keys;
    public final Set fields;

    public UserInfoFetchAction(Set keys, Set fields) {
        this.keys = keys;
        this.fields = fields;
    }

    @Override
    public final void call(Object sub2) {
        // The argument must be an AsyncEmitter; anything else throws ClassCastException.
        AsyncEmitter emitter = (AsyncEmitter) sub2;

        // The network is checked before the keys, so with no network and empty keys the emitter
        // gets the IOException.
        if (!NetworkUtils3.isNetworkConnected()) {
            UserInfoManager.logError("UserInfoManager#getRemoteData: network unavailable.");
            emitter.onError(new IOException("network unavailable."));
            return;
        }

        if (FirebaseReporter.isEmptyCollection(keys)) {
            UserInfoManager.logError("UserInfoManager#getRemoteData: keys is empty.");
            emitter.onError(new IllegalArgumentException("keys is empty."));
            return;
        }


        try {
            if (false) throw (YYServiceUnboundException) null;

            // Once the request is handed off, results and errors reach the emitter only through
            // UserInfoRemoteCallback.
            UserInfoServiceClient.fetchUserInfos(keys, fields, new UserInfoRemoteCallback(emitter));

        } catch (YYServiceUnboundException e) {
            UserInfoManager.logError("UserInfoManager#getRemoteData: service bind error.");
            emitter.onError(e);
        }
    }


}
