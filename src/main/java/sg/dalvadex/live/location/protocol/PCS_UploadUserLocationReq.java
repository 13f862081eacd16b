/*
 * Request that uploads one user's position and place details. Six ints (appId, seqId, type, uid,
 * latitude, longitude) come first, then cityName, countryCode and mcc as strings, the ip int,
 * languageCode, and attr as a byte blob. marshall, unmarshall and size all follow this order,
 * which differs from the declaration order, where mcc comes before cityName.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_UploadUserLocationReq implements IProtocol {

    public static final int URI = 0x000BAC1D;

    /**
     * Values the type field takes; the code itself does not check type against them.
     */
    public static final int TYPE_GOOGLE = 1;
    public static final int TYPE_GAODE = 2;

    public int appId;
    public int seqId;
    public int type;            // 1：GOOGLE    2：GAODE

    public int uid;
    /**
     * Latitude and longitude are whole ints on the wire; any scaling is up to whoever fills them.
     */
    public int latitude;
    public int longitude;

    public String mcc;
    public String cityName;
    public String countryCode;

    public int     ip;
    public String  languageCode;
    public byte[]  attr;

    public PCS_UploadUserLocationReq() {
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer output) {
        output.putInt(appId);
        output.putInt(seqId);
        output.putInt(type);
        output.putInt(uid);
        output.putInt(latitude);
        output.putInt(longitude);

        ProtoCodec.writeString(output, cityName);
        ProtoCodec.writeString(output, countryCode);
        ProtoCodec.writeString(output, mcc);
        output.putInt(ip);
        ProtoCodec.writeString(output, languageCode);
        ProtoCodec.writeBytes(output, attr);
        return output;
    }

    @Override
    public final void unmarshall(ByteBuffer dbis) {
        appId = dbis.getInt();
        seqId = dbis.getInt();
        type = dbis.getInt();
        uid = dbis.getInt();
        latitude = dbis.getInt();
        longitude = dbis.getInt();
        cityName = ProtoCodec.readString(dbis);
        countryCode = ProtoCodec.readString(dbis);
        mcc = ProtoCodec.readString(dbis);
        ip = dbis.getInt();
        languageCode = ProtoCodec.readString(dbis);
        attr = ProtoCodec.readBytes(dbis);
    }

    @Override
    public final int size() {
        // 24 bytes for the six leading ints, the three strings, 4 for ip, then languageCode and
        // attr.
        return 4 + 4+ 4 + 4 + 4 + 4 + ProtoCodec.sizeOfString(cityName) + ProtoCodec.sizeOfString(countryCode) + ProtoCodec.sizeOfString(mcc)
                +4 + ProtoCodec.sizeOfString(languageCode) + ProtoCodec.sizeOfBytes(attr);
    }

    public final int seq(){
        return seqId;
    }

    public final void setSeq(int seq){
        this.seqId = seq;
    }
}
