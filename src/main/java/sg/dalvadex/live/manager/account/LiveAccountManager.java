/*
 * Service side of ILiveAccountManager. Each method builds a third-party account request with appId
 * 126 and the session uid, sends it through requestSender, and reports the reply or a timeout to
 * the listener. requestSender and userSession are public fields that every method dereferences, so
 * both must be assigned before the first call. Result conventions differ: bind and unbind pass
 * resCode to onIntResultAlt and report a timeout as 13 through onIntResult, while checkBinding
 * treats 200 as success and sends other codes, and 13 on timeout, to onErrorCode.
 */
package sg.dalvadex.live.manager.account;

import android.os.RemoteException;

import java.util.HashMap;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.ExtraClientInfoProviderImpl;
import sg.cymeza.voicechat.IntResultListener2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MapResultListener;
import sg.cymeza.voicechat.YYConfigImpl;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.protocol.account.PCS_Bind3rdPartyAccount;
import sg.dalvadex.live.protocol.account.PCS_Check3rdPartyBinding;
import sg.dalvadex.live.protocol.account.PCS_Check3rdPartyBindingRes;
import sg.dalvadex.live.protocol.account.PCS_UnBind3rdPartyAccount;
import sg.dalvadex.live.protocol.account.PCS_UnBind3rdPartyAccountRes;

public final class LiveAccountManager extends ILiveAccountManager.Stub {

    public final static int DEFAULT_ID = 0;
    public ClientInfoRequester requestSender;
    public YYConfigImpl userSession;

    @Override
    public final void bindAccount(int type, String token, String extraData, boolean safeMode,
            HashMap checkList, IntResultListener2 listener) {
        PCS_Bind3rdPartyAccount req = new PCS_Bind3rdPartyAccount();
        req.appId = 126;
        req.uid = userSession.getUid();
        req.type = type;
        req.token = token;
        req.extraData = extraData;
        // Client info is built by addBaseInfo from the caller's checkList, so extra entries the
        // caller supplies travel with the bind request.
        req.clientInfo = ExtraClientInfoProviderImpl.addBaseInfo(AppContextHolder.getContext(), checkList);
        LogFacade.info("LiveAccountManager", "bind3rdPartyAccount req: " + req);
        // Only bind passes safeMode, as the flag to sendWithFlag; the other two requests use plain
        // send.
        this.requestSender.sendWithFlag(req, new BindAccountCallback(this, listener), safeMode);
    }

    @Override
    public final void unbindAccount(int type, final IntResultListener2 listener) {
        PCS_UnBind3rdPartyAccount req = new PCS_UnBind3rdPartyAccount();
        req.appId = 126;
        req.uid = this.userSession.getUid();
        req.type = type;
        // bitFlag is always 3 for unbind requests.
        req.bitFlag = 3;
        // Unbind starts from an empty map, so its client info holds only what addBaseInfo adds.
        HashMap<String, String> hashMap = new HashMap<>();
        req.clientInfo = ExtraClientInfoProviderImpl.addBaseInfo(AppContextHolder.getContext(), hashMap);
        LogFacade.info("LiveAccountManager", "unBind3rdPartyAccount req: " + req);
        this.requestSender.send(req, new RequestCallback<PCS_UnBind3rdPartyAccountRes>() {
            @Override
            public void onResponse(PCS_UnBind3rdPartyAccountRes res) {
                if (listener != null) {
                    try {
                        // a reply goes to onIntResultAlt, but a timeout goes to onIntResult, so
                        // listeners must handle both
                        listener.onIntResultAlt(res.resCode);
                    } catch (RemoteException e) {
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    try {
                        listener.onIntResult(13);
                    } catch (RemoteException e) {
                    }
                }

            }
        });
    }

    @Override
    public final void checkBinding(final MapResultListener listener) {
        PCS_Check3rdPartyBinding req = new PCS_Check3rdPartyBinding();
        req.appId = 126;
        req.uid = this.userSession.getUid();
        this.requestSender.send(req, new RequestCallback<PCS_Check3rdPartyBindingRes>() {
            @Override
            public void onResponse(PCS_Check3rdPartyBindingRes res) {
                if (listener != null) {
                    try {
                        int resCode = res.resCode;
                        // Success here is 200, unlike the tab-list reply, where success is 0.
                        if (resCode == 200) {
                            listener.onMapResult(res.bind_type_set);
                            return;
                        }
                        // Any non-200 code goes to onErrorCode and no binding set is delivered.
                        listener.onErrorCode(resCode);
                    } catch (RemoteException e) {
                    }
                }
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    try {
                        // A timeout arrives as 13 through onErrorCode, the same call a server
                        // error uses, so a listener cannot tell a timeout from a server code of
                        // 13.
                        listener.onErrorCode(13);
                    } catch (RemoteException e) {
                    }
                }

            }
        });
    }
}
