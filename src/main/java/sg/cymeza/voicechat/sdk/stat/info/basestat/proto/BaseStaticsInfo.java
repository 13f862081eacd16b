/*
 * Holds a serializable set of base statistics fields: identifiers, versions, system, a string
 * event map, one network-type byte and device strings, written and read in a fixed order. size
 * sums each field's encoded length so callers can allocate an exact buffer. GeneralBaseStaticsInfo
 * appends its payload after these fields by calling the base marshall and size first.
 */
package sg.cymeza.voicechat.sdk.stat.info.basestat.proto;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppLog2;
import sg.cymeza.voicechat.ProtocolUnmarshal;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class BaseStaticsInfo implements IInfo,Serializable {
	
	private static final long serialVersionUID = 7809043098568245983L;
	
	/***********
	 * base info
	 ***********/
	public String appkey;
	public String ver;		//SDK版本号
	public String from;		//event_from//哪个子包
	public String guid;
	public String sys;		//Android or iOS
	public String hdid;		//AndroidID
	public String uid;
	public String alpha;
	/**
	 * Created at construction; putEventMap creates it again if it has been set to null.
	 */
	public Map<String, String> eventMap = new HashMap<String, String>();
	/**
	 * Written as one raw byte, which is the literal 1 in size().
	 */
	public byte netType;
	public String countryCode;	//国家码
	public String model;		//手机型号
	public String osVersion;	//操作系统版本号
	
	@Override
	public int uri() {
		// Returns 0 here; GeneralBaseStaticsInfo overrides it with its own uri.
		return 0;
	}
	

	@Override
	public void unmarshall(ByteBuffer buffer) {
		try {
			// Reads with ProtocolUnmarshal in the order marshall writes with ProtoCodec, so any
			// change of field order or type must be made in marshall, unmarshall and size
			// together. The map is decoded into the eventMap instance already held.
			appkey = ProtocolUnmarshal.readString(buffer);
			ver = ProtocolUnmarshal.readString(buffer);
			from = ProtocolUnmarshal.readString(buffer);
			guid = ProtocolUnmarshal.readString(buffer);
			sys = ProtocolUnmarshal.readString(buffer);
			hdid = ProtocolUnmarshal.readString(buffer);
			uid = ProtocolUnmarshal.readString(buffer);
			alpha = ProtocolUnmarshal.readString(buffer);
			ProtocolUnmarshal.readStringMap(buffer, eventMap);
			netType = buffer.get();
			countryCode = ProtocolUnmarshal.readString(buffer);
			model = ProtocolUnmarshal.readString(buffer);
			osVersion = ProtocolUnmarshal.readString(buffer);
		} catch(BufferUnderflowException e) {
			throw sneakyThrow(new InvalidProtocolData(e));
		}
	}

	@Override
	public ByteBuffer marshall(ByteBuffer buffer) {
		ProtoCodec.writeString(buffer, appkey);
		ProtoCodec.writeString(buffer, ver);
		ProtoCodec.writeString(buffer, from);
		ProtoCodec.writeString(buffer, guid);
		ProtoCodec.writeString(buffer, sys);
		ProtoCodec.writeString(buffer, hdid);
		ProtoCodec.writeString(buffer, uid);
		ProtoCodec.writeString(buffer, alpha);
		ProtoCodec.writeMap(buffer, eventMap, String.class);
		buffer.put(netType);
		ProtoCodec.writeString(buffer, countryCode);
		ProtoCodec.writeString(buffer, model);
		ProtoCodec.writeString(buffer, osVersion);
		return buffer;
	}

	@Override
	public int size() {
		// Each string and the map count their encoded size from ProtoCodec, and the literal 1 is
		// the netType byte. Example: if each of the eleven strings and the map encoded to 10
		// bytes, size would be 12 × 10 + 1 = 121.
		int size = ProtoCodec.stringSize(appkey)
				+ ProtoCodec.stringSize(ver)
				+ ProtoCodec.stringSize(from)
				+ ProtoCodec.stringSize(guid)
				+ ProtoCodec.stringSize(sys)
				+ ProtoCodec.stringSize(hdid)
				+ ProtoCodec.stringSize(uid)
				+ ProtoCodec.stringSize(alpha)
				+ ProtoCodec.mapSize(eventMap)
				+1
				+ ProtoCodec.stringSize(countryCode)
				+ ProtoCodec.stringSize(model)
				+ ProtoCodec.stringSize(osVersion);
		return size;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("BaseStaticsInfo{");
		sb.append("appkey='").append(appkey).append('\'');
		sb.append(", ver='").append(ver).append('\'');
		sb.append(", from='").append(from).append('\'');
		sb.append(", guid='").append(guid).append('\'');
		sb.append(", sys='").append(sys).append('\'');
		sb.append(", hdid='").append(hdid).append('\'');
		sb.append(", uid='").append(uid).append('\'');
		sb.append(", alpha='").append(alpha).append('\'');
		sb.append(", eventMap=").append(eventMap);
		sb.append(", netType=").append(netType);
		sb.append(", countryCode='").append(countryCode).append('\'');
		sb.append(", model='").append(model).append('\'');
		sb.append(", osVersion='").append(osVersion).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * A null value is stored as an empty string. A null map is replaced, and an error is logged
	 * before the put.
	 */
	public void putEventMap(String key,String v)
	{
		String vstr = v==null?"":v;
		if(eventMap == null) {
			eventMap = new HashMap<String, String>();
			AppLog2.logError("HamoStatisSDK", "BaseStaticsInfo eventMap is null !!!!!");
		}
		eventMap.put(key, vstr);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
