/*
 * Holds one event: an event id, two string maps, location, time and a network name. fillInfo fills
 * it from the device, and it is serialized in a fixed field order. marshall and unmarshall must
 * keep the same order, and size must count exactly what marshall writes, because callers size the
 * buffer from it.
 */
package sg.cymeza.voicechat.sdk.stat.info;

import android.content.Context;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.DeviceInfo4;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.SdkSettings;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class HamoCommonEvent implements IInfo, Serializable {

	//	 common
	public String event_id;
	public Map<String, String> event_info;
	public Map<String, String> log_extra;
	public long lng;
	public long lat;
	public long time;
	
	//	plus for stat need
	public long recordTime;
	/**
	 * The network type name is left null when fillInfo gets no context; recordTime above is set
	 * with time but is never serialized.
	 */
	public String net;
	
	public HamoCommonEvent() {
		// The map is created here so setStatEventUniqueId can add to it; unmarshall replaces it
		// with the decoded map.
		log_extra = new HashMap<String, String>();
		//是否初始化完成，false-没调init就已经开始上报了；true-init之后再上报的
		log_extra.put("initialize", "false");
	}
	
	@Override
	public int uri() {
		return 268801;
	}

	public int size() {
		int size = 24	//time + lng + lat 
				+ ProtoCodec.stringSize(net)
				+ ProtoCodec.mapSize(log_extra)		//log_extra
				+ ProtoCodec.stringSize(event_id)
				+ ProtoCodec.mapSize(event_info);	//event_info
		return  size;
	}

	public void fillInfo(Context context, SdkSettings deviceInfo) {
		
		if(deviceInfo!=null){
			// location is queried once here; the result is not used
			deviceInfo.getConfig();
		}

		// time and recordTime come from two separate clock reads, so they can differ slightly.
		time = System.currentTimeMillis();
		recordTime = System.currentTimeMillis();
		if(context!=null){
			net = DeviceInfo4.networkTypeName(DeviceInfo4.getNetworkType(context));
		}
		if(deviceInfo!=null){
			lng = deviceInfo.getConfig().getLongitude();
			lat = deviceInfo.getConfig().getLatitude();
		}
	}

	public void setStatEventUniqueId(String uniqueId) {
		log_extra.put("stat_event_unique_id", uniqueId);
	}

	@Override
	public void unmarshall(ByteBuffer buffer) {
		try {
			// Reads in the order marshall writes; a buffer that ends early is rethrown as
			// InvalidProtocolData without being declared.
			time = buffer.getLong();
			lng = buffer.getLong();
			lat = buffer.getLong();
			net = ProtoCodec.readString(buffer);
			log_extra = new HashMap<String, String>();
			ProtoCodec.readMap(buffer,log_extra,String.class,String.class);
			event_id = ProtoCodec.readString(buffer);
			event_info = new HashMap<String, String>();
			ProtoCodec.readMap(buffer,event_info,String.class,String.class);
			
		}catch(BufferUnderflowException e){
			throw sneakyThrow(new InvalidProtocolData(e));
		}
	}

	@Override
	public ByteBuffer marshall(ByteBuffer buffer) {
		// The three longs come first, then the network name, log_extra, the event id and
		// event_info; the byte order is whatever the caller set on the buffer.
		buffer.putLong(time);
		buffer.putLong(lng);
		buffer.putLong(lat);
		ProtoCodec.writeString(buffer, net);
		ProtoCodec.writeMap(buffer, log_extra, String.class);
		ProtoCodec.writeString(buffer, event_id);
		ProtoCodec.writeMap(buffer, event_info, String.class);
		return buffer;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("HamoCommonEvent{");
		sb.append("time='").append(time).append('\'');
		sb.append(", lng='").append(lng).append('\'');
		sb.append(", lat='").append(lat).append('\'');
		sb.append(", net='").append(net).append('\'');
		sb.append(", log_extra=").append(log_extra);
		sb.append(", event_id='").append(event_id).append('\'');
		sb.append(", event_info=").append(event_info);
		sb.append('}');
		return sb.toString();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
