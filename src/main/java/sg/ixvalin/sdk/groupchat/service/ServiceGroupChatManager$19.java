/*
 * Callback typed on PCS_ManagerMemberRes: onResponse logs an error under imsdk-family when it is
 * handed null, and onTimeout logs the Service#performManageMember timeout under imsdk-group. The
 * constructor records the group type.
 */
package sg.ixvalin.sdk.groupchat.service;

import sg.ixvalin.sdk.groupchat.service.protocol.PCS_ManagerMemberRes;
import sg.cymeza.voicechat.IServiceMarker;
import sg.cymeza.voicechat.YYLog;
import sg.ixvalin.sdk.groupchat.service.ServiceGroupChatManager;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class ServiceGroupChatManager$19 extends RequestCallback<PCS_ManagerMemberRes> {

    /**
     * Group type supplied at construction; final, so fixed for this callback.
     */
    final int groupType;
    ServiceGroupChatManager manager;
    IServiceMarker listener;

    @Override
    public void onResponse(PCS_ManagerMemberRes res)
      {
        if (res != null)
          {
            int status = ServiceGroupChatManager.status;
            // always fails with a NullPointerException
            throw null;
          }
        else
          YYLog.error("imsdk-family", "PCS_ManagerMemberRes is null");
      }

    @Override
    public void onTimeout()
      {
        // Timeout handling consists of this log call alone.
        YYLog.error("imsdk-group", "Service#performManageMember timeout.");
      }

    public ServiceGroupChatManager$19(ServiceGroupChatManager manager, int groupType, IServiceMarker listener)
      {
        super();
        this.groupType = groupType;
      }
}
