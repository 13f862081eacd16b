/*
 * Builds a config-fetch request from the caller's request types and client info, sends it over the
 * link client, and reports the result to an optional listener. The response path runs through the
 * static handleResponse, which logs every returned entry and passes the config map on. A timeout
 * produces onError(13) instead. linkClient and userSession are both read on every call, so they
 * must be assigned before fetchConfig runs.
 */
package com.yy.sdk.module.serverconfig;

import android.os.RemoteException;

import com.yy.sdk.protocol.userinfo.PCS_FetchConfigV2Req;
import com.yy.sdk.protocol.userinfo.PCS_FetchConfigV2Res;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.Crypto;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogUtil;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class FetchServerConfigManager extends IFetchServerConfigManager.IFetchServerConfigManagerStub {
    public ClientInfoRequester linkClient;
    public AppConfigAccessor userSession;

    /**
     * Runs for the stub's code-1 transaction. The listener may be null, in which case the request
     * is still sent but no result or error is delivered.
     */
    @Override
    public final void fetchConfig(int[] requestTypes, HashMap clientInfos, boolean requestFlag, final IFetchServerConfigListener listener) {
        PCS_FetchConfigV2Req req = new PCS_FetchConfigV2Req();
        req.clientInfos = clientInfos;
        String unusedValue = Crypto.ALGORITHM;
        ArrayList<Integer> list;
        // A null type array stays null on the request, while an empty array becomes an empty list;
        // for example {3, 7} becomes [3, 7] in the same order.
        if (requestTypes == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            int length = requestTypes.length;
            for (int i = 0; i < length; i++) {
                list.add(requestTypes[i]);
            }
        }
        req.requestTypes = list;
        AppConfigAccessor session = this.userSession;
        // The request's uid field is filled from the session's getAppId value, and appId is fixed
        // at 126.
        req.uid = session.getAppId();
        req.appId = 126;
        LogFacade.debug("FetchServerConfigManager", "fetchConfig reqType:" + req.requestTypes + " clientInfo:" + clientInfos);
        // requestFlag is passed straight to sendWithFlag, and the anonymous callback keeps the
        // listener captured from this call.
        this.linkClient.sendWithFlag(req, new RequestCallback<PCS_FetchConfigV2Res>() {
            @Override // sg.cymeza.voicechat.svcapi.RequestCallback
            public void onResponse(PCS_FetchConfigV2Res res) {
                FetchServerConfigManager.handleResponse(FetchServerConfigManager.this, res, listener);
            }

            @Override // sg.cymeza.voicechat.svcapi.RequestCallback
            public void onTimeout() {
                LogFacade.debug("FetchServerConfigManager", "timeout");
                IFetchServerConfigListener callback = listener;
                if (callback != null) {
                    try {
                        // A RemoteException from the listener is swallowed, so a timeout never
                        // throws back into the link client.
                        callback.onError(13);
                    } catch (RemoteException e) {
                    }
                }
            }
        }, requestFlag);
    }

    /**
     * Static so that both the code-1 path and the stub's code-2 path can share it with their own
     * listener. Entries are logged only when the map is non-empty, but the listener receives
     * configInfos even when it is null or empty.
     */
    public static void handleResponse(FetchServerConfigManager manager, PCS_FetchConfigV2Res res, IFetchServerConfigListener listener) {
        Map<Integer, String> configInfos = res.configInfos;
        if (configInfos != null && configInfos.size() > 0) {
            for (Integer key : res.configInfos.keySet()) {
                LogUtil.appendAndLog(new StringBuilder("Key =").append(key).append(" json= "), res.configInfos.get(key),
                        "FetchServerConfigManager");
            }
        }
        if (listener != null) {
            try {
                listener.onConfigFetched(res.configInfos);
            } catch (RemoteException e) {
            }
        }
    }
}
