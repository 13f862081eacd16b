/*
 * Stores the unread gift messages of one chat in that chat's extra data. It first sets the hg flag
 * in extra_data19 if needed. It then appends each message from other users to the JSON array in
 * extra_data15, keeps the newest 100 and saves the array back through MessageSdk.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONObject;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class UnreadGiftSaver implements Runnable {
    public final ChatRecordData $recordItem;
    public final List $imMessages;

    public UnreadGiftSaver(ChatRecordData chatItem, ArrayList arrayList) {
        this.$recordItem = chatItem;
        this.$imMessages = arrayList;
    }

    @Override
    public final void run() {
        List imMessages = this.$imMessages;
        ImChatItem recordItem = this.$recordItem;
        JSONObject json = JsonExtra.parse(recordItem.extras.getData19()).json;
        // True when the flag is missing or holds any value other than "1", including when the
        // parsed json is null. The flag is written and saved only in that case.
        boolean updated = !"1".equals(json != null ? json.optString("hg") : null);
        if (updated) {
            recordItem.putExtraValue("hg", "1");
        }
        if (updated) {
            long chatId = recordItem.chatId;
            recordItem.extras.getClass();
            MessageSdk.saveExtraData(chatId, "extra_data19", recordItem.extras.getData19());
        }
        // Failures from here on are caught and logged, not rethrown; the flag step above sits
        // outside this guard.
        Throwable error = null;
        try {
            JSONArray jSONArray;
            try {
                jSONArray = new JSONArray(recordItem.extras.getData15());
            } catch (Exception e) {
                // Missing or malformed data15 starts a fresh array, so a bad stored value is
                // replaced instead of stopping the save.
                jSONArray = new JSONArray();
            }
            Iterator it = imMessages.iterator();
            while (it.hasNext()) {
                ImMessage imMessage = (ImMessage) it.next();
                // Skips messages whose uid equals the current user's uid.
                if (imMessage.uid != UserInfoHelper.safeUserInfo.getUidOrZero()) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("uid", imMessage.uid);
                        jSONObject.put("content", imMessage.content);
                        jSONObject.put("msgType", Byte.valueOf(imMessage.msgType));
                        jSONArray.put(jSONObject);
                    } catch (Exception e) {
                        // A message that fails is logged and skipped, and the remaining messages
                        // are still added.
                        LogFacade.warn("IMGiftUtils", "saveUnReadGiftMsg: occur error", e);
                    }
                }
            }
            int length = jSONArray.length();
            // Keeps only the last 100 entries. With 130 entries, indices 30 to 129 are copied in
            // order and the oldest 30 are dropped.
            if (length > 100) {
                JSONArray jSONArray2 = new JSONArray();
                for (int i = length - 100; i < length; i++) {
                    jSONArray2.put(jSONArray.optJSONObject(i));
                }
                jSONArray = jSONArray2;
            }
            long chatId2 = recordItem.chatId;
            recordItem.extras.getClass();
            MessageSdk.saveExtraData(chatId2, "extra_data15", jSONArray.toString());
        } catch (Throwable th) {
            error = th;
        }
        if (error != null) {
            LogFacade.error("IMGiftUtils", "saveUnReadGiftMsg error", error);
        }
    }
}
