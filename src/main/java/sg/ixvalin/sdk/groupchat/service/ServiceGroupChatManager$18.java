/*
 * Callback typed on PCS_GetGroupMemberRes for the group-member sync. A non-null reply is logged at
 * info level, and a null one is logged as an error under imsdk-family. A timeout is logged as
 * Service#performSyncGroupMember before the manager's status is read. Four final fields record the
 * session, table type, base sequence and group type of the request.
 */
package sg.ixvalin.sdk.groupchat.service;

import sg.ixvalin.sdk.groupchat.service.protocol.PCS_GetGroupMemberRes;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.YYLog;
import sg.ixvalin.sdk.groupchat.service.ServiceGroupChatManager;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class ServiceGroupChatManager$18 extends RequestCallback<PCS_GetGroupMemberRes> {

    ServiceGroupChatManager manager;
    final long sessionId;
    final int tableType;
    /**
     * Base sequence value fixed at construction.
     */
    final long baseSeq;
    final int groupType;

    @Override
    public void onResponse(PCS_GetGroupMemberRes res) {
        if (res != null) {
            LogFacade.info("imsdk-group", "ServiceGroupChatManager#onResponse: res get");
            int status = ServiceGroupChatManager.status;
            // always fails with a NullPointerException
            throw null;
        }
        // Reached only when res is null, since the non-null branch ends in a throw.
        YYLog.error("imsdk-family", "PCS_GetGroupMemberRes is null");
        return;
    }

    @Override
    public void onTimeout() {
        YYLog.error("imsdk-group", "Service#performSyncGroupMember timeout.");
        int status = ServiceGroupChatManager.status;
        // always fails with a NullPointerException
        throw null;
    }

    /**
     * Argument order is sessionId, baseSeq, tableType, groupType, which differs from the field
     * order. tableType and groupType are both int, so a call that swaps those two still compiles
     * and stores the wrong values unnoticed.
     */
    public ServiceGroupChatManager$18(ServiceGroupChatManager manager, long sessionId, long baseSeq, int tableType, int groupType) {
        super();
        this.sessionId = sessionId;
        this.baseSeq = baseSeq;
        this.tableType = tableType;
        this.groupType = groupType;
    }
}
