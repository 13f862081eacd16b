/*
 * Mutable record of a message sync attempt, filled field by field and flattened by toParams into a
 * map of strings for reporting.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class ImSyncReport {
    public long fromSeqId;
    public long toSeqId;
    public int errorCode;
    public String errorMsg;
    public int uid;
    public int msgType;
    public int chatType;
    public long chatId;
    public int type;
    public int myUid;

    public final HashMap toParams() {
        HashMap map = new HashMap();
        map.put("myuid", String.valueOf(this.myUid));
        map.put("type", String.valueOf(this.type));
        map.put("chatid", String.valueOf(this.chatId));
        map.put("chattype", String.valueOf(this.chatType));
        map.put("msgtype", String.valueOf(this.msgType));
        map.put("uid", String.valueOf(this.uid));
        map.put("fromseqid", String.valueOf(this.fromSeqId));
        map.put("toseqid", String.valueOf(this.toSeqId));
        map.put("errorcode", String.valueOf(this.errorCode));
        // String.valueOf turns a null errorMsg into the text "null" rather than omitting the key.
        map.put("errormsg", String.valueOf(this.errorMsg));
        // action is always "0" in this report.
        map.put("action", "0");
        return map;
    }
}
