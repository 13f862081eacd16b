/*
 * Describes a theme as an int id, four strings, an int remain and two single-byte flags. marshall
 * encodes them in that order, unmarshall decodes them in the same order, and size gives the byte
 * count marshall writes.
 */
package sg.dalvadex.live.protocol.groupvideo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ThemeInfo implements Marshallable {
    
    public int id;
    public String name;
    public String iconUrl;
    public String backUrl;
    public String frameUrl;
    public int remain;
    /**
     * These are held and encoded as single bytes, not as ints like the other numbers.
     */
    public byte isPermanent;
    public byte isUsing;
    
    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
    	out.putInt(this.id);
        ProtoCodec.writeString(out, this.name);
        ProtoCodec.writeString(out, iconUrl);
        ProtoCodec.writeString(out, backUrl);
        ProtoCodec.writeString(out, frameUrl);
        out.putInt(remain);
        // put writes exactly one byte per flag, which is why each counts as 1 in size.
        out.put(isPermanent);
        out.put(isUsing);
        
        return out;
    }
    
    @Override
    public final int size() {
    	// 10 = 4 for id + 4 for remain + 1 + 1 for the two flags. The four strings add their
    	// ProtoCodec lengths on top.
    	int size = 10;
    	size += ProtoCodec.stringSize(name);
    	size += ProtoCodec.stringSize(iconUrl);
    	size += ProtoCodec.stringSize(backUrl);
    	size += ProtoCodec.stringSize(frameUrl);
    	
    	return size;
    }
    
    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer in) {
        // A truncated buffer raises BufferUnderflowException, which is rethrown as
        // InvalidProtocolData. Fields read before the failure keep their new values.
        try {
            this.id = in.getInt();
            this.name = ProtoCodec.readString(in);
            this.iconUrl = ProtoCodec.readString(in);
            this.backUrl = ProtoCodec.readString(in);
            this.frameUrl = ProtoCodec.readString(in);
            this.remain = in.getInt();
            this.isPermanent = in.get();
            this.isUsing = in.get();
        }
        catch (BufferUnderflowException e) {

            throw new InvalidProtocolData(e);

        }
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ThemeInfo{");
        sb.append("id=").append(this.id);
        sb.append(",name=").append(name);
        sb.append(",iconUrl=").append(iconUrl);
        sb.append(",backUrl=").append(backUrl);
        sb.append(",frameUrl=").append(frameUrl);
        sb.append(",remain=").append(remain);
        sb.append(",isPermanent=").append(isPermanent);
        // The last flag is printed as its numeric byte value, with "}" passed to close the text.
        return CrashReportCallbacks.appendAndClose(sb.append(",isUsing="), isUsing, "}");
    }
}
