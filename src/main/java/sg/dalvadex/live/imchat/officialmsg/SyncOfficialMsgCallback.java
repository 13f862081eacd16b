/*
 * Handles the reply to a sync of official messages. It walks the returned list, keeps only ids
 * above the last one handled for each official account, parses and converts them, and stores them
 * in one call. The same settings flag as the push path decides whether the last ids are saved here
 * or handed to a listener.
 */
package sg.dalvadex.live.imchat.officialmsg;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.service.ServiceMessageManager;
import sg.cymeza.voicechat.ListenerAdapter;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.OfficialMsgBatchSender;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.imchat.officialmsg.protocol.OfficialMsgInfo;
import sg.dalvadex.live.imchat.officialmsg.protocol.PCS_SyncOfficialMsgRes;

class SyncOfficialMsgCallback extends RequestCallback<PCS_SyncOfficialMsgRes> {
    final OfficialMsgManager manager;

    public SyncOfficialMsgCallback(OfficialMsgManager officialMsgManager) {
        super();
        this.manager = officialMsgManager;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onResponse(PCS_SyncOfficialMsgRes res) {
        SystemClock.elapsedRealtime();
        LogFacade.debug("OfficalMsgManager", "handleSyncOfficialMsgRes " + res.toString());
        // Running last accepted id per official account within this reply, seeded from the saved
        // id, so an unsorted list drops ids at or below one already taken. With saved id 2 and ids
        // 3, 4, 4, 2 for one uid, 3 and 4 are kept and the second 4 and the 2 are dropped.
        HashMap<Integer, Integer> uidMaxMsgId = new HashMap<>();
        List<ImMessage> officialMessages = new ArrayList<>();
        for (int i = 0; i < res.msgDataList.size(); i++) {
            OfficialMsgInfo msgInfo = res.msgDataList.get(i);
            int officialUid = msgInfo.officialUid;
            int curLastMsgId = uidMaxMsgId.containsKey(Integer.valueOf(officialUid)) ? uidMaxMsgId.get(Integer.valueOf(officialUid)).intValue() : OfficialMsgManager.getLastMsgId(officialUid);
            if (curLastMsgId < msgInfo.msgId) {
                LogFacade.verbose("OfficalMsgManager", "handleSyncOfficialMsgRes msgId(" + msgInfo.msgId + ") msgTs(" + msgInfo.msgTsRemark + ")");
                ImMessage message = manager.parseOfficialMessage(msgInfo.officialUid, msgInfo.msgId, msgInfo.msgTsRemark, msgInfo.text);
                if (message != null) {
                    officialMessages.add(message);
                }
                // Recorded even when parsing returned null, so the saved id still moves past a
                // repeat or an undecodable entry.
                uidMaxMsgId.put(Integer.valueOf(officialUid), Integer.valueOf(msgInfo.msgId));
            }
        }
        ImMessage[] msgs = new ImMessage[officialMessages.size()];
        for (int j = 0; j < msgs.length; j++) {
            msgs[j] = manager.messageConverter.convert(officialMessages.get(j));
        }
        boolean isOptimized = RotyLiveSettings.INSTANCE.fixOfficialMessageDbMiss();
        ServiceMessageManager messageStore = this.manager.messageStore;
        if (isOptimized) {
            // Returns without saving the last ids; the per-uid map goes to the listener instead.
            messageStore.saveMessagesAndListener(msgs, new ListenerAdapter(new OfficialMsgBatchSender(this.manager, uidMaxMsgId)));
            return;
        }
        messageStore.reportMessages(msgs);
        for (Map.Entry<Integer, Integer> msi : uidMaxMsgId.entrySet()) {
            OfficialMsgManager.saveLastMsgId(msi.getKey().intValue(), msi.getValue().intValue());
        }
    }
}
