/*
 * Decodes a server response that carries a page of player ids, their user-info records, paging
 * values and two one-byte flags. The class is receive-only: marshall throws, so only unmarshall,
 * size and the accessors are used. unmarshall reads the fields in a fixed wire order, and size
 * adds up the same fields. seq and setSeq read and write seqId, which is the first field on the
 * wire.
 */
package sg.dalvadex.live.protocol.setting.push;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

import java.nio.ByteBuffer;
import java.util.Vector;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetShowNoticeListRes implements IProtocol {
    public static final String TAG = "PCS_GetShowNoticeListRes";
    public static final int URI = 1008669;
    public int err;
    public byte last_page;
    public int limit;
    public byte notice_on;
    public long offset;
    public int seqId;
    public Vector<Integer> players = new Vector<>();
    public Vector<AppUserInfoMap> player_infos = new Vector<>();

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        // The fixed part is 22 bytes: seqId, err and limit at 4 each, offset at 8, and notice_on
        // and last_page at 1 each (4+4+8+4+1+1). The two collection sizes are added as ProtoCodec
        // reports them.
        return (ProtoCodec.calcCollectionSize(this.players) + 22) + ProtoCodec.calcCollectionSize(this.player_infos);
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        // Each read must keep this exact order and width. Changing one of them shifts every field
        // read after it.
        this.seqId = in.getInt();
        this.err = in.getInt();
        this.offset = in.getLong();
        this.limit = in.getInt();
        this.notice_on = in.get();
        this.last_page = in.get();
        // The id vector is read before the info vector because that is their order on the wire.
        // Both are filled into the existing vectors rather than replaced.
        ProtoCodec.unmarshallCollection(in, this.players, Integer.class);
        ProtoCodec.unmarshallCollection(in, this.player_infos, AppUserInfoMap.class);
    }

    @Override
    public int uri() {
        return 1008669;
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("seqId=");
        sb.append(this.seqId);
        sb.append(", err=");
        sb.append(this.err);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(", limit=");
        sb.append(this.limit);
        sb.append(", last_page=");
        sb.append(this.last_page);
        sb.append(", players={");
        // The ids are joined with ", " and no separator follows the last one, so an empty vector
        // prints as players={}.
        for (int i = 0; i < this.players.size(); i++) {
            sb.append(this.players.get(i).intValue());
            if (i < this.players.size() - 1) {
                sb.append(", ");
            }
        }
        sb.append("}, player_infos={");
        for (int i2 = 0; i2 < this.player_infos.size(); i2++) {
            sb.append(this.player_infos.get(i2).toString());
            if (i2 < this.player_infos.size() - 1) {
                sb.append(", ");
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
