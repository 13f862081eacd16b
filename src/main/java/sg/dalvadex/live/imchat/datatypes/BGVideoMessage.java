/*
 * Adds gift and overlay data to a video IM message and splits it across two JSON blobs. The
 * content JSON holds the access code, floating text, margin percent and illegal state. The path
 * JSON holds the gift id, count, type and URL. Each setter stores its value and then calls
 * genContentText or genPathText for the blob that owns the field, so the generated text follows
 * every change. The parse methods read with optString and optInt, so a missing integer key yields
 * 0. isUnread reads the read status differently depending on the chat, and CREATOR rebuilds
 * instances from a Parcel through the base class.
 */
package sg.dalvadex.live.imchat.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.ixvalin.sdk.message.datatype.ImVideoMessage;
import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.StateUtils;
import sg.cymeza.voicechat.YYLog;

public class BGVideoMessage extends ImVideoMessage {
    public static final int ILLEGAL_STATUS_NONE = 0;
    public static final int ILLEGAL_STATUS_MACHINE_BANED = 1;
    public static final int ILLEGAL_STATUS_MANUAL_BANED = 4;

    private static final String JSON_KEY_GIFT_ACCESS_CODE = "ac";
    private static final String JSON_KEY_TEXT = "txt";
    private static final String JSON_KEY_MARGIN_PERCENT = "per";
    private static final String JSON_KEY_ILLEGAL_STATE = "ill";

    private static final String JSON_KEY_GIFT_TYPE = "t";
    private static final String JSON_KEY_GIFT_URL = "u";
    private static final String JSON_KEY_GIFT_ID = "id";
    private static final String JSON_KEY_GIFT_COUNT = "c";

    /**
     * Public and written to the content JSON under "ill"; parseContentJson overwrites it with 0
     * when the key is absent.
     */
    public int illegalState;

    private String giftAccessCode;
    private String floatText;
    private int marginPercent;

    private int giftId;
    private int giftType;
    private String giftUrl;
    private int giftCount;

    public BGVideoMessage(byte msgType) {
        super(msgType);
    }

    private BGVideoMessage(Parcel parcel) {
        super(parcel);
    }

    @Override
    public JSONObject genContentJson() {
        JSONObject jsonObject = super.genContentJson();
        try {
            jsonObject.put(JSON_KEY_GIFT_ACCESS_CODE, giftAccessCode);
            jsonObject.put(JSON_KEY_TEXT, floatText);
            jsonObject.put(JSON_KEY_MARGIN_PERCENT, marginPercent);
            jsonObject.put(JSON_KEY_ILLEGAL_STATE, illegalState);
        } catch (JSONException e) {
            // A put failure throws in debug mode. Otherwise it is only logged, and the object is
            // returned with whichever keys were already added.
            if (AppContext2.debugMode) {
                throw new IllegalArgumentException("GiftVideoMessage genContentJson: compose json failed, " + e);
            }

            YYLog.error("imsdk-message", "GiftVideoMessage genContentJson: compose json failed, " + e);
        }

        return jsonObject;
    }

    @Override
    public boolean parseContentJson(JSONObject json) {
        // The base result is ignored and true is returned, unlike parsePathJson, which only reads
        // the gift fields when the base parse succeeds.
        super.parseContentJson(json);
        giftAccessCode = json.optString(JSON_KEY_GIFT_ACCESS_CODE);
        floatText = json.optString(JSON_KEY_TEXT);
        marginPercent = json.optInt(JSON_KEY_MARGIN_PERCENT);
        illegalState = json.optInt(JSON_KEY_ILLEGAL_STATE);
        return true;
    }

    public BGVideoMessage() {
    }

    public String getFloatText() {
        return floatText;
    }

    public String getGiftAccessCode() {
        return giftAccessCode;
    }

    public int getMarginPercent() {
        return marginPercent;
    }

    public int getIllegalState() {
        return illegalState;
    }

    @Override
    public JSONObject genPathJson() {
        JSONObject jsonObject = super.genPathJson();
        try {
            jsonObject.put(JSON_KEY_GIFT_ID, giftId);
            jsonObject.put(JSON_KEY_GIFT_COUNT, giftCount);
            jsonObject.put(JSON_KEY_GIFT_TYPE, giftType);
            jsonObject.put(JSON_KEY_GIFT_URL, giftUrl);
        } catch (JSONException e) {
            if (AppContext2.debugMode) {
                throw new IllegalArgumentException("BGVideoMessage genPathJson: compose json failed, " + e);
            }

            YYLog.error("imsdk-message", "BGVideoMessage genPathJson: compose json failed, " + e);
        }
        return jsonObject;
    }

    @Override
    public boolean parsePathJson(JSONObject json) {
        // When the base parse fails, the gift fields keep their previous values and false is
        // passed on.
        boolean ifSuccess = super.parsePathJson(json);
        if (ifSuccess) {
            giftId = json.optInt(JSON_KEY_GIFT_ID);
            giftCount = json.optInt(JSON_KEY_GIFT_COUNT);
            giftType = json.optInt(JSON_KEY_GIFT_TYPE);
            giftUrl = json.optString(JSON_KEY_GIFT_URL);
        }
        return ifSuccess;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setFloatText(String floatText) {
        this.floatText = floatText;
        // Regenerates the content text so the stored text includes the new value. The other
        // content setters do the same, and the gift setters call genPathText instead.
        genContentText();
    }

    public void setGiftAccessCode(String giftAccessCode) {
        this.giftAccessCode = giftAccessCode;
        genContentText();
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        genPathText();
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
        genPathText();
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
        genPathText();
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
        genPathText();
    }

    public void setMarginPercent(int marginPercent) {
        this.marginPercent = marginPercent;
        genContentText();
    }

    public String getPath() {
        return getVideoPath();
    }

    public String getUrl() {
        return getVideoUrl();
    }

    @Override
    public boolean isUnread() {
        // own messages and the chat types matched by isTwoOrFour are unread until read, played or sent
        if (uid == (int) chatId || StateUtils.isTwoOrFour(chatType)) {
            // Statuses 2, 3 and 4 all count as read here. For example, readStatus 1 is still
            // unread on this branch.
            return readStatus != 3
                    && readStatus != 4
                    && readStatus != 2;
        } else {
            // Only status 1 counts as read on this branch, so a message at status 3 stays unread.
            return readStatus != 1;
        }
    }

    public boolean hasGift() {
        // True when an access code is present or at least one gift is counted. For example, a null
        // code with count 0 gives false, and a null code with count 2 gives true.
        return !TextUtils.isEmpty(giftAccessCode) || getGiftCount() > 0;
    }

    /**
     * Rebuilds messages from a Parcel through the private constructor, which delegates entirely to
     * the base class.
     */
    public static final Parcelable.Creator<BGVideoMessage> CREATOR = new Parcelable.Creator() {
        @Override
        public BGVideoMessage createFromParcel(Parcel source) {
            return new BGVideoMessage(source);
        }

        @Override
        public BGVideoMessage[] newArray(int size) {
            return new BGVideoMessage[size];
        }
    };
}
