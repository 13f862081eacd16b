/*
 * Cache whose create hook fills in a missing value for a non-empty string key using the state held
 * in serviceRef. It looks the key up in serviceRef.c_2 and, when the entry is present with a
 * non-zero q(), calls p or F on serviceRef. It then reads the key's value from the map inside
 * serviceRef.e.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public final class ListenerCache extends BitmapLruCache {
    public final com.google.android.gms.measurement.internal.w serviceRef;

    public ListenerCache(com.google.android.gms.measurement.internal.w wVar) {
        super(20);
        this.serviceRef = wVar;
    }

    @Override
    public final Object create(Object obj) {
        String str = (String) obj;
        com.google.android.gms.measurement.internal.w wVar = this.serviceRef;
        Preconditions.checkNotEmpty(str);
        wVar.h();
        Preconditions.checkNotEmpty(str);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        com.google.android.gms.internal.measurement.g gVar = (com.google.android.gms.internal.measurement.g) wVar.c_2.getOrDefault(str, null);
        if (gVar != null && gVar.q() != 0) {
            if (wVar.c_2.containsKey(str) && wVar.c_2.getOrDefault(str, null) != null) {
                wVar.p(str, (com.google.android.gms.internal.measurement.g) wVar.c_2.getOrDefault(str, null));
            } else {
                wVar.F(str);
            }
            BitmapLruCache cache = wVar.e;
            LinkedHashMap map;
            synchronized (cache) {
                // The map is copied while holding serviceRef.e's lock, so the lookup below reads a
                // snapshot taken after the p or F call.
                map = new LinkedHashMap<>(cache.map);
            }
            return map.get(str);
        }
        // A key with no entry in c_2, or one whose q() is zero, yields null.
        return null;
    }
}
