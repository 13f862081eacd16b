/*
 * Wraps a PMediaLiveStat as a statistics record for the base statistics framework: the
 * constructor, or the parse factory, builds a PMediaLiveStatWrapper around it. marshall writes the
 * base fields and then the wrapper's bytes into the same buffer. size adds both parts, so a caller
 * can allocate size() bytes before calling marshall.
 */
package sg.dalvadex.live.rotystat.info.party;

import java.io.Serializable;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo;
import sg.dalvadex.live.party.PMediaLiveStatWrapper;
import sg.dalvadex.live.room.stat.PMediaLiveStat;

public class PartyLiveMediaStat extends BaseStaticsInfo implements Serializable {

    public static final int URI = 265729;
    private static final long serialVersionUID = -944684031075359038L;

    final PMediaLiveStatWrapper mMediaLiveStatWrapper;

    public PartyLiveMediaStat(PMediaLiveStat self) {
        mMediaLiveStatWrapper = new PMediaLiveStatWrapper(self);
    }

    public static PartyLiveMediaStat parse(PMediaLiveStat mediaStat) {
        return new PartyLiveMediaStat(mediaStat);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buffer) {
        // The base fields go first, so a reader must consume them before the media part; swapping
        // these two calls changes the wire layout.
        super.marshall(buffer);
        mMediaLiveStatWrapper.marshall(buffer);
        return buffer;
    }

    @Override
    public int size() {
        int superSize = super.size();
        int mediaInfoSize = mMediaLiveStatWrapper.size();
        int size = superSize + mediaInfoSize;
        return size;
    }

    @Override
    public String toString() {
        String mediaInfoStr = "\n#mediaInfo: " + mMediaLiveStatWrapper.toString();
        String staticInfoStr = "\n#baseInfo:" + super.toString() + "}";

        return "PartyLiveMediaStat{" + mediaInfoStr + staticInfoStr;
    }

    @Override
    public int uri() {
        return URI;
    }
}
