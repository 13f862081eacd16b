/*
 * A list of Strings whose backing list may also hold zzbq or byte[] entries: get decodes them with
 * Encodings.CHARSET and stores the decoded String back when allowed, while remove and set decode
 * the old value they return. Each write first calls ensureMutable, and structural changes bump
 * modCount.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzbq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyUtf8List extends GuardedList implements RandomAccess, ChainedList {
    /**
     * Entries are String, zzbq or byte[]; any other type makes get, set and remove throw
     * ClassCastException.
     */
    public final List list;

    static {
        new LazyUtf8List((Object) null);
    }

    public LazyUtf8List() {
        this(10);
    }

    public LazyUtf8List(int i) {
        super(true);
        this.list = new ArrayList(i);
    }

    /**
     * Built with super(false) over an empty list, the immutable empty case.
     */
    public LazyUtf8List(Object obj) {
        super(false);
        this.list = Collections.emptyList();
    }

    /**
     * Adopts the given list itself rather than copying it, so the caller must stop using it.
     */
    public LazyUtf8List(ArrayList arrayList) {
        super(true);
        this.list = arrayList;
    }

    @Override
    public final Object getRaw(int i) {
        return this.list.get(i);
    }

    @Override
    public final List getUnderlyingElements() {
        // Exposes the raw entries, undecoded, as a read-only view.
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public final void add(int i, Object obj) {
        String str = (String) obj;
        ensureMutable();
        this.list.add(i, str);
        modCount++;
    }

    @Override
    public final CapacityList copyWithCapacity(int i) {
        // Example: with 3 entries, capacity 5 gives a new mutable list with the same raw entries,
        // while capacity 2 throws IllegalArgumentException.
        if (i >= this.list.size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.list);
            return new LazyUtf8List(arrayList);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        // A chained source is unwrapped so its raw entries are copied as they are, without
        // decoding; modCount grows even when nothing was added.
        if (collection instanceof ChainedList) {
            collection = ((ChainedList) collection).getUnderlyingElements();
        }
        boolean addAll = this.list.addAll(i, collection);
        modCount++;
        return addAll;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(this.list.size(), collection);
    }

    @Override
    public final void clear() {
        ensureMutable();
        this.list.clear();
        modCount++;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        Object remove = this.list.remove(i);
        modCount++;
        if (remove instanceof String) {
            return (String) remove;
        }
        if (remove instanceof zzbq) {
            return ((zzbq) remove).zzm(Encodings.CHARSET);
        }
        byte[] bArr = (byte[]) remove;
        return new String(bArr, Encodings.CHARSET);
    }

    @Override
    public final Object set(int i, Object obj) {
        String str = (String) obj;
        ensureMutable();
        Object obj2 = this.list.set(i, str);
        // set is not a structural change, so modCount stays put; the old value comes back decoded
        // but is not cached.
        if (obj2 instanceof String) {
            return (String) obj2;
        }
        if (obj2 instanceof zzbq) {
            return ((zzbq) obj2).zzm(Encodings.CHARSET);
        }
        byte[] bArr = (byte[]) obj2;
        return new String(bArr, Encodings.CHARSET);
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final String get(int i) {
        String str;
        List list = this.list;
        Object obj = list.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof zzbq) {
            zzbq zzbqVar = (zzbq) obj;
            str = zzbqVar.zzm(Encodings.CHARSET);
            // A zzbq entry's decoded String replaces it only when zzi() returns true; otherwise
            // each get decodes again.
            if (zzbqVar.zzi()) {
                // Caching through list.set does not bump modCount, so reading does not disturb
                // open iterators.
                list.set(i, str);
            }
        } else {
            byte[] bArr = (byte[]) obj;
            str = new String(bArr, Encodings.CHARSET);
            // cache the decoded string only when the bytes are well formed
            if (ByteChecks.isWellFormed(0, bArr.length, bArr)) {
                list.set(i, str);
            }
        }
        return str;
    }

    @Override
    public final ChainedList getUnmodifiableView() {
        return isMutable ? new DelegatingList(this) : this;
    }
}
