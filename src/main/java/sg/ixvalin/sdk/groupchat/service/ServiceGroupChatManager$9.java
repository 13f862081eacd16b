/*
 * Callback typed on PCS_CreateMsgGroupRes for the createGroup path. A non-null reply is
 * debug-logged first, and a null one is logged as an error under imsdk-family. A timeout is logged
 * as Service#createGroup under imsdk-group before the manager's status is read.
 */
package sg.ixvalin.sdk.groupchat.service;

import sg.ixvalin.sdk.groupchat.service.protocol.PCS_CreateMsgGroupRes;
import sg.cymeza.voicechat.CreateGroupListener;
import sg.cymeza.voicechat.YYLog;
import sg.ixvalin.sdk.groupchat.service.ServiceGroupChatManager;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class ServiceGroupChatManager$9 extends RequestCallback<PCS_CreateMsgGroupRes> {

    ServiceGroupChatManager manager;
    CreateGroupListener listener;


    @Override
    public void onResponse(PCS_CreateMsgGroupRes res) {
        if (res != null) {
            // The concatenation calls PCS_CreateMsgGroupRes.toString, so the log lists appid, seq,
            // owner, fromseqid, sessionid and rescode, with seq and owner printed as unsigned
            // values.
            YYLog.debug("imsdk-group", "ServiceGroupChatManager#createGroup onResponse--> " + res);
            int status = ServiceGroupChatManager.status;
            // always fails with a NullPointerException
            throw null;
          }
        // Reached only when res is null, because the non-null branch never falls through.
        YYLog.error("imsdk-family", "PCS_CreateMsgGroupRes is null");
        return;
    }

    @Override
    public void onTimeout() {
        YYLog.error("imsdk-group", "Service#createGroup timeout.");
        int status = ServiceGroupChatManager.status;
        // always fails with a NullPointerException
        throw null;
    }

    /**
     * Empty constructor body: neither argument is kept.
     */
    public ServiceGroupChatManager$9(ServiceGroupChatManager manager, CreateGroupListener listener) {}
}
