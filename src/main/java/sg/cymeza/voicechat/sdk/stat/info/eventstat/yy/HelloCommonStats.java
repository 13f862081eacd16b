/*
 * Encodes the shared app and device parameters and a HamoCommonEvent list into a fixed-order
 * ByteBuffer layout that ends with a debug byte and a province string, and decodes it back.
 * marshall, size and unmarshall must walk the same fields in the same order, and size gives the
 * exact byte count marshall will write. unmarshall requires every field up to and including the
 * event list, and reads debug and province only while bytes remain, so a payload that ends after
 * the list still decodes. Underflow during decoding is rethrown as InvalidProtocolData.
 */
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
 * App公参信息
 */
public class HelloCommonStats extends AbstractCommonStats  {
    /**
     * The only field this class adds; it is encoded last, after the debug byte.
     */
    public String province;

    @Override
    public int uri() {
        // Returns the same constant as the other variants, so uri does not distinguish this
        // layout.
        return InstallReferrerHelper.CODE_BASE_5;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // This write order is the wire format, and unmarshall and size must mirror it field for
        // field.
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

        // province is the last field. Because unmarshall reads it only when bytes remain, a
        // payload without it still decodes, with province left at its prior value.
        writeString(out, province);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            // Fields up to and including the event list are mandatory. Running out of bytes here
            // ends in InvalidProtocolData.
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
                // debug is one byte. If no bytes remain, it keeps its existing value.
                this.debug = in.get();
            }
            if (in.hasRemaining()) {
                // When absent, province stays null on a freshly created object.
                province = readString(in);
            }

        } catch (BufferUnderflowException e) {
            // Fields decoded before the underflow remain assigned, so the object may be partly
            // filled when this is thrown.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public int size() {
        // Must match marshall byte for byte. The fixed-width part is 4 (uid) + 4 (dpi) + 1 (debug)
        // = 9 bytes, and the rest comes from the strings and the event list.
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
        // Uses sizeOfString so the count matches how writeString encodes province.
        sz += sizeOfString(province);
        return sz;
    }

    @Override
    public String toString() {
        // Prints the fields in wire order, with province last.
        return "HelloCommonStats{" +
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
                "', province=" + province + '\'' +
                '}';
    }

    // 抛出受检异常而不在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as unchecked at the call site, so no throws clause is needed. The erased
        // cast lets the real exception propagate, and the method never returns normally.
        throw (T) thrown;
    }
}
