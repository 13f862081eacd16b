/*
 * Message carrying parallel arrays of sequence ids and string payloads along with a push type and
 * its own seqId.
 */
package sg.cymeza.voicechat;

public final class MessageCollection extends TimedMessage {
    public final long[] seqIds;
    public final String[] payloads;
    public final int pushType;
    public final long seqId;

    public MessageCollection(long seqId, int type, int subType, int kind, long[] seqIds, String[] msgs, int pushType) {
        // The superclass takes kind first, unlike this constructor's parameter order, so swapping
        // arguments here silently changes the stored type fields.
        super(kind, type, subType);
        this.pushType = pushType;
        this.seqId = seqId;
        this.seqIds = seqIds;
        this.payloads = msgs;
    }

    @Override
    public final String toString() {
        // Reuses a StringBuilder shared per thread and clears it first; toString copies the text
        // out, so later users of the builder cannot change the returned string.
        ThreadLocal<StringBuilder> builderHolder = ThreadStringBuilder.LOCAL_BUILDER;
        StringBuilder sb = builderHolder.get();
        if (sb == null) {
            sb = new StringBuilder(128);
            builderHolder.set(sb);
        }
        sb.setLength(0);
        sb.append("MessageCollection:[");
        sb.append("pushType=");
        sb.append(this.pushType);
        sb.append(",");
        sb.append("seqIds=");
        sb.append("[");
        // Example: pushType 3, seqIds {5, 7} and two payloads give
        // MessageCollection:[pushType=3,seqIds=[5,7,],payloads=2,]; a null or empty array prints
        // as [] and null payloads as 0.
        long[] ids = this.seqIds;
        if (ids != null && ids.length > 0) {
            for (long id : ids) {
                sb.append(id);
                sb.append(",");
            }
        }
        sb.append("]");
        sb.append(",");
        sb.append("payloads=");
        String[] messages = this.payloads;
        sb.append(messages != null ? messages.length : 0);
        sb.append(",");
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final long getTimestamp() {
        throw null;
    }
}
