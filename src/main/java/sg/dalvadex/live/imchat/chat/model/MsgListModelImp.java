/*
 * Loads the open chat's messages and prepares them for display, depending on whether blink notices
 * are enabled. When they are enabled, messages older than the chat's paid time lose the lowest ext
 * flag bit, with the change written back. Each BGBlinkNoticeMessage is then moved to sit right
 * after the message it targets. When they are disabled, blink notices are removed from the list.
 * syncExtraDataTime separately keeps a chat's stored data2 time no earlier than its source message
 * time.
 */
package sg.dalvadex.live.imchat.chat.model;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.AppContextProvider2;
import sg.cymeza.voicechat.BlinkNoticeFilter;
import sg.cymeza.voicechat.ChatActionController;
import sg.cymeza.voicechat.ChatRecordData;
import sg.cymeza.voicechat.ExtraDataMap;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MsgListModel;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.dalvadex.live.imchat.datatypes.BGBlinkNoticeMessage;

/**
 * 数据模型model的实现
 */

public class MsgListModelImp extends BaseMode<ChatActionController> implements MsgListModel {
    public MsgListModelImp(Lifecycle lifecycle, ChatActionController presenter) {
        super(lifecycle, presenter);
    }

    @Override
    public final ArrayList loadMessageList() {
        // A current chat item must exist, since its chatId is read directly.
        ImChatItem chatItem = AppContextProvider2.getCurrentItem();
        ArrayList<ImMessage> mList = AppContextProvider2.getMessageList(chatItem.chatId);
        if (BlinkNoticeFilter.INSTANCE.getBlinkNoticeEnabled()) {
            if (chatItem instanceof ChatRecordData) {
                // Only ChatRecordData carries a paid time; other chat items skip the flag update.
                long paidTime = ((ChatRecordData) chatItem).getPaidTime();
                YYLog.info("MsgListModelImp", "updatePaidMsgStatus time=" + paidTime);
                for (ImMessage m : mList) {
                    if (m.time < paidTime) {
                        int extFlag = m.getExtFlag();
                        // clear the lowest ext flag bit for messages older than the paid time
                        int newFlag = extFlag & ~1;
                        // Only changed messages are logged and persisted, so unchanged ones cost
                        // no storage write.
                        if (extFlag != newFlag) {
                            YYLog.info("MsgListModelImp", "change flag message id=" + m.id + " time=" + m.time + " msg=" + m.content);
                            m.setExtFlag(newFlag);
                            // Stores the message's data7 extra key and value for its chat and
                            // message id.
                            AppContextProvider2.setExtraField(m.chatId, m.id, m.extraData.getKeyOfData7(), m.extraData.getData7());
                        }
                    }
                }
            }


            int len = mList.size();
            // The scan below never looks at index 0, because a notice there has no predecessor to
            // compare with.
            if (len >= 2) {
                // msgHashMap maps a target sendSeq to its notice; seqsRequired holds the notices'
                // own seqs so they are skipped at their old position.
                Map<Long, BGBlinkNoticeMessage> msgHashMap = new HashMap<>();
                Set<Long> seqsRequired = new HashSet<>();
                // Walks backward, so if two notices target one seq, the one at the lower index is
                // put last and kept in the map.
                for (int i = len - 1; i >= 1; i--) {
                    ImMessage m = mList.get(i);
                    if (m instanceof BGBlinkNoticeMessage) {
                        BGBlinkNoticeMessage bgBlinkNoticeMessage = (BGBlinkNoticeMessage) m;
                        long targetSeq = bgBlinkNoticeMessage.getTargetMsg();
                        // A target of 0 means no target, and a notice already directly after its
                        // target needs no move.
                        if (targetSeq != 0 && mList.get(i - 1).sendSeq != targetSeq) {
                            msgHashMap.put(targetSeq, bgBlinkNoticeMessage);
                            seqsRequired.add(bgBlinkNoticeMessage.sendSeq);
                        }
                    }
                }

                if (!msgHashMap.isEmpty()) {
                    LogFacade.info("MsgListModelImp", "bind target msg " + msgHashMap.size());

                    ArrayList<ImMessage> targetList = new ArrayList<>(len);

                    // Example: X(seq 1), N(seq 5, target 3), Y(seq 2), T(seq 3) gives map {3: N}
                    // and required {5}; this pass adds X, skips N with a warning, adds Y, then
                    // adds T followed by N, giving X, Y, T, N.
                    for (int i = 0; i < len; i++) {
                        ImMessage m = mList.get(i);
                        Long sendSeq = m.sendSeq;
                        if (msgHashMap.containsKey(sendSeq)) {
                            targetList.add(m);
                            ImMessage bgMessage = msgHashMap.get(sendSeq);
                            targetList.add(bgMessage);
                            msgHashMap.remove(sendSeq);
                            seqsRequired.remove(bgMessage.sendSeq);
                        } else if (seqsRequired.contains(sendSeq)) {
                            LogFacade.warn("MsgListModelImp", "why this seq is not removed " + sendSeq);
                        } else {
                            targetList.add(m);
                        }
                    }

                    // When nothing needs moving, the list from getMessageList is returned
                    // unchanged.
                    mList = targetList;
                }
            }


            return mList;
        } else {
            // Removes through the iterator, since removing inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator<ImMessage> iterator = mList.iterator();
            while (iterator.hasNext()) {
                ImMessage m = iterator.next();
                if (BlinkNoticeFilter.INSTANCE.isBlinkNotice(m)) {
                    iterator.remove();
                }
            }
            return mList;
        }
    }


    @Override
    public final void syncExtraDataTime(long chatId) {
        ImChatItem chatItem = AppContextProvider2.getChatItem(chatId);
        ChatRecordData data = null;
        // Only ChatRecordData has extras and a source message; other items or a missing chat end
        // the call.
        if (chatItem != null && chatItem instanceof ChatRecordData) {
            data = (ChatRecordData) chatItem;
        }
        if (data == null) {
            return;
        }

        ExtraDataMap extras = data.extras;
        ImMessage imMessage = data.copySourceMessage();
        if (imMessage != null) {
            long msgTime = imMessage.time;
            long dataTime = 0;
            // A null or non-numeric data2 leaves dataTime at 0, so any later message time
            // overwrites it.
            try {
                dataTime = Long.valueOf(extras.getData2());
            } catch (Exception ignored) {
            }
            // The stored time only moves forward: data2 "1000" with a message time of 1500 writes
            // "1500", while a message time of 900 writes nothing.
            if (msgTime > dataTime) {
                AppContextProvider2.setExtraData(data.chatId, extras.getKeyOfData2(), String.valueOf(imMessage.time));
            }
        }
    }


}
