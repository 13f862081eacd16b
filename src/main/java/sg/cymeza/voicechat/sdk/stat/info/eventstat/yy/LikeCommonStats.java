package sg.cymeza.voicechat.sdk.stat.info.eventstat.yy;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.InstallReferrerHelper;
import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

import static sg.cymeza.voicechat.ProtoCodec.listSize;
import static sg.cymeza.voicechat.ProtoCodec.readList;
import static sg.cymeza.voicechat.ProtoCodec.readString;
import static sg.cymeza.voicechat.ProtoCodec.sizeOfString;
import static sg.cymeza.voicechat.ProtoCodec.writeList;
import static sg.cymeza.voicechat.ProtoCodec.writeString;

/**
 * Common stats of the Like flavour: the common fields, the events and the debug flag, then
 * viewer_gender, market_source, login_state, appsflyerId. Fields after debug are read only when bytes remain.
 */
public class LikeCommonStats extends AbstractCommonStats {
    /** Google advertising id, set by EventStatsEncoder; sent last, read only when bytes remain. */
    public String gaid;
    public String viewer_gender;
    public String market_source;
    public int login_state;
    public String appsflyerId;

    @Override
    public int uri() {
        return InstallReferrerHelper.CODE_BASE_5;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uid);
        writeString(out, deviceId);
        writeString(out, os);
        writeString(out, os_version);
        writeString(out, imei);
        writeString(out, imsi);
        writeString(out, client_version);
        writeString(out, session_id);
        writeString(out, tz);
        writeString(out, locale);
        writeString(out, country);
        writeString(out, resolution);
        out.putInt(dpi);
        writeString(out, isp);
        writeString(out, channel);
        writeString(out, model);
        writeString(out, vendor);
        writeString(out, sdk_version);
        writeString(out, appkey);
        writeString(out, guid);
        writeString(out, hdid);
        writeString(out, mac);
        writeList(out, events, HamoCommonEvent.class);
        out.put(debug);
        writeString(out, viewer_gender);
        writeString(out, market_source);
        out.putInt(login_state);
        writeString(out, appsflyerId);
        writeString(out, gaid);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            this.uid = in.getInt();
            this.deviceId = readString(in);
            this.os = readString(in);
            this.os_version = readString(in);
            this.imei = readString(in);
            this.imsi = readString(in);
            this.client_version = readString(in);
            this.session_id = readString(in);
            this.tz = readString(in);
            this.locale = readString(in);
            this.country = readString(in);
            this.resolution = readString(in);
            this.dpi = in.getInt();
            this.isp = readString(in);
            this.channel = readString(in);
            this.model = readString(in);
            this.vendor = readString(in);
            this.sdk_version = readString(in);
            this.appkey = readString(in);
            this.guid = readString(in);
            this.hdid = readString(in);
            this.mac = readString(in);
            readList(in, this.events, HamoCommonEvent.class);
            if (in.hasRemaining()) {
                this.debug = in.get();
            }
            if (in.hasRemaining()) {
                this.viewer_gender = readString(in);
            }
            if (in.hasRemaining()) {
                this.market_source = readString(in);
            }
            if (in.hasRemaining()) {
                this.login_state = in.getInt();
            }
            if (in.hasRemaining()) {
                this.appsflyerId = readString(in);
            }
            if (in.hasRemaining()) {
                this.gaid = readString(in);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        int sz = 0;
        sz += 4;
        sz += sizeOfString(deviceId);
        sz += sizeOfString(os);
        sz += sizeOfString(os_version);
        sz += sizeOfString(imei);
        sz += sizeOfString(imsi);
        sz += sizeOfString(client_version);
        sz += sizeOfString(session_id);
        sz += sizeOfString(tz);
        sz += sizeOfString(locale);
        sz += sizeOfString(country);
        sz += sizeOfString(resolution);
        sz += 4;
        sz += sizeOfString(isp);
        sz += sizeOfString(channel);
        sz += sizeOfString(model);
        sz += sizeOfString(vendor);
        sz += sizeOfString(sdk_version);
        sz += sizeOfString(appkey);
        sz += sizeOfString(guid);
        sz += sizeOfString(hdid);
        sz += sizeOfString(mac);
        sz += listSize(events);
        sz += 1;
        sz += sizeOfString(viewer_gender);
        sz += sizeOfString(market_source);
        sz += 4;
        sz += sizeOfString(appsflyerId);
        sz += sizeOfString(gaid);
        return sz;
    }

    @Override
    public String toString() {
        return "LikeCommonStats{uid=" + uid + ", deviceId=" + deviceId + ", client_version=" + client_version
                + ", session_id=" + session_id + ", events=" + events.size()
                + ", viewer_gender=" + viewer_gender
                + ", market_source=" + market_source
                + ", login_state=" + login_state
                + ", appsflyerId=" + appsflyerId + "}";
    }
}
