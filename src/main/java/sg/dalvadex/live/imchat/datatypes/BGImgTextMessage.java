/*
 * Image-and-text card message of type 18 whose content text is the "/{rmimgtxt:" prefix followed
 * by a JSON object with title, body, image URL and ratio, link URL, web page options, show type,
 * card id and a push flag. notSupportImNewStruct returns true, so BGMessage always builds and
 * reads that text through genContentJson and parseContentJson here rather than through Gson. The
 * same fields also travel through a Parcel in a fixed order, and otherMap is rebuilt from
 * is_from_agent_oss after each parse or unparcel.
 */
package sg.dalvadex.live.imchat.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.ParseUtils;
import com.google.gson.annotations.SerializedName;
import sg.cymeza.voicechat.YYLog;

public class BGImgTextMessage extends BGMessage<BGImgTextMessage>{
	public static final String RM_IMG_TXT = "/{rmimgtxt";
	public static final String JSON_KEY_IMG_URL = "img_url";
	public static final String JSON_KEY_TITLE = "title";
	public static final String JSON_KEY_CONTENT = "content";
	public static final String JSON_KEY_LINK_URL = "link_url";
	private static final String JSON_KEY_GUIDE_CONTENT_KEY = "guide";
	private static final String JSON_KEY_NEED_TOKEN = "need_token";
	private static final String JSON_KEY_HAS_TOP_BAR = "has_topbar";
	private static final String JSON_KEY_FOLLOW_WEB_TITLE = "follow_web_title";
	private static final String JSON_KEY_EXTERNAL_WEB = "external_web";

	private static final String JSON_KEY_IMG_RATIO = "img_ratio";

	/**
	 * The JSON key "key_show_type" differs from the field name; parseContentJson reads it as text,
	 * so a string or a number both reach the integer parser.
	 */
	private static final String JSON_KEY_SHOW_TYPE = "key_show_type";

	private static final String JSON_KEY_CARD_ID = "card_id";
	private static final String JSON_SHOW_IM_PUSH = "show_im_push";
	private static final String JSON_IS_FROM_AGENT_OSS = "is_from_agent_oss";


	@SerializedName("img_url")
	private String imgurl;//图片链接地址

	@SerializedName("title")
	private String titile;//Title

	@SerializedName("content")
	private String content;//Content

	@SerializedName("link_url")
	private String linkurl;//链接网址

	@SerializedName("img_ratio")
	private double img_ratio; //图片宽高比

	@SerializedName("guide")
	private String guide;

	@SerializedName("need_token")
	private boolean need_token;

	/**
	 * Starts true, and parseContentJson also uses true when has_topbar is absent.
	 */
	@SerializedName("has_topbar")
	private boolean has_topbar = true;

	@SerializedName("follow_web_title")
	private boolean follow_web_title;

	@SerializedName("external_web")
	private boolean external_web;

	@SerializedName("key_show_type")
	private int show_type;

	@SerializedName("card_id")
	private String cardId = "";

	@SerializedName("show_im_push")
	private boolean isShowImPush = true;

	/**
	 * Only is_from_agent_oss is read from or written into it here; a caller's map is copied whole,
	 * but makeOtherMap later replaces it with a map holding at most that one entry.
	 */
	private Map<String, String> otherMap;

	/**
	 * Set from otherMap by the map constructor, from JSON with default "0", and from the parcel; a
	 * null value is left out of both the JSON and otherMap.
	 */
	@SerializedName("is_from_agent_oss")
	private String isFromAgentAss = "";

	public static final Parcelable.Creator<BGImgTextMessage> CREATOR = new Parcelable.Creator<BGImgTextMessage>() {
		@Override
		public BGImgTextMessage createFromParcel(Parcel source) {
			return new BGImgTextMessage(source);
		}

		@Override
		public BGImgTextMessage[] newArray(int size) {
			return new BGImgTextMessage[size];
		}
	};

	public BGImgTextMessage() {
		// Type code 18 goes to ImMessage; the map constructor relies on this() to set it.
		super((byte) 18);
	}

	public BGImgTextMessage(String title, String content, String imgurl, double imgRatio, String linkurl, Map<String, String> otherMap){
		this();
		this.imgurl = imgurl;
		this.img_ratio = imgRatio;
		this.titile = title;
		this.content = content;
		this.linkurl = linkurl;
		// The map is copied so later changes to the caller's map do not reach this message; if it
		// lacks is_from_agent_oss, parseOtherMap sets isFromAgentAss to null, replacing the ""
		// default.
		if(otherMap != null) {
			this.otherMap = new HashMap<>(otherMap);
			parseOtherMap();
		}
	}

	@Override
	public JSONObject genContentJson() {
		JSONObject json = new JSONObject();

		try {
			// putOpt skips null values, so an unset title, URL or guide is absent from the JSON
			// rather than written as null.
			json.putOpt(JSON_KEY_TITLE, titile);
			json.putOpt(JSON_KEY_IMG_URL, imgurl);
			// A NaN or infinite img_ratio is rejected by JSONObject with a JSONException; in debug
			// mode that becomes an IllegalArgumentException, otherwise it is logged and the keys
			// added so far are returned.
			json.putOpt(JSON_KEY_IMG_RATIO, img_ratio);
			json.putOpt(JSON_KEY_CONTENT, content);
			json.putOpt(JSON_KEY_LINK_URL, linkurl);
			json.putOpt(JSON_KEY_NEED_TOKEN, need_token);
			json.putOpt(JSON_KEY_HAS_TOP_BAR, has_topbar);
			json.putOpt(JSON_KEY_FOLLOW_WEB_TITLE, follow_web_title);
			json.putOpt(JSON_KEY_EXTERNAL_WEB, external_web);
			json.putOpt(JSON_KEY_SHOW_TYPE, show_type);
			json.putOpt(JSON_KEY_GUIDE_CONTENT_KEY, guide);
			json.putOpt(JSON_KEY_CARD_ID, cardId);
			json.putOpt(JSON_SHOW_IM_PUSH, isShowImPush);
			json.putOpt("is_from_agent_oss", isFromAgentAss);
		} catch (JSONException e) {
			if(AppContextHolder.debugMode) {
				throw new IllegalArgumentException("BGImgTextMessage genContentJson: compose json failed, " +e);
			} else {
				YYLog.error("imsdk-message", "BGImgTextMessage genContentJson: compose json failed, " +e);
			}
		}

		return json;
	}
	public String getCardId() {
		return cardId;
	}
	public String getContent() {
		return content;
	}
	public String getGuide() {
		return guide;
	}
	public double getImgRatio() { return  img_ratio;}
	public String getImgurl() {
		return imgurl;
	}
	public String getLinkurl() {
		return linkurl;
	}

	/**
	 * Returns the live map, not a copy, so callers share it until the next parse or unparcel
	 * replaces it.
	 */
	public Map<String, String> getOtherMap() {
		return otherMap;
	}
	public int getShowType() {
		return show_type;
	}
	public String getTitle() {
		return titile;
	}
	public boolean goExternalWeb() {
		return external_web;
	}
	public boolean isFollowWebTitle() {
		return follow_web_title;
	}
	public boolean isHasTopbar() {
		return has_topbar;
	}

	public boolean isNeedToken() {
		return need_token;
	}

	public boolean isShowImPush() {
		return isShowImPush;
	}

	@Override
	public boolean notSupportImNewStruct() {
		return true;
	}

	@Override
	public boolean parseContentJson(JSONObject json) {
		LogFacade.info("BGImgTextMessage", "parseContentJson:" + json);

		// optString returns "" for a missing key, so absent text fields become empty strings
		// rather than null.
		titile = json.optString(JSON_KEY_TITLE);
		content = json.optString(JSON_KEY_CONTENT);
		imgurl = json.optString(JSON_KEY_IMG_URL);
		// A missing img_ratio defaults to 1, while a freshly constructed message starts at 0.
		img_ratio = json.optDouble(JSON_KEY_IMG_RATIO, 1);
		linkurl = json.optString(JSON_KEY_LINK_URL);
		need_token = json.optBoolean(JSON_KEY_NEED_TOKEN, false);
		has_topbar = json.optBoolean(JSON_KEY_HAS_TOP_BAR, true);
		follow_web_title = json.optBoolean(JSON_KEY_FOLLOW_WEB_TITLE, false);
		external_web = json.optBoolean(JSON_KEY_EXTERNAL_WEB, false);
		// optString turns a numeric value such as 3 into "3", and a missing key yields "0"; that
		// text goes to ParseUtils.parseIntOr together with Integer.MIN_VALUE.
		String show_type_str = json.optString(JSON_KEY_SHOW_TYPE, "0");
		show_type = ParseUtils.parseIntOr(Integer.MIN_VALUE, show_type_str);
		guide = json.optString(JSON_KEY_GUIDE_CONTENT_KEY);
		cardId = json.optString(JSON_KEY_CARD_ID, "");
		isShowImPush = json.optBoolean(JSON_SHOW_IM_PUSH, true);
		// Defaults to "0" when absent, unlike the "" field initializer.
		isFromAgentAss = json.optString(JSON_IS_FROM_AGENT_OSS, "0");
		// Rebuilds otherMap from the freshly parsed isFromAgentAss, discarding any earlier map.
		makeOtherMap();
		// Always reports success; only malformed JSON text, caught by the caller before this
		// method runs, makes parsing fail.
		return true;
	}

	@Override
	public String prefix() {
		return RM_IMG_TXT + ":";
	}

	@Override
	public String toString() {
		return "BGImgTextMessage{" +
				"imgurl='" + imgurl + '\'' +
				", titile='" + titile + '\'' +
				", content='" + content + '\'' +
				", linkurl='" + linkurl + '\'' +
				", guideContent='" + guide + '\'' +
				", need_token=" + need_token +
				", has_topbar=" + has_topbar +
				", follow_web_title=" + follow_web_title +
				", external_web=" + external_web +
				", img_ratio=" + img_ratio +
				", show_type=" + show_type +
				"cardId = " + cardId +
				", isShowImPush = " + isShowImPush +
				", otherJson = " + otherMap +
				'}';
	}


	/**
	 * A null isFromAgentAss leaves the new map empty.
	 */
	private void makeOtherMap() {
		otherMap = new HashMap<>();
		if (isFromAgentAss != null) {
			otherMap.put("is_from_agent_oss", isFromAgentAss);
		}
	}

	/**
	 * Used only by the map constructor, to pull isFromAgentAss out of the supplied map.
	 */
	private void parseOtherMap() {
		if (otherMap != null) {
			isFromAgentAss = otherMap.get("is_from_agent_oss");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parent data is written first; Parcel values are positional, so the order below must
		// match the Parcel constructor read for read, with each boolean sent as a byte 1 or 0.
		super.writeToParcel(dest, flags);
		dest.writeString(this.imgurl);
		dest.writeString(this.titile);
		dest.writeString(this.content);
		dest.writeString(this.linkurl);
		dest.writeByte(this.need_token ? (byte) 1 : (byte) 0);
		dest.writeByte(this.has_topbar ? (byte) 1 : (byte) 0);
		dest.writeByte(this.follow_web_title ? (byte) 1 : (byte) 0);
		dest.writeByte(this.external_web ? (byte) 1 : (byte) 0);
		dest.writeDouble(this.img_ratio);
		dest.writeInt(show_type);
		dest.writeString(this.guide);
		dest.writeString(this.cardId);
		dest.writeByte(this.isShowImPush ? (byte) 1 : (byte) 0);
		dest.writeString(isFromAgentAss);
	}

	public BGImgTextMessage(Parcel in) {
		// super(in) already parses content into these fields; field initializers then reset
		// has_topbar, cardId, isShowImPush and isFromAgentAss, and the reads below overwrite every
		// field, so the parcel values win.
		super(in);
		this.imgurl = in.readString();
		this.titile = in.readString();
		this.content = in.readString();
		this.linkurl = in.readString();
		this.need_token = in.readByte() != 0;
		this.has_topbar = in.readByte() != 0;
		this.follow_web_title = in.readByte() != 0;
		this.external_web = in.readByte() != 0;
		this.img_ratio = in.readDouble();
		this.show_type = in.readInt();
		this.guide = in.readString();
		this.cardId = in.readString();
		this.isShowImPush = in.readByte() != 0;
		this.isFromAgentAss = in.readString();
		// The parcel does not carry otherMap, so it is rebuilt from isFromAgentAss.
		makeOtherMap();
	}

}
