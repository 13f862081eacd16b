/*
 * Generic base for IM messages whose content text is a type prefix followed by a JSON body, with T
 * the concrete subclass. notSupportImNewStruct, driven by the imStructRefactor setting unless
 * overridden, picks the path: the legacy path builds and parses JSON through the subclass's
 * genContentJson and parseContentJson. The new path converts T to and from JSON with one shared
 * Gson instance and keeps the parsed copy in extraItemData. Each copy from ContentValues, another
 * ImMessage or a Parcel re-parses content right after the parent copy.
 */
package sg.dalvadex.live.imchat.datatypes;

import android.content.ContentValues;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.AtbChannelUtil;
import sg.cymeza.voicechat.ClassResolver;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.abconfig.RotyLiveSettings;

abstract public class BGMessage<T extends BGMessage> extends ImMessage {
	/**
	 * Runtime class of T, cached lazily by getGenericClass.
	 */
	private Class<T> dataClass;
	/**
	 * Separate T instance holding the data parsed on the new path; the legacy path leaves it null.
	 */
	protected T extraItemData;
	/**
	 * Gson adapter writing a Class as its fully qualified name and reading it back with
	 * Class.forName; an unknown name deserializes to null rather than failing.
	 */
	public static class ClassCodec implements JsonSerializer<Class<?>>, ClassResolver<Class<?>> {

		@Override
		public final JsonElement serialize(Class<?> src, Type typeOfSrc, JsonSerializationContext context) {
			return new JsonPrimitive(src.getName());
		}

		@Override
		public final Class<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			String className = json.getAsString();
			Class<?> clazz = null;
			try {
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e) {}
			return clazz;
		}
	}

	// Excludes fields whose name contains "content" from Gson serialization
	public static boolean createFilterFiled(FieldAttributes attributes) {
		// Matches by substring, so ImMessage's content field and any subclass field named content
		// are skipped, keeping the previously encoded text out of its own JSON.
		return attributes.getName().contains("content");
	}
	/**
	 * Shared by all message types and built once in the static initializer below.
	 */
	private static Gson gson;

	static {
		ExclusionStrategy filter = new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes attributes) {
				return createFilterFiled(attributes);
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		};
		// The filter applies to both serialization and deserialization.
		gson = new GsonBuilder()
				.registerTypeAdapter(Class.class, new ClassCodec())
				.setExclusionStrategies(filter)
				.create();
	}

	public BGMessage(byte msgType) {
		super(msgType);
	}

	@Override
	public boolean copyFrom(ContentValues cv) {
		// Content is re-parsed only when the parent copy reports success.
		boolean ret = super.copyFrom(cv);
		if (ret) {
			parseContentText();
		}
		return ret;
	}

	public JSONObject genContentJson() {
		JSONObject json = new JSONObject();
		return json;
	}

	public String genContentText() {
		// The legacy path returns early with content rebuilt by genContentTextDeprecated.
		if (notSupportImNewStruct()) {
			genContentTextDeprecated();
			return content;
		}
		String gsonString = "";
		try {
			String json;
			// When parsing produced a separate data object, that object is serialized instead of
			// this one.
			if (extraItemData != null) {
				json = gson.toJson(extraItemData);
			} else {
				json = gson.toJson(this);
			}
			gsonString = json;
		} catch (Exception e) {
			YYLog.debug("im_refactor", "gson parse error :" + e.toString());
		}
		// Falls back to genContentJson when Gson threw, produced nothing, or produced the literal
		// "null".
		if (TextUtils.isEmpty(gsonString) || TextUtils.equals(gsonString, "null")) {
			JSONObject json = genContentJson();
			gsonString = json.toString();
		}
		StringBuilder sb = new StringBuilder();
		// For a notice message this yields content starting with "/{rmnotice:" followed by the
		// JSON object.
		String prefix = prefix();
		if (!TextUtils.isEmpty(prefix)) {
			sb.append(prefix);
		}
		sb.append(gsonString);
		this.content = sb.toString();
		return content;
	}

	public void genContentTextDeprecated() {
		JSONObject json = genContentJson();

		StringBuilder sb = new StringBuilder();
		String prefix = prefix();
		if (!TextUtils.isEmpty(prefix)) {
			sb.append(prefix);
		}
		sb.append(json.toString());
		this.content = sb.toString();
	}

	/**
	 * Looks up a public constructor taking a boxed Byte; if T has none or construction throws, the
	 * exception is swallowed and this message itself is returned.
	 */
	private T getDataClassInstance() {
		try {
			Constructor ctor = getGenericClass().getConstructor(new Class[]{Byte.class});
			Object obj = ctor.newInstance(msgType);
			return (T)obj;
		} catch (Exception e) {
		}
		return (T)this;
	}

	public T genMessageFrom(ImMessage msg) {
		// Runs inside a trace section named after the subclass; super.copyFrom here is
		// ImMessage's, so parseContentText runs once below, not also through this class's
		// override.
		return (T) AtbChannelUtil.traceSection("genMessageFrom " + getClass().getSimpleName(), () -> {
			boolean ret = super.copyFrom(msg);
			if (ret) {
				parseContentText();
			}
			// Legacy callers get this message back; new-path callers get extraItemData, created
			// when parsing did not fill it.
			if (notSupportImNewStruct()) {
				return (T)this;
			}
			if (extraItemData == null) {
				extraItemData = getDataClassInstance();
			}
			return extraItemData;
		});
	}

	private Class<T> getGenericClass() {
		if (dataClass == null) {
			// The runtime class must extend BGMessage<...> directly, since a non-parameterized
			// superclass makes this cast fail; for BGNoticeMessage the result is
			// BGNoticeMessage.class.
			dataClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		}
		return dataClass;
	}

	public T getInternalData() {
		return extraItemData;
	}

	public boolean notSupportImNewStruct() {
		return !RotyLiveSettings.INSTANCE.imStructRefactor();
	}

	/**
	 * Default reports failure; subclasses override it to fill their fields.
	 */
	public boolean parseContentJson(JSONObject json) {
		return false;
	}

	public boolean parseContentText() {
		if (notSupportImNewStruct()) {
			return parseContentTextDeprecated();
		}
		if(TextUtils.isEmpty(content)) {
			// When AppContextHolder.debugMode is set, empty content throws; otherwise it is logged
			// and parsing returns false.
			if (AppContextHolder.debugMode) {
				throw new IllegalArgumentException("BGMessage parseContentText: empty text");
			}
			YYLog.error("imsdk-message", "BGMessage parseContentText: empty text");
			return false;
		}
		String json = content;
		String prefix = prefix();
		// The prefix is stripped only when content starts with it, so unprefixed JSON still
		// parses.
		if (!TextUtils.isEmpty(prefix) && content.startsWith(prefix)) {
			json = content.substring(prefix.length());
		}
		try {
			// Gson builds a new T; refactorCopyFrom then gives it this message's ImMessage fields
			// and regenerates its content, so extraItemData stands as a complete message.
			extraItemData = gson.fromJson(json, getGenericClass());
			extraItemData.refactorCopyFrom(this);
			LogFacade.info("imsdk-message", "parseContentText:" + extraItemData);
			return true;
		} catch (Exception e) {
			YYLog.errorWithThrowable("imsdk-message", "BGMessage parseContentText: parse failed: ", e);
			try {
				JSONObject jsonObject = new JSONObject(json);
				return parseContentJson(jsonObject);
			} catch (JSONException jsonException) {
				YYLog.errorWithThrowable("imsdk-message", "BGMessage parseContentText: parse failed: ", e);
				return false;
			}
		}
	}

	public boolean parseContentTextDeprecated() {
		if(TextUtils.isEmpty(content)) {
			if (AppContextHolder.debugMode) {
				throw new IllegalArgumentException("BGMessage parseContentText: empty text");
			}
			YYLog.error("imsdk-message", "BGMessage parseContentText: empty text");
			return false;
		}
		String json = content;
		String prefix = prefix();
		if(!TextUtils.isEmpty(prefix) && content.startsWith(prefix)) {
			json = content.substring(prefix.length());
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			return parseContentJson(jsonObject);
		} catch (JSONException e) {
			YYLog.errorWithThrowable("imsdk-message", "BGMessage parseContentText: parse failed: ", e);
			return false;
		}
	}

	/**
	 * Copies parent fields from msg, then rebuilds content from this object's own data, replacing
	 * the text just copied.
	 */
	public void refactorCopyFrom(ImMessage msg) {
		super.copyFrom(msg);
		genContentText();
	}

	@Override
	public boolean copyFrom(ImMessage msg) {
		boolean ret = super.copyFrom(msg);
		if (ret) {
			parseContentText();
		}
		return ret;
	}

	public BGMessage(Parcel in) {
		super(in);
		// Runs before any subclass field is read from the parcel, so subclass constructors read
		// their fields after this parse.
		parseContentText();
	}
}
