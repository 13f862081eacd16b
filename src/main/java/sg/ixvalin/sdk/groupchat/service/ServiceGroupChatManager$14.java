/*
 * Callback typed on PCS_GetMsgGrouplistRes for the group-list sync. A non-null reply is logged at
 * info level through LogFacade, and a null one is logged as an error through YYLog. A timeout is
 * logged as Service#performSyncGroupList before the manager's status is read. The constructor
 * fixes the requested group types and the base timeline.
 */
package sg.ixvalin.sdk.groupchat.service;

import java.util.Set;

import sg.ixvalin.sdk.groupchat.service.protocol.PCS_GetMsgGrouplistRes;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.YYLog;
import sg.ixvalin.sdk.groupchat.service.ServiceGroupChatManager;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class ServiceGroupChatManager$14 extends RequestCallback<PCS_GetMsgGrouplistRes> {

    ServiceGroupChatManager manager;
    /**
     * Timeline value taken from the constructor; final, so it cannot change after construction.
     */
    final long baseTimeline;
    /**
     * Raw Set of group types stored by reference, so any later change the caller makes to that set
     * is visible through this field.
     */
    final Set groupTypes;

    @Override
    public void onResponse(PCS_GetMsgGrouplistRes res) {
        if (res != null) {
          LogFacade.info("imsdk-group", "ServiceGroupChatManager#onResponse: res get");
            int status = ServiceGroupChatManager.status;
            // always fails with a NullPointerException
            throw null;
        }
        // Reached only when res is null, because the non-null branch ends in a throw.
        YYLog.error("imsdk-family", "PCS_GetMsgGrouplistRes is null");
        return;
    }

    @Override
    public void onTimeout() {
        YYLog.error("imsdk-group", "Service#performSyncGroupList timeout.");
        int status = ServiceGroupChatManager.status;
        // always fails with a NullPointerException
        throw null;
    }

    public ServiceGroupChatManager$14(ServiceGroupChatManager manager, Set groupTypes, long baseTimeline) {
        super();
        this.groupTypes = groupTypes;
        this.baseTimeline = baseTimeline;
    }
}
