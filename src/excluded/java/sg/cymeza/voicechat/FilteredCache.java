/*
 * Wraps another CodecCapabilitiesSource and serves, for each integer key, a copy of its item that
 * keeps only the entries CodecCapabilities.matches accepts against the stored filter. get and has
 * both go through getFiltered, which keeps results in the cache map so a key the delegate knows is
 * filtered only once.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;

public final class FilteredCache implements CodecCapabilitiesSource {
    /**
     * Keyed by the integer id. A stored null means the item was looked up and had no entry left,
     * and containsKey is used so that null still counts as a hit.
     */
    public final HashMap cache = new HashMap();
    public final CodecCapabilitiesSource delegate;
    public final Filter filter;

    public FilteredCache(CodecCapabilitiesSource codecCapabilitiesSource, Filter filter) {
        this.delegate = codecCapabilitiesSource;
        this.filter = filter;
    }

    // Caches the delegate's item reduced to the entries accepted by the filter; null when none remain.
    public final ItemX getFiltered(int i) {
        HashMap hashMap = this.cache;
        if (hashMap.containsKey(i)) {
            return (ItemX) hashMap.get(i);
        }
        CodecCapabilitiesSource codecCapabilitiesSource = this.delegate;
        CodecListLoader codecListLoader = null;
        // Keys the delegate lacks are not cached, so a later call asks the delegate again.
        if (codecCapabilitiesSource.has(i)) {
            ItemX item = codecCapabilitiesSource.get(i);
            if (item != null) {
                ArrayList arrayList = new ArrayList();
                for (ItemX.Entry entry : item.entries()) {
                    if (CodecCapabilities.matches(entry, this.filter)) {
                        arrayList.add(entry);
                    }
                }
                // An item whose entries are all rejected maps to null rather than to an empty
                // item.
                if (!arrayList.isEmpty()) {
                    codecListLoader = ItemX.Base.create(item.id(), item.name(), item.type(), arrayList);
                }
            }
            // Also runs when the delegate returned a null item, so that null is cached too.
            hashMap.put(i, codecListLoader);
        }
        return codecListLoader;
    }

    @Override
    public final ItemX get(int i) {
        return getFiltered(i);
    }

    @Override
    public final boolean has(int i) {
        // The delegate is checked first so an unknown key skips filtering. A known key counts only
        // if at least one entry survives the filter.
        if (!this.delegate.has(i)) {
            return false;
        }
        return getFiltered(i) != null;
    }
}
