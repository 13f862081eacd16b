/*
 * Holds one chat's list entry: id, type, unread count, draft text and time, three message
 * references, and an ExtraDataMap of string slots named extra_data0 to extra_data19. Typed getters
 * parse numbers out of those slots and return a default when a slot is empty or not a number. The
 * last-view getters fall back to the stored-message slots when their own slot gives 0. Setters and
 * markChatFlag write values back as decimal strings, putExtraValue edits a JSON object kept in
 * extra_data19, and copyFrom moves one item's state into another.
 */
package sg.ixvalin.sdk.message.datatype;

import android.text.TextUtils;

import org.json.JSONObject;

import sg.cymeza.voicechat.ExtraDataMap;
import sg.cymeza.voicechat.JsonExtra;
import sg.cymeza.voicechat.YYLog;

public class ImChatItem {
    public int unreadCount;

    public byte chatType;

    public long chatId;

    public String draftContent;

    public ImMessage sourceMessage;

    public ImMessage lastMessage;

    public ImMessage extraMessage;

    public long draftTime;

    /**
     * Created in the no-arg constructor; every typed accessor and copyFrom reads or writes this
     * map.
     */
    public final ExtraDataMap extras;

    public static final ImChatItem INSTANCE;
    public static final ImChatItem.Creator<ImChatItem> DEFAULT_CREATOR;

    /**
     * Returns null when there is no source message; otherwise the result is sourceMessage.clone()
     * passed through ImMessage.DEFAULT_CREATOR.
     */
    public final ImMessage copySourceMessage() {
        ImMessage sourceMessage = this.sourceMessage;
        if (null == sourceMessage) {
            return null;
        } else {
            return ImMessage.DEFAULT_CREATOR.create(sourceMessage.clone());
        }
    }

    /**
     * Has a side effect: a null lastMessage is first set to sourceMessage, so both fields then
     * point at the same object. The result is null only when both fields were null.
     */
    public final ImMessage copyLastMessage() {
        if (this.lastMessage == null) {
            this.lastMessage = this.sourceMessage;
        }

        ImMessage lastmessage = this.lastMessage;
        return lastmessage == null ? null : ImMessage.DEFAULT_CREATOR.create(lastmessage.clone());
    }

    /**
     * Defaults to 2: an absent or empty slot gives 2, "5" gives 5, and "abc" fails
     * Integer.valueOf, is logged, and still gives 2.
     */
    public final int getShowLevel() {
        int showLevel = 2;
        String showLevelStr = this.extras.getValue("extra_data5");

        if (!TextUtils.isEmpty(showLevelStr)) {
            try {
                showLevel = Integer.valueOf(showLevelStr);
            } catch (NumberFormatException e) {
                YYLog.errorWithThrowable("imsdk-message", "ImChatItem#getShowLevel error." , e);
            }
        }

        return showLevel;
    }

    public final void setShowLevel(int showLevel) {
        this.extras.updateIfPresent("extra_data5", Integer.toString(showLevel));
    }

    /**
     * Empty or non-numeric text in extra_data6 yields 0, which getLastViewMsgId treats as no
     * stored id.
     */
    public final long getStoredMsgId() {
        String storedMsgIdStr = this.extras.getValue("extra_data6");
        if (!TextUtils.isEmpty(storedMsgIdStr)) {
            try {
                long id = Long.valueOf(storedMsgIdStr);
                return  id;
            } catch (NumberFormatException e) {
                YYLog.errorWithThrowable("imsdk-message", "ImChatItem#getShowLevel error." , e);
            }
        }
        return 0;
    }

    public final void setStoredMsgId(long storedMsgId) {
        this.extras.updateIfPresent("extra_data6", Long.toString(storedMsgId));
    }

    /**
     * Parses extra_data7 the same way; getLastViewMsgTime treats the 0 result as absent.
     */
    public final long getStoredMsgTime() {
        String storedMsgTimeStr = this.extras.getValue("extra_data7");
        if (!TextUtils.isEmpty(storedMsgTimeStr)) {
            try {
                long times = Long.valueOf(storedMsgTimeStr);
                return  times;
            } catch (NumberFormatException e) {
                YYLog.errorWithThrowable("imsdk-message", "ImChatItem#getShowLevel error." , e);
            }
        }
        return 0;
    }

    public final void setStoredMsgTime(long storedMsgTime) {
        this.extras.updateIfPresent("extra_data7", Long.toString(storedMsgTime));
    }

    /**
     * Any 0 from extra_data13 (empty, unparseable or "0") falls back to getStoredMsgId. For
     * example, extra_data13 absent and extra_data6 "42" gives 42, while extra_data13 "7" gives 7
     * whatever extra_data6 holds.
     */
    public final long getLastViewMsgId() {
        String lastViewMsgIdStr = this.extras.getValue("extra_data13");
        long lastViewMsgId = 0;
        if (!TextUtils.isEmpty(lastViewMsgIdStr)) {
            try {
                lastViewMsgId = Long.valueOf(lastViewMsgIdStr);
            } catch (NumberFormatException e) {
                YYLog.errorWithThrowable("imsdk-message", "ImChatItem#getDBLastViewMsgId error.", e);
            }
        }

        if (lastViewMsgId == 0L) {
            long storedMsgId = getStoredMsgId();
            if (storedMsgId != 0L) {
                lastViewMsgId = storedMsgId;
            }
        }

        return  lastViewMsgId;
    }

    /**
     * Writing 0 here makes the getter fall back to extra_data6 again.
     */
    public final void setLastViewMsgId(long msgId) {
        this.extras.updateIfPresent("extra_data13", Long.toString(msgId));
    }

    public final long getLastViewMsgTime() {
        String lastViewMsgTimeStr = this.extras.getValue("extra_data14");
        long lastViewMsgTime = 0;
        if (!TextUtils.isEmpty(lastViewMsgTimeStr)) {
            try {
                lastViewMsgTime = Long.valueOf(lastViewMsgTimeStr);
            } catch (NumberFormatException e) {
                YYLog.errorWithThrowable("imsdk-message", "ImChatItem#getDBLastViewMsgTime error.", e);
            }
        }

        if (lastViewMsgTime == 0L) {
            long storedMsgTime = getStoredMsgTime();
            if (storedMsgTime != 0L) {
                lastViewMsgTime = storedMsgTime;
            }
        }

        return  lastViewMsgTime;
    }

    public final void setLastViewMsgTime(long msgTime) {
        this.extras.updateIfPresent("extra_data14", Long.toString(msgTime));
    }

    /**
     * The last-view time already includes the stored-time fallback; for example, draftTime 1000,
     * extra_data14 empty and extra_data7 "1500" gives 1500.
     */
    public long getLastActiveTime() {
        long lastActiveTime = Math.max(this.draftTime, this.getLastViewMsgTime());
        return lastActiveTime;
    }

    /**
     * An absent or non-numeric extra_data17 counts as 0 and gives false; "3" gives 3 & 2 = 2, so
     * true, and "5" gives 0, so false.
     */
    public final boolean hasEverAiServed() {
        String chatFlagStr = this.extras.getValue("extra_data17");
        int chatFlag = 0;
        if (chatFlagStr != null && !TextUtils.isEmpty(chatFlagStr)) {
            try {
                chatFlag = Integer.parseInt(chatFlagStr);
            } catch (NumberFormatException e) {
                YYLog.errorWithThrowable("imsdk-message", "ImChatItem#hasEverAIServed error.", e);
            }
        }

        // bit 0x2 of the chat flags marks a chat that has been served by AI
        boolean hasEverAIServed = (chatFlag & 2) != 0;
        return hasEverAIServed;
    }

    /**
     * Returns true only when the stored word changes. It returns false for flag 0, for unparseable
     * text, and when all bits of flag are already set.
     */
    public final boolean markChatFlag(int flag) {
        if (flag == 0) {
            YYLog.warn("imsdk-message", "ImChatItem#markChatFlag false for flag 0");
            return false;
        } else {
            String oldFlagStr = this.extras.getValue("extra_data17");
            YYLog.info("imsdk-message", "ImChatItem#markChatFlag begin mark, and the chatFlags is " + oldFlagStr + " the flag is "+ flag + " the value is true");

            int oldFlag = 0;
            if (null != oldFlagStr && !TextUtils.isEmpty(oldFlagStr)) {
                try {
                    oldFlag = Integer.parseInt(oldFlagStr);
                } catch (NumberFormatException e) {
                    YYLog.errorWithThrowable("imsdk-message", "ImChatItem#markChatFlag error.", e);
                    return false;
                }

                // Requires every bit of flag: old 2 with flag 3 gives 2 & 3 = 2, not 3, so the
                // method goes on and stores 3.
                if ((oldFlag & flag) == flag) {
                    YYLog.info("imsdk-message", "ImChatItem#markChatFlag false for old value equal");
                    return false;
                }
            }

            // With no previous value oldFlag stays 0, so flag itself is stored. The write goes
            // straight into dataMap rather than through updateIfPresent.
            int newFlag = oldFlag | flag;
            this.extras.dataMap.put("extra_data17", newFlag + "");
            return true;
        }
    }

    /**
     * The warning for an empty key does not stop the method; the whole object is re-serialized
     * into extra_data19.
     */
    public final void putExtraValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            YYLog.warn("imsdk-message", "ImChatItem#changeChatStatusByKet false for key is empty");
        }

        ExtraDataMap extra = this.extras;

        JSONObject json = JsonExtra.parse(extra.getData19()).json;

        if (json != null) {
            try {
                // Android's JSONObject.put throws JSONException for a null key, which is logged
                // here. A null value removes the key instead of storing it.
                json.put(key, value);
            } catch (Exception e) {
                YYLog.errorWithThrowable("imsdk-message", "Extra19#putValue error." , e);
            }
        }

        String data19;
        try {
            data19 = json == null ? null : json.toString();
        } catch (Exception e) {
            YYLog.errorWithThrowable("imsdk-message", "Extra19#genJsonText error." , e);
            data19 = "";
        }

        // Stores the serialized text, "" if serializing threw, or null when JsonExtra.parse
        // yielded no object.
        extra.dataMap.put("extra_data19", data19);
    }

    /**
     * Copies extras slot by slot; slots 2, 15 and 19 come through their getters rather than the
     * raw map. When other's map is null or empty, this item's extras are reset instead.
     */
    public void copyFrom(ImChatItem other) {
        this.chatId = other.chatId;
        this.chatType = other.chatType;
        this.draftContent = other.draftContent;
        this.draftTime = other.draftTime;
        this.unreadCount = other.unreadCount;
        final ExtraDataMap curMap = this.extras;
        final ExtraDataMap otherMap = other.extras;
        if (otherMap != null && !otherMap.dataMap.isEmpty()) {
            curMap.dataMap.put("extra_data0", otherMap.dataMap.get("extra_data0"));
            curMap.dataMap.put("extra_data1", otherMap.dataMap.get("extra_data1"));
            curMap.dataMap.put("extra_data2", otherMap.getData2());
            curMap.dataMap.put("extra_data3", otherMap.dataMap.get("extra_data3"));
            curMap.dataMap.put("extra_data4", otherMap.dataMap.get("extra_data4"));
            curMap.dataMap.put("extra_data5", otherMap.dataMap.get("extra_data5"));
            curMap.dataMap.put("extra_data6", otherMap.dataMap.get("extra_data6"));
            curMap.dataMap.put("extra_data7", otherMap.dataMap.get("extra_data7"));
            curMap.dataMap.put("extra_data8", otherMap.dataMap.get("extra_data8"));
            curMap.dataMap.put("extra_data9", otherMap.dataMap.get("extra_data9"));
            curMap.dataMap.put("extra_data10", otherMap.dataMap.get("extra_data10"));
            curMap.dataMap.put("extra_data11", otherMap.dataMap.get("extra_data11"));
            curMap.dataMap.put("extra_data12", otherMap.dataMap.get("extra_data12"));
            curMap.dataMap.put("extra_data13", otherMap.dataMap.get("extra_data13"));
            curMap.dataMap.put("extra_data14", otherMap.dataMap.get("extra_data14"));
            curMap.dataMap.put("extra_data15", otherMap.getData15());
            curMap.dataMap.put("extra_data16", otherMap.dataMap.get("extra_data16"));
            curMap.dataMap.put("extra_data17", otherMap.dataMap.get("extra_data17"));
            curMap.dataMap.put("extra_data18", otherMap.dataMap.get("extra_data18"));
            curMap.dataMap.put("extra_data19", otherMap.getData19());
        } else {
            curMap.reset();
        }
        // These share other's references rather than clones. lastMessage is not copied, so it
        // keeps this item's value.
        this.sourceMessage = other.sourceMessage;
        this.extraMessage = other.extraMessage;
    }

    public int getChatKind() {
        return 0;
    }

    @Override
    public String toString() {
        return "chatId=" + this.chatId + ", chatType=" + this.chatType + ", " +
                "draftContent=" + this.draftContent + ", draftTime=" + this.draftTime +
                ", unread=" + this.unreadCount  + ", " +
                this.extras.toString();
    }

    public ImChatItem() {
        this.extras = new ExtraDataMap();
    }

    /**
     * this() runs first so that extras exists before copyFrom writes into it.
     */
    public ImChatItem(ImChatItem other) {
        this();
        this.copyFrom(other);
    }
    /**
     * DEFAULT_CREATOR returns its argument itself, not a copy.
     */
    public interface Creator<T extends ImChatItem> {
        T copy(ImChatItem old);
    }

    static {
        ImChatItem.Creator<ImChatItem> creator = new Creator<ImChatItem>() {
            @Override
            public final ImChatItem copy(ImChatItem old) {
                return old;
            }
        };
        INSTANCE = new ImChatItem();
        DEFAULT_CREATOR = creator;
    }
}
