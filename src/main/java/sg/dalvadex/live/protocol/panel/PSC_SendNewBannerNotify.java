/*
 * Banner notification whose payload is a long flat record of ints, one long, strings and a string
 * map describing images, colors, button titles, links and display timing. marshall, size and
 * unmarshall all walk the same field order, and that order is the wire layout. Adding, removing or
 * moving a field needs the same change in all three, or later fields are read from the wrong
 * offsets. Reads are strict: every field down to flowLightUrl must be present, and running out of
 * bytes is reported as InvalidProtocolData.
 */
package sg.dalvadex.live.protocol.panel;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * @brief 客户端banner轮播
 */
public class PSC_SendNewBannerNotify implements IProtocol {
    /**
     * Message identifier returned by uri(); it is a static that is not final.
     */
    public static int URI = 0x248189;

    public int seqId;
    public int appId;
    public String image1;
    public String image2;
    public String border;
    public int imageType;
    public int backgroundType;
    public String backgroundColor;
    public String content;
    public int testStatus;
    public String deepLink;
    public String uniqueKey;
    public String buttonBackGround;
    public String buttonBorder;
    public String anchorButtonTittle;
    public String audienceButtonTittle;
    public long fromRoomId;
    public String anchorClickLinkUrl;
    public int showupTime;
    public String androidVersion;
    public String iosVersion;
    public int actionType;
    /**
     * Written and read as a string-to-string map; unmarshall fills this instance in place instead
     * of replacing it.
     */
    public Map<String, String> reportData = new HashMap<String, String>();
    // STRING_STRING_MAP

    public int style;
    public String arrowColor;

    public String skipJsonStr;

    public int skipRole;

    public String flowLightUrl;

    @Override
    public final ByteBuffer marshall(ByteBuffer paramByteBuffer) {
        // The mix of fixed-width puts and ProtoCodec string and map writes below is the exact
        // sequence that unmarshall reads back.
        paramByteBuffer.putInt(seqId);
        paramByteBuffer.putInt(appId);
        ProtoCodec.writeString(paramByteBuffer, image1);
        ProtoCodec.writeString(paramByteBuffer, image2);
        ProtoCodec.writeString(paramByteBuffer, border);
        paramByteBuffer.putInt(imageType);
        paramByteBuffer.putInt(backgroundType);
        ProtoCodec.writeString(paramByteBuffer, backgroundColor);
        ProtoCodec.writeString(paramByteBuffer, content);
        paramByteBuffer.putInt(testStatus);
        ProtoCodec.writeString(paramByteBuffer, deepLink);
        ProtoCodec.writeString(paramByteBuffer, uniqueKey);
        ProtoCodec.writeString(paramByteBuffer, buttonBackGround);
        ProtoCodec.writeString(paramByteBuffer, buttonBorder);
        ProtoCodec.writeString(paramByteBuffer, anchorButtonTittle);
        ProtoCodec.writeString(paramByteBuffer, audienceButtonTittle);
        // The only 8-byte field in the record; unmarshall reads it at the same position with
        // getLong.
        paramByteBuffer.putLong(fromRoomId);
        ProtoCodec.writeString(paramByteBuffer, anchorClickLinkUrl);
        paramByteBuffer.putInt(showupTime);
        ProtoCodec.writeString(paramByteBuffer, androidVersion);
        ProtoCodec.writeString(paramByteBuffer, iosVersion);
        paramByteBuffer.putInt(actionType);
        ProtoCodec.writeMap(paramByteBuffer, reportData, java.lang.String.class);
        paramByteBuffer.putInt(style);
        ProtoCodec.writeString(paramByteBuffer, arrowColor);

        ProtoCodec.writeString(paramByteBuffer, skipJsonStr);

        paramByteBuffer.putInt(skipRole);

        ProtoCodec.writeString(paramByteBuffer, flowLightUrl);
        return paramByteBuffer;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        int n = 0;
        // Eight bytes for seqId and appId. Together with the other literal terms below, the
        // fixed-width fields come to 8+4+4+4+8+4+4+4+4 = 44 bytes, and the strings and reportData
        // make up the rest.
        n += 8;
        n += ProtoCodec.sizeOfString(image1);
        n += ProtoCodec.sizeOfString(image2);
        n += ProtoCodec.sizeOfString(border);
        n += 4;
        n += 4;
        n += ProtoCodec.sizeOfString(backgroundColor);
        n += ProtoCodec.sizeOfString(content);
        n += 4;
        n += ProtoCodec.sizeOfString(deepLink);
        n += ProtoCodec.sizeOfString(uniqueKey);
        n += ProtoCodec.sizeOfString(buttonBackGround);
        n += ProtoCodec.sizeOfString(buttonBorder);
        n += ProtoCodec.sizeOfString(anchorButtonTittle);
        n += ProtoCodec.sizeOfString(audienceButtonTittle);
        // fromRoomId, the one long in the record.
        n += 8;
        n += ProtoCodec.sizeOfString(anchorClickLinkUrl);
        n += 4;
        n += ProtoCodec.sizeOfString(androidVersion);
        n += ProtoCodec.sizeOfString(iosVersion);
        n += 4;
        n += ProtoCodec.sizeOfMap(reportData);
        n += 4;
        n += ProtoCodec.sizeOfString(arrowColor);
        n += ProtoCodec.sizeOfString(skipJsonStr);

        // skipRole, which sits between skipJsonStr and flowLightUrl on the wire.
        n += 4;

        n += ProtoCodec.sizeOfString(flowLightUrl);
        return n;
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer paramByteBuffer) {
        // Nothing here checks how many bytes remain. A payload that ends right after reportData
        // fails at the getInt for style instead of leaving the later fields empty.
        try {
            seqId = paramByteBuffer.getInt();
            appId = paramByteBuffer.getInt();
            image1 = ProtoCodec.readString(paramByteBuffer);
            image2 = ProtoCodec.readString(paramByteBuffer);
            border = ProtoCodec.readString(paramByteBuffer);
            imageType = paramByteBuffer.getInt();
            backgroundType = paramByteBuffer.getInt();
            backgroundColor = ProtoCodec.readString(paramByteBuffer);
            content = ProtoCodec.readString(paramByteBuffer);
            testStatus = paramByteBuffer.getInt();
            deepLink = ProtoCodec.readString(paramByteBuffer);
            uniqueKey = ProtoCodec.readString(paramByteBuffer);
            buttonBackGround = ProtoCodec.readString(paramByteBuffer);
            buttonBorder = ProtoCodec.readString(paramByteBuffer);
            anchorButtonTittle = ProtoCodec.readString(paramByteBuffer);
            audienceButtonTittle = ProtoCodec.readString(paramByteBuffer);
            fromRoomId = paramByteBuffer.getLong();
            anchorClickLinkUrl = ProtoCodec.readString(paramByteBuffer);
            showupTime = paramByteBuffer.getInt();
            androidVersion = ProtoCodec.readString(paramByteBuffer);
            iosVersion = ProtoCodec.readString(paramByteBuffer);
            actionType = paramByteBuffer.getInt();
            ProtoCodec.readMap(paramByteBuffer, reportData, java.lang.String.class, java.lang.String.class);

            style = paramByteBuffer.getInt();

            arrowColor = ProtoCodec.readString(paramByteBuffer);

            skipJsonStr = ProtoCodec.readString(paramByteBuffer);

            skipRole = paramByteBuffer.getInt();
            flowLightUrl = ProtoCodec.readString(paramByteBuffer);
        } catch (BufferUnderflowException e) {
            // @SneakyThrows lets this propagate although unmarshall declares no throws clause.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

}
