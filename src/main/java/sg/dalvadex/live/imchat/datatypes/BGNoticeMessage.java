/*
 * Notice message of type 5 whose content text is "/{rmnotice:" followed by JSON with the notice
 * text, an integer type, biu info and a popup value. It keeps BGMessage's default path choice, so
 * with the refactor setting on Gson maps the same keys through the SerializedName annotations, and
 * org.json is used otherwise. The four fields also go into and come out of a Parcel in the same
 * order.
 */
package sg.dalvadex.live.imchat.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppContextHolder;
import com.google.gson.annotations.SerializedName;
import sg.cymeza.voicechat.YYLog;

public class BGNoticeMessage extends BGMessage<BGNoticeMessage> {
	private static final long serialVersionUID = 4684449399103668669L;
	public static final String RM_NOTICE = "/{rmnotice";
	private static final String JSON_KEY_NOTICE = "notice";
	private static final String JSON_KEY_TYPE = "type";
	private static final String JSON_KEY_BIU_INFO = "biuinfo";
	private static final String JSON_KEY_POPUP = "popup";
	public static final String TAG = "BGNoticeMessage";

	public static final int TYPE_CREATE_CHAT_GROUP = -1; // 创建聊天组
	public static final int TYPE_VIDEO_CHAT_FOLLOW_REMINDER = -2; // 聊天室关注提醒
	public static final int TYPE_VIDEO_CHAT_SELF_DISABLE = -3; // 聊天室会话按钮不可用提醒

	public static final int TYPE_NOTICE_PRIVACY = -4; // 个人隐私置灰
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_REMOVE_BLACKLIST = 1;
	public static final int TYPE_BECOME_BUDDY = 2;
	public static final int TYPE_PEER_NOT_SUPPORT_VIDEO_IM = 3;
	public static final int TYPE_SEND_GIFT_PANEL = 4;//送礼物面板
	public static final int TYPE_INSENSITIVE = 5;//落地页免打扰
	public static final int TYPE_STRANGER_NOTICE = 6;
	public static final int TYPE_INCOME_NOTICE = 7;
	public static final int TYPE_VIDEO_IM_NOT_BUDDY = 1000; // 视频IM陌生人入口

	public static final int TYPE_NOTICE_FILL_USER_INFO = -5;

	@SerializedName("notice")
	private String mText;

	@SerializedName("type")
	private int mType;

	@SerializedName("biuinfo")
	private String mBiuInfo;

	/**
	 * Starts at -1 in a new or unparcelled message, but parseContentJson uses 0 when popup is
	 * absent.
	 */
	@SerializedName("popup")
	private int mPopup = -1;

	public static final Parcelable.Creator<BGNoticeMessage> CREATOR = new Parcelable.Creator<BGNoticeMessage>() {
		@Override
		public BGNoticeMessage createFromParcel(Parcel source) {
			return new BGNoticeMessage(source);
		}

		@Override
		public BGNoticeMessage[] newArray(int size) {
			return new BGNoticeMessage[size];
		}
	};

	public BGNoticeMessage() {
		super((byte) 5);
	}

	@Override
	public JSONObject genContentJson() {
		JSONObject json = new JSONObject();
		try {
			// put with a null value removes the key, so an unset text or biu info is left out of
			// the JSON instead of written as null.
			json.put(JSON_KEY_NOTICE, mText);
			json.put(JSON_KEY_TYPE, mType);
			json.put(JSON_KEY_BIU_INFO, mBiuInfo);
			json.put(JSON_KEY_POPUP, mPopup);
		} catch (JSONException e) {
			if (AppContextHolder.debugMode) {
				throw new IllegalArgumentException("BGNoticeMessage genContentJson: compose json failed, " +e);
			} else {
				YYLog.error("imsdk-message", "BGNoticeMessage genContentJson: compose json failed, " +e);
			}

		}
		return json;
	}

	public String getText() {
		return mText;
	}

	public int getType() {
		return mType;
	}

	@Override
	public boolean parseContentJson(JSONObject json) {
		mText = json.optString(JSON_KEY_NOTICE);
		// A missing type reads as 0, which is TYPE_DEFAULT, and a missing notice or biuinfo as an
		// empty string.
		mType = json.optInt(JSON_KEY_TYPE);
		mBiuInfo = json.optString(JSON_KEY_BIU_INFO);
		mPopup = json.optInt(JSON_KEY_POPUP, 0);
		return true;
	}

	@Override
	public String prefix() {
		return RM_NOTICE + ":";
	}

	/**
	 * Setters change only the fields; content text is rebuilt only when genContentText runs.
	 */
	public void setText(String mText) {
		this.mText = mText;
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel reads are positional, so this order must match the Parcel constructor.
		super.writeToParcel(dest, flags);
		dest.writeString(this.mText);
		dest.writeInt(this.mType);
		dest.writeString(this.mBiuInfo);
		dest.writeInt(this.mPopup);
	}


	public BGNoticeMessage(Parcel in) {
		// super(in) has already parsed content into these fields; the reads below replace them
		// with the parcelled values, and mPopup is first reset to -1 by its initializer.
		super(in);
		this.mText = in.readString();
		this.mType = in.readInt();
		this.mBiuInfo = in.readString();
		this.mPopup = in.readInt();
	}

}
