/*
 * Decodes a response listing followed shows, followed by optional trailing fields. unmarshall
 * reads a fixed header and the show list, then checks the remaining bytes to decide whether
 * dispatcherId is present, and after that whether recommendedShows and dispatcherIdOfRecommends
 * are. A message that stops early therefore still parses. PCS_GetFollowShowResV4 uses this class
 * to parse its decompressed payload.
 */
package sg.dalvadex.live.protocol.UserAndRoomInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetFollowShowResV3 implements IProtocol {

    private static final String TAG = "PCS_GetFollowShowResV3";
    public static final int URI = 0xD081D;

    public int appId;
    public int seqId;
    public int uid;
    public int resCode;
    public int total;
    public byte option;
    public List<FollowShowInfoV3> followShowInfoList = new ArrayList<>();
    public List<FollowShowInfoV3> recommendedShows = new ArrayList<>();
    /**
     * Stays null when the message ends right after the show list; dispatcherIdOfRecommends
     * defaults to "" instead.
     */
    public String dispatcherId;
    public String dispatcherIdOfRecommends = "";

    public PCS_GetFollowShowResV3(){}

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int i) {
        seqId = i;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        return null;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            uid = in.getInt();
            resCode = in.getInt();
            total = in.getInt();
            option = in.get();
            ProtoCodec.unmarshallList(in, followShowInfoList, FollowShowInfoV3.class);
            // Each trailing block is read only if bytes remain; e.g. a message ending after
            // dispatcherId leaves recommendedShows empty.
            if (in.remaining() > 0) {
                dispatcherId = ProtoCodec.unmarshallString(in);
            }

            if (in.remaining() > 0) {
                ProtoCodec.unmarshallList(in, recommendedShows, FollowShowInfoV3.class);
                // The recommended list and its dispatcher id form one block: once the list is
                // present, the string must follow or the read underflows.
                dispatcherIdOfRecommends = ProtoCodec.unmarshallString(in);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("resCode:");
        builder.append(resCode);
        builder.append("total:");
        builder.append(total);
        // Only resCode, total and the followed shows are printed; recommended shows and dispatcher
        // ids are left out.
        for(FollowShowInfoV3 show: followShowInfoList) {
            builder.append("show:");
            builder.append(show.toString());
        }
        return builder.toString();
    }
}
