/*
 * Encodes the shared app and device parameters, a HamoCommonEvent list, and a longer tail of
 * identity, account and experiment fields into a fixed-order ByteBuffer layout, and decodes it
 * back. marshall writes the tail as gaid, idfa, appsflyerId, userId, userType, linkType, the two
 * country codes, the abExtra map and uid64. size sums the same fields in that order so the buffer
 * can be sized ahead. unmarshall reads the tail in optional groups, each guarded by a
 * remaining-data check, so older, shorter payloads still decode. Buffer underflow is rethrown as
 * InvalidProtocolData.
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
 * App 公参信息
 */
public class IndigoCommonStats extends AbstractCommonStats {
    public String gaid;
    public String idfa;
    public String appsflyerId;
    /**
     * userId is a String here and has its own remaining-data check when decoding.
     */
    public String userId;
    /**
     * userType and linkType are decoded together under one check, so they are present or absent as
     * a pair.
     */
    public String userType;
    public String linkType; //link type
    /**
     * accountCountryCode and simCountryCode are likewise decoded as a pair.
     */
    public String accountCountryCode;
    public String simCountryCode;
    /**
     * Never null after construction, so marshall and size always have a map to encode.
     */
    public Map<String, String> abExtra = new HashMap<String, String>();
    public long uid64;

    /**
     * Seeds abExtra with the key "initialize" mapped to "false", the result of
     * String.valueOf(false). A newly built object therefore marshals a one-entry map rather than
     * an empty one.
     */
    public IndigoCommonStats() {
        abExtra.put("initialize", String.valueOf(false));
    }

    @Override
    public int uri() {
        // Returns the same constant as the Hamo and Hello variants.
        return InstallReferrerHelper.CODE_BASE_5;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // This write order is the wire format. unmarshall, size and toString follow it, so any
        // change here must be made there too.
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

        writeString(out, gaid);
        writeString(out, idfa);
        writeString(out, appsflyerId);

        writeString(out, userId);

        writeString(out, userType);
        writeString(out, linkType);
        writeString(out, accountCountryCode);
        writeString(out, simCountryCode);

        // The map is written after simCountryCode and before uid64, matching the order unmarshall
        // reads.
        writeMap(out, abExtra, String.class);

        // uid64 is the final 8 bytes of the payload.
        out.putLong(uid64);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        try {
            // Everything up to and including the event list is mandatory. An underflow here
            // surfaces as InvalidProtocolData.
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
                // From here on, each skipped group keeps the object's existing values, such as 0,
                // null, or the constructor's abExtra.
                this.debug = in.get();
            }
            if (in.hasRemaining()) {
                this.gaid = readString(in);
                // idfa is not separately guarded, so it must be present whenever gaid is.
                this.idfa = readString(in);
            }
            if (in.hasRemaining()) {
                this.appsflyerId = readString(in);
            }
            if (in.hasRemaining()) {
                // userId is read on its own, so a payload may end right after it.
                this.userId = readString(in);
            }
            if (in.hasRemaining()) {
                this.userType = readString(in);
                // linkType follows userType inside the same check.
                this.linkType = readString(in);
            }
            if (in.hasRemaining()) {
                this.accountCountryCode = readString(in);
                // simCountryCode follows accountCountryCode inside the same check.
                this.simCountryCode = readString(in);
            }
            if (in.hasRemaining()) {
                // A fresh map replaces the constructor's map, so the decoded abExtra holds only
                // the payload's entries. The default "initialize" entry survives only when no
                // bytes remain at this point.
                this.abExtra = new HashMap<String, String>();
                readMap(in, this.abExtra, String.class, String.class);
            }
            if (in.hasRemaining()) {
                // With 1 to 7 bytes left, getLong underflows and the catch below converts the
                // error.
                this.uid64 = in.getLong();
            }

        } catch (BufferUnderflowException e) {
            // Fields assigned before the underflow stay set, so the object can be left partly
            // decoded.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public int size() {
        // Must equal marshall's output. The fixed-width part is 4 (uid) + 4 (dpi) + 1 (debug) + 8
        // (uid64) = 17 bytes, and the strings, event list and map make up the rest.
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
        sz += sizeOfString(userId);
        sz += sizeOfString(userType);
        sz += sizeOfString(linkType);
        sz += sizeOfString(accountCountryCode);
        sz += sizeOfString(simCountryCode);
        // Counts the map, which includes the constructor's "initialize" entry on a new object.
        sz += mapSize(abExtra);
        sz += 8;
        return sz;
    }

    @Override
    public String toString() {
        // Prints accountCountryCode and simCountryCode under the shorter labels accountCC and
        // simCC.
        return "IndigoCommonStats{" +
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
                ", userId=" + userId +
                ",userType=" + userType +
                ",linkType=" + linkType +
                ",accountCC=" + accountCountryCode +
                ",simCC=" + simCountryCode +
                ",abExtra=" + abExtra +
                ",uid64=" + uid64 +
                '}';
    }

    // 抛出受检异常而不在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as unchecked where it is called, so no throws clause is required. The
        // erased cast lets the original exception propagate, and the method never returns
        // normally.
        throw (T) thrown;
    }
}
