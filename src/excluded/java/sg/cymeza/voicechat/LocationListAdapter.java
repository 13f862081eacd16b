/*
 * Exposes a zzex collection as indexed items: the base class receives its size and start index,
 * and getItem reads from source.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.location.zzex;

public final class LocationListAdapter extends IndexedAdapter {
    public final zzex source;

    public LocationListAdapter(zzex source, int startIndex) {
        super(source.size(), startIndex);
        this.source = source;
    }

    @Override
    public final Object getItem(int index) {
        return source.get(index);
    }
}
