/*
 * Requests a web auth token for a given package name and signature over the link client, and
 * reports the result to a listener. requestAuthToken first starts a link connection when none is
 * up or in progress, then sends the request with the options built here. The response goes through
 * handle, and a timeout becomes onAuthTokenError(13).
 */
package com.yy.sdk.module.userinfo;

import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.sdk.proto.linkd.PCS_GetAuthTokenExternal;
import com.yy.sdk.proto.linkd.PCS_GetAuthTokenRes;

import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.IAppWebAuthToken;
import sg.cymeza.voicechat.IAuthTokenListener;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.RequestOptions;
import sg.cymeza.voicechat.StringConcatHelper;
import sg.cymeza.voicechat.YYConfigImpl;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class AppWebAuthToken extends IAppWebAuthToken.Stub {
    public static final int VERSION = 0;
    public final YYConfigImpl appContext;
    public final ClientInfoRequester linkClient;

    public AppWebAuthToken(YYConfigImpl config, ClientInfoRequester linkClient) {
        // Registers this object under the descriptor string, so queryLocalInterface in the same
        // process returns it directly.
        attachInterface(this, "sg.cymeza.voicechat.web.security.IAppWebAuthToken");
        this.appContext = config;
        this.linkClient = linkClient;
    }

    @Override // sg.cymeza.voicechat.IAppWebAuthToken
    public final void requestAuthToken(String pkname, String signature, final IAuthTokenListener listener) {
        // Both checks must fail before connectLinkd runs, so a connection that is already under
        // way is not started a second time.
        if (!this.linkClient.isConnected() && !this.linkClient.isConnecting()) {
            YYLog.warn("AppWebAuthToken", "connect Linkd for token");
            AppUtils3.connectLinkd(null);
        }
        PCS_GetAuthTokenExternal external = new PCS_GetAuthTokenExternal();
        external.appId = 126;
        external.pkname = pkname;
        external.signature = signature;
        // The options built here (waitForLink, allowResend, the default network timeout and a
        // retryCount of 2) are handed to sendRequestWithOptions rather than a plain send.
        RequestOptions.Builder builder = new RequestOptions.Builder();
        builder.waitForLink = true;
        builder.allowResend = true;
        builder.timeout = NetworkTimeouts.getDefaultTimeout();
        builder.retryCount = 2;
        RequestOptions options = builder.build();
        this.linkClient.sendRequestWithOptions(external, new RequestCallback<PCS_GetAuthTokenRes>() {
            @Override // sg.cymeza.voicechat.svcapi.RequestCallback
            public void onResponse(PCS_GetAuthTokenRes res) {
                AppWebAuthToken.this.handle(res, listener);
            }

            @Override // sg.cymeza.voicechat.svcapi.RequestCallback
            public void onTimeout() {
                IAuthTokenListener callback = listener;
                if (callback != null) {
                    try {
                        callback.onAuthTokenError(13);
                    } catch (RemoteException e) {
                    }
                }
            }
        }, options);
        // seqId is masked to an unsigned 32-bit value for the log, so a seqId of -1 prints as
        // 4294967295.
        LogFacade.info("AppWebAuthToken",
                StringConcatHelper.concat(new StringBuilder("#get authToken. seqId(").append(external.seqId & 0xffffffffL).append(", pkg("),
                        external.pkname, "), signature(", signature, ")"));
    }

    /**
     * An empty or null token is treated as failure and reported with the response's resCode.
     * Otherwise resCode, seqId, status, uid and the token all go to onAuthTokenReceived. A
     * RemoteException from the listener is swallowed, and with a null listener the response is
     * only logged.
     */
    private void handle(PCS_GetAuthTokenRes res, IAuthTokenListener listener) {
        LogFacade.info("AppWebAuthToken", "#handle authToken:" + res.uid + ", status(" + res.status + ")");
        if (listener != null) {
            try {
                if (TextUtils.isEmpty(res.authToken)) {
                    listener.onAuthTokenError(res.resCode);
                    return;
                }
                listener.onAuthTokenReceived(res.resCode, res.seqId, res.status, res.uid, res.authToken);
            } catch (RemoteException e) {
            }
        }
    }
}
