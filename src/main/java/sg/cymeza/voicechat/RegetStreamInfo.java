/*
 * A mutable holder for the result of a stream reget. It keeps ids, timestamps, director and reget
 * flags, media and video server lists, a payload, extra values and stream urls. toString builds a
 * one-line summary of a chosen subset for logs.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import sg.cymeza.voicechat.svcapi.proto.IpInfo;

public final class RegetStreamInfo {
    public int cachedTimestamp;
    public int flag;
    public byte[] payload;
    public int timestamp;
    /**
     * toString casts each element to StreamServerInfo, so this list, like identityList, must hold
     * only that type or printing throws ClassCastException.
     */
    public ArrayList vsList;
    public int pipUid;
    public int isMsDirector;
    public int isVsDirector;
    public int srcId;
    public HashMap extra;
    public int mediaTimeout;
    public ArrayList identityList;
    public boolean isReget;
    public boolean isRegetAudio;
    public boolean isRegetVideo;
    /** Media servers to connect to, as the room's login reply lists them. */
    public ArrayList<IpInfo> serverList = new ArrayList<>();
    public int token;
    public int linkType;
    public int extraInfo;
    /** Stream urls by protocol ("hls", ...). */
    public HashMap<String, String> streamUrls = new HashMap<>();

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Masking with 0xffffffffL reads the int as unsigned 32 bits, so a srcId of -1 prints as
        // 4294967295 rather than -1. The same masking applies to the next four fields.
        StringBuilder fieldA = builder.append("srcId:").append(this.srcId & 0xffffffffL);
        fieldA.append(", ");
        StringBuilder fieldB = builder.append("pipUid:").append(this.pipUid & 0xffffffffL);
        fieldB.append(", ");
        StringBuilder fieldC = builder.append("timestamp:").append(this.timestamp & 0xffffffffL);
        fieldC.append(", ");
        StringBuilder fieldD = builder.append("cachedTs:").append(this.cachedTimestamp & 0xffffffffL);
        fieldD.append(", ");
        StringBuilder fieldE = builder.append("mediaTimeout:").append(this.mediaTimeout & 0xffffffffL);
        fieldE.append(", ");
        // The director flags and flag are printed as plain signed ints, with no masking.
        StringBuilder fieldF = builder.append("isMsDirector:").append(this.isMsDirector);
        fieldF.append(", ");
        StringBuilder fieldG = builder.append("isVsDirector:").append(this.isVsDirector);
        fieldG.append(", ");
        StringBuilder fieldH = builder.append("flag:").append(this.flag);
        fieldH.append(", ");
        builder.append("Ms:");
        // A null identityList prints nothing after "Ms:". Items are joined with no separator
        // between them.
        Iterator iterator = (this.identityList != null ? this.identityList : new ArrayList()).iterator();
        while (iterator.hasNext()) {
            StreamServerInfo item = (StreamServerInfo) iterator.next();
            builder.append(item.toString());
        }
        builder.append(", Vs:");
        // vsList is handled the same way: a null list prints nothing, and items run together with
        // no separator.
        Iterator iterator2 = (this.vsList != null ? this.vsList : new ArrayList()).iterator();
        while (iterator2.hasNext()) {
            StreamServerInfo item2 = (StreamServerInfo) iterator2.next();
            builder.append(item2.toString());
        }
        builder.append(", ");
        StringBuilder fieldI = builder.append("isReget:").append(this.isReget);
        fieldI.append(", ");
        StringBuilder fieldJ = builder.append("isRegetAudio:").append(this.isRegetAudio);
        fieldJ.append(", ");
        StringBuilder fieldK = builder.append("isRegetVideo:").append(this.isRegetVideo);
        fieldK.append(", ");
        // extra uses HashMap.toString, for example {k=v}, and a null map prints null. The summary
        // ends with a trailing ", " and leaves out payload, token, linkType, extraInfo, serverList
        // and streamUrls.
        StringBuilder fieldL = builder.append("extra:").append(this.extra);
        fieldL.append(", ");
        return builder.toString();
    }
}
