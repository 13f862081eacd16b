/*
 * Callback typed on PCS_MemberOperationRes: onResponse logs an error under imsdk-family when it is
 * handed null, and onTimeout logs the Service#sendMemberOperation timeout under imsdk-group.
 */
package sg.ixvalin.sdk.groupchat.service;

import sg.ixvalin.sdk.groupchat.service.protocol.PCS_MemberOperationRes;
import sg.cymeza.voicechat.IServiceMarker;
import sg.cymeza.voicechat.YYLog;
import sg.ixvalin.sdk.groupchat.service.ServiceGroupChatManager;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class ServiceGroupChatManager$11 extends RequestCallback<PCS_MemberOperationRes> {

    /**
     * Group type given to the constructor, final and fixed once the callback exists.
     */
    final int groupType;
    ServiceGroupChatManager manager;
    IServiceMarker listener;

    @Override
    public void onResponse(PCS_MemberOperationRes res) {
        if (res != null) {
            int status = ServiceGroupChatManager.status;
            // always fails with a NullPointerException
            throw null;
        }
        // Reached only when res is null, since the non-null branch ends in a throw.
        YYLog.error("imsdk-family", "PCS_MemberOperationRes is null");
    }

    @Override
    public void onTimeout() {
        // This log call is the whole timeout path; no listener or manager state is touched.
        YYLog.error("imsdk-group", "Service#sendMemberOperation timeout.");
    }

    public ServiceGroupChatManager$11(ServiceGroupChatManager manager, int groupType, IServiceMarker listener) {
        super();
        this.groupType = groupType;
    }
}
