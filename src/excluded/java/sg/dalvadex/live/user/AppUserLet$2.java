/*
 * Receives the outcome of a request whose reply is a PCS_GetUserExtraInfoRes, through onResponse
 * or onTimeout, and keeps the CallbackDelegate given at construction in a package-visible field.
 */
package sg.dalvadex.live.user;

import sg.cymeza.voicechat.CallbackDelegate;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.user.protocol.PCS_GetUserExtraInfoRes;

class AppUserLet$2 extends RequestCallback<PCS_GetUserExtraInfoRes> {
    CallbackDelegate listenerWrapper;
    public AppUserLet$2(CallbackDelegate listenerWrapper) {
        this.listenerWrapper = listenerWrapper;
    }

    @Override
    public void onResponse(PCS_GetUserExtraInfoRes res) {
        if (res != null) {
            throw null;
        }
    }

    @Override
    public void onTimeout() {
        throw null;
    }
}
