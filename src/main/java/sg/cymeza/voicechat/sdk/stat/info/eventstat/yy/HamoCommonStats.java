/*
 * Encodes a set of app and device parameters plus a list of HamoCommonEvent records into a
 * fixed-order binary layout on a ByteBuffer, and decodes that layout back into the same fields.
 * marshall writes the base-class fields, then gaid, idfa, appsflyerId, the reserve map, uid64,
 * marketSource and loginState. size adds up the bytes of those same fields in the same order, so a
 * caller can allocate a buffer before marshalling. unmarshall reads in that order, but everything
 * after the event list is read in optional tail groups, so shorter payloads still decode. Buffer
 * underflow is rethrown as InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.stat.info.eventstat.yy;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.InstallReferrerHelper;
import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

import static sg.cymeza.voicechat.ProtoCodec.listSize;
import static sg.cymeza.voicechat.ProtoCodec.mapSize;
import static sg.cymeza.voicechat.ProtoCodec.readList;
import static sg.cymeza.voicechat.ProtoCodec.readMap;
import static sg.cymeza.voicechat.ProtoCodec.readString;
import static sg.cymeza.voicechat.ProtoCodec.sizeOfString;
import static sg.cymeza.voicechat.ProtoCodec.writeList;
import static sg.cymeza.voicechat.ProtoCodec.writeMap;
import static sg.cymeza.voicechat.ProtoCodec.writeString;

/**
 * App 公参
 */
public class HamoCommonStats extends AbstractCommonStats {
    /**
     * gaid and idfa are written back to back, and unmarshall reads both under a single
     * remaining-data check, so they are present or absent together.
     */
    public String gaid;
    public String idfa;
    public String appsflyerId;
    /**
     * Starts as an empty map, so marshall and size always have a map to encode; unmarshall hands
     * this same instance to readMap rather than creating a new one.
     */
    public Map<String, String> reserve = new HashMap<>();
    /**
     * A 64-bit id encoded as 8 bytes after the reserve map, separate from the base-class int uid
     * that leads the payload.
     */
    public long uid64;
    public String marketSource;
    public int loginState;


    @Override
    public int uri() {
        // The Hello and Indigo variants return the same constant, so uri alone does not tell these
        // layouts apart.
        return InstallReferrerHelper.CODE_BASE_5;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // This write order is the wire format. unmarshall, size and toString follow it field for
        // field, so inserting, removing or reordering a write here without the same change there
        // shifts every later field.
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
        // debug is one raw byte, and it is the first field that unmarshall treats as optional.
        out.put(debug);
        writeString(out, gaid);
        writeString(out, idfa);

        writeString(out, appsflyerId);
        writeMap(out, reserve, String.class);
        out.putLong(uid64);
        writeString(out, marketSource);

        // loginState is the last 4 bytes. A field added after it would be read by unmarshall only
        // when bytes remain, so payloads without it would still decode.
        out.putInt(loginState);

        return out;
    }

    @Override
    public String toString() {
        // Lists the fields in the same order marshall writes them, which makes it easy to compare
        // a decoded object against the wire layout.
        return "HamoCommonStats{" +
                "uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", os='" + os + '\'' +
                ", os_version='" + os_version + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", client_version='" + client_version + '\'' +
                ", session_id='" + session_id + '\'' +
                ", tz=" + tz +
                ", locale='" + locale + '\'' +
                ", country='" + country + '\'' +
                ", resolution='" + resolution + '\'' +
                ", dpi=" + dpi +
                ", isp='" + isp + '\'' +
                ", channel='" + channel + '\'' +
                ", model='" + model + '\'' +
                ", vendor='" + vendor + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", appkey='" + appkey + '\'' +
                ", guid='" + guid + '\'' +
                ", hdid='" + hdid + '\'' +
                ", mac='" + mac + '\'' +
                ", events=" + events +
                "', debug=" + debug +
                "', gaid=" + gaid +
                "', idfa=" + idfa +
                ", appsflyerId=" + appsflyerId +
                ", reserve= " + reserve +
                ", uid64= " + uid64 +
                ", marketSource= " + marketSource +
                ", loginState= " + loginState +
                '}';
    }

    @Override
    public int size() {
        // The total must equal the bytes marshall writes. The fixed-width parts are 4 (uid) + 4
        // (dpi) + 1 (debug) + 8 (uid64) + 4 (loginState) = 21 bytes, and the rest depends on the
        // string, list and map contents.
        int sz = 0;
        sz += 4; //uid
        sz += sizeOfString(deviceId); //deviceId
        sz += sizeOfString(os); //os
        sz += sizeOfString(os_version); //os_version
        sz += sizeOfString(imei); //imei
        sz += sizeOfString(imsi); //imsi
        sz += sizeOfString(client_version); //client_version
        sz += sizeOfString(session_id); //session_id
        sz += sizeOfString(tz); //tz
        sz += sizeOfString(locale); //locale
        sz += sizeOfString(country); //country
        sz += sizeOfString(resolution); //resolution
        sz += 4; //dpi
        sz += sizeOfString(isp); //isp
        sz += sizeOfString(channel); //channel
        sz += sizeOfString(model); //model
        sz += sizeOfString(vendor); //vendor
        sz += sizeOfString(sdk_version); //sdk_version
        sz += sizeOfString(appkey); //appkey
        sz += sizeOfString(guid); //guid
        sz += sizeOfString(hdid);
        sz += sizeOfString(mac);
        sz += listSize(events);
        sz += 1; //debug
        sz += sizeOfString(gaid);
        sz += sizeOfString(idfa);
        sz += sizeOfString(appsflyerId);
        sz += mapSize(reserve);
        // uid64, written with putLong.
        sz += 8;
        sz += sizeOfString(marketSource);
        // loginState, written with putInt.
        sz += 4;
        return sz;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            // Everything up to and including the event list is read unconditionally. A payload cut
            // short in this part fails with InvalidProtocolData.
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
            // 以下字段仅在还有剩余数据时读取
            if (in.hasRemaining()) {
                // When a group is skipped because no bytes remain, its fields keep whatever value
                // the object already had, such as 0 or null on a new instance.
                this.debug = in.get();
            }
            if (in.hasRemaining()) {
                // idfa has no check of its own, so a payload that ends right after gaid cannot
                // leave idfa simply unset.
                this.gaid = readString(in);
                this.idfa = readString(in);
            }
            if (in.hasRemaining()) {
                this.appsflyerId = readString(in);
            }
            if (in.hasRemaining()) {
                // Decoded entries go into the existing reserve instance, which is not replaced
                // first.
                readMap(in, this.reserve, String.class, String.class);
            }
            if (in.hasRemaining()) {
                // If 1 to 7 bytes remain, getLong throws BufferUnderflowException, which the catch
                // below converts.
                this.uid64 = in.getLong();
            }
            if (in.hasRemaining()) {
                this.marketSource = readString(in);
            }
            if (in.hasRemaining()) {
                this.loginState = in.getInt();
            }

        } catch (BufferUnderflowException e) {
            // Fields assigned before the failure stay set on this object, so a failed decode can
            // leave it partly filled.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    // 抛出受检异常而不在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so no throws clause is required.
        // The cast is erased at runtime, so the original exception object propagates unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...), because
        // the method never returns normally.
        throw (T) thrown;
    }
}
