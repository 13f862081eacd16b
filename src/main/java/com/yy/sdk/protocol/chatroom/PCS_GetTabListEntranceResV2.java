/*
 * Receive-only reply listing tab entries: seqId, type and resCode, then a list of TabInfo and a
 * string-to-string map. size returns 0 and marshall returns null, so only unmarshall does work.
 */
package com.yy.sdk.protocol.chatroom;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetTabListEntranceResV2 implements IProtocol {
    public static final int URI = 2335881;
    public int resCode;
    public Map<String, String> reserve = new HashMap<>();
    public int seqId;
    public List<TabInfo> tabList = new ArrayList<>();
    public int type;

    public final int uri() {
        return URI;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final int size() {
        return 0;
    }

    public final ByteBuffer marshall(ByteBuffer out) {
        return null;
    }

    /**
     * Reads fill the existing tabList and reserve instances. There is no catch, so a
     * BufferUnderflowException from the int reads on a short buffer reaches the caller directly.
     */
    public final void unmarshall(ByteBuffer in) {
        this.seqId = in.getInt();
        this.type = in.getInt();
        this.resCode = in.getInt();
        ProtoCodec.getList(in, this.tabList, TabInfo.class);
        ProtoCodec.getMap(in, this.reserve, String.class, String.class);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Each TabInfo's text is appended with no separator, and reserve is not printed.
        builder.append("resCode:").append(this.resCode).append(" type:").append(this.type).append(" tabSize:").append(this.tabList.size());
        for (TabInfo tabInfo : this.tabList) {
            builder.append(tabInfo.toString());
        }
        return builder.toString();
    }
}
