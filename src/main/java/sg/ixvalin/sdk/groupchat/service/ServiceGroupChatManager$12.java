/*
 * Callback typed on PCS_DismissMsgGroupRes for the dissolveGroup path. A non-null reply is first
 * debug-logged and a null one is logged as an error under imsdk-family. A timeout is logged under
 * imsdk-group before the manager's static status is read.
 */
package sg.ixvalin.sdk.groupchat.service;

import sg.ixvalin.sdk.groupchat.service.protocol.PCS_DismissMsgGroupRes;
import sg.cymeza.voicechat.IServiceMarker;
import sg.cymeza.voicechat.YYLog;
import sg.ixvalin.sdk.groupchat.service.ServiceGroupChatManager;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class ServiceGroupChatManager$12 extends RequestCallback<PCS_DismissMsgGroupRes> {

    ServiceGroupChatManager manager;
    IServiceMarker listener;


    @Override
    public void onResponse(PCS_DismissMsgGroupRes res) {
        if (res != null) {
            // The string concatenation calls PCS_DismissMsgGroupRes.toString, so the log shows
            // appid, seq, fromuid, sessionid and rescode, with seq and fromuid printed unsigned.
            YYLog.debug("imsdk-group", "ServiceGroupChatManager#dissolveGroup onResponse--> " + res);
            int status = ServiceGroupChatManager.status;
            // always fails with a NullPointerException
            throw null;
          }
        // Reached only when res is null; the non-null branch never falls through to here.
        YYLog.error("imsdk-family", "PCS_DismissMsgGroupRes is null");
        return;
    }

    @Override
    public void onTimeout() {
        YYLog.error("imsdk-group", "Service#dissolveGroup timeout.");
        int status = ServiceGroupChatManager.status;
        // always fails with a NullPointerException
        throw null;
    }

    /**
     * The constructor body is empty, so no constructor argument is stored.
     */
    public ServiceGroupChatManager$12(ServiceGroupChatManager manager, IServiceMarker listener) {}
}
