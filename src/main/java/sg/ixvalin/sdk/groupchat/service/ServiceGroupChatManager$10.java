/*
 * Callback typed on PCS_UpdateGroupAttrRes: onResponse logs an error under the imsdk-family tag
 * when it is handed null, and onTimeout logs the Service#updateGroupAttr timeout under
 * imsdk-group.
 */
package sg.ixvalin.sdk.groupchat.service;

import sg.ixvalin.sdk.groupchat.service.protocol.PCS_UpdateGroupAttrRes;
import sg.cymeza.voicechat.IServiceMarker;
import sg.cymeza.voicechat.YYLog;
import sg.ixvalin.sdk.groupchat.service.ServiceGroupChatManager;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class ServiceGroupChatManager$10 extends RequestCallback<PCS_UpdateGroupAttrRes> {

    /**
     * Group type passed to the constructor, final and so fixed for the life of this callback.
     */
    final int groupType;
    ServiceGroupChatManager manager;
    IServiceMarker listener;

    @Override
    public void onResponse(PCS_UpdateGroupAttrRes res) {
        if (res != null)
            {
            int status = ServiceGroupChatManager.status;
            // always fails with a NullPointerException
            throw null;
            }
        // Reached only when res is null, because the non-null branch ends in a throw rather than
        // falling through.
        YYLog.error("imsdk-family", "PCS_UpdateGroupAttrRes is null");
    }


    @Override
    public void onTimeout() {
        // Timeout handling is this single log call; nothing else is read or changed.
        YYLog.error("imsdk-group", "Service#updateGroupAttr timeout.");
    }

    public ServiceGroupChatManager$10(ServiceGroupChatManager serviceGroupChatManager, int groupType, IServiceMarker iServiceMarker) {
        super();
        this.groupType = groupType;
    }
}
