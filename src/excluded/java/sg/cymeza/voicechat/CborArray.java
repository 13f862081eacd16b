/*
 * An array node in a CBOR value tree, holding its items in a zzcc list. The constructor sets depth
 * to one more than the deepest child's depth and rejects trees deeper than 8; getTagNumber reports
 * that depth. compareTo orders values by the getWireType-derived length, then by item count, then
 * item by item. toString prints each item on its own indented line.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.fido.zzcc;
import com.google.android.gms.internal.fido.zzhf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class CborArray extends EncodedValue {
    public final zzcc items;
    public final int depth;

    /**
     * Throws zzhf when depth goes over 8. For example, if the deepest child reports 7, depth is 8
     * and passes; a child at 8 gives 9 and throws. An empty list gives depth 1.
     */
    public CborArray(zzcc items) throws zzhf {
        items.getClass();
        this.items = items;

        int deepestChild = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            EncodedValue decodedItem = (EncodedValue) this.items.get(i);
            if (deepestChild < decodedItem.getTagNumber()) {
                deepestChild = decodedItem.getTagNumber();
            }
        }

        depth = deepestChild + 1;
        if (depth > 8) {
            throw new zzhf("Exceeded cutoff limit for max depth of cbor value");
        }
    }

    @Override
    public int getTagNumber() {
        return depth;
    }

    @Override
    public int compareTo(final Object o) {
        EncodedValue other = (EncodedValue) o;

        // When the other value's getLength differs from this array's getWireType result, that
        // difference decides the order before any item is examined. Only equal values reach the
        // cast below.
        int c = getWireType((byte) -128) - other.getLength();
        if (c != 0) {
            return c;
        }

        CborArray that = (CborArray) other;

        // Shorter arrays sort first: sizes 2 and 3 return -1 without comparing any items.
        if (items.size() != that.items.size()) {
            return items.size() - that.items.size();
        }

        for (int i = 0; i < items.size(); i++) {
            c = ((EncodedValue) items.get(i)).compareTo((EncodedValue) that.items.get(i));
            if (c != 0) return c;
        }

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CborArray that = (CborArray) o;
        return this.items.equals(that.items);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode((new Object[] {getWireType((byte) -128), items}));
    }

    @Override
    public String toString() {
        if (items.isEmpty()) {
            return "[]";
        }

        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0, size = items.size(); i < size; i++) {
            String item = items.get(i).toString();
            // Each line of a nested item is indented two more spaces, so the items of an inner
            // array print four spaces in.
            strings.add(item.replace("\n", "\n  "));
        }
        StringBuilder builder = new StringBuilder("[\n  ");
        Iterator<String> iterator = strings.iterator();
        try {
            if (iterator.hasNext()) {
                CharSequence sequence = SpanLog.toCharSequence(iterator.next());
                while (true) {
                    ((Appendable) builder).append(sequence);
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ((Appendable) builder).append(",\n  ");
                    sequence = SpanLog.toCharSequence(iterator.next());
                }
            }
        } catch (IOException e) {
            // We cannot get here.
            throw new AssertionError(e);
        }
        return builder.append("\n]").toString();
    }

    @Override
    public int getLength() {
        return getWireType((byte) -128);
    }
}
