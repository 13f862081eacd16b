/*
 * Wraps a list of Integer values as a Marshallable so it can be a map value in a protocol message.
 * Each method hands the list to ProtoCodec to write, read, size or print it.
 */
package sg.cymeza.voicechat.titan.dnsx.protocal;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.Marshallable;

public class IntegerList implements Marshallable {
    public ArrayList<Integer> list = new ArrayList();

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        return ProtoCodec.putList(byteBuffer, this.list, Integer.class);
    }

    @Override
    public final int size() {
        return ProtoCodec.listSize(this.list);
    }

    @Override
    public final String toString() {
        return "list=" + this.list.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        ProtoCodec.getList(byteBuffer, this.list, Integer.class);
    }
}
