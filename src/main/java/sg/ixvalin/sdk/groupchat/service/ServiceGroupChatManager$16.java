/*
 * Callback typed on PCS_GetMsgGroupAttrRes for the group-info sync. A non-null reply is logged at
 * info level through LogFacade, a null one is logged as an error through YYLog, and a timeout is
 * logged as Service#performSyncGroupInfo before the manager's status is read. The constructor
 * fixes which session and group type the request was for.
 */
package sg.ixvalin.sdk.groupchat.service;

import sg.ixvalin.sdk.groupchat.service.protocol.PCS_GetMsgGroupAttrRes;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.YYLog;
import sg.ixvalin.sdk.groupchat.service.ServiceGroupChatManager;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class ServiceGroupChatManager$16 extends RequestCallback<PCS_GetMsgGroupAttrRes> {

    ServiceGroupChatManager manager;
    /**
     * Session the request concerned, fixed at construction.
     */
    final long sessionId;
    /**
     * Group type fixed at construction alongside sessionId.
     */
    final int groupType;

    @Override
    public void onResponse(PCS_GetMsgGroupAttrRes res) {
        if (res != null) {
          LogFacade.info("imsdk-group", "ServiceGroupChatManager#onResponse: res get");
            int status = ServiceGroupChatManager.status;
            // always fails with a NullPointerException
            throw null;
        }
        // Reached only when res is null; the non-null branch does not fall through.
        YYLog.error("imsdk-family", "PCS_GetMsgGroupAttrRes is null");
        return;
    }

    @Override
    public void onTimeout() {
        YYLog.error("imsdk-group", "Service#performSyncGroupInfo timeout.");
        int status = ServiceGroupChatManager.status;
        // always fails with a NullPointerException
        throw null;
    }

    /**
     * Arguments come in the order sessionId then groupType, matching the field declarations.
     */
    public ServiceGroupChatManager$16(ServiceGroupChatManager manager, long sessionId, int groupType)
      {
        super();
        this.sessionId = sessionId;
        this.groupType = groupType;
    }
}
