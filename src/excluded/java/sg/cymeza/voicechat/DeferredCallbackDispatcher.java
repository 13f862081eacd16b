/*
 * Delivers a finished font result to every callback queued under one key in
 * FontLoader.pendingRequests. The list is taken out of the map under FontLoader.lock, so each
 * queued callback runs at most once and a later request for the same key starts a fresh list.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class DeferredCallbackDispatcher implements ValueConsumer3 {
    public final String key;

    public DeferredCallbackDispatcher(String str) {
        this.key = str;
    }

    @Override
    public final void accept(Object obj) {
        FontLoader.FontResult fontResult = (FontLoader.FontResult) obj;
        String str = this.key;
        ArrayList arrayList;
        synchronized (FontLoader.lock) {
            MapBase<String, ArrayList<ValueConsumer3<FontLoader.FontResult>>> mapBase = FontLoader.pendingRequests;
            arrayList = (ArrayList) mapBase.getOrDefault(str, null);
            // No callbacks are waiting for this key, so the result is dropped.
            if (arrayList == null) {
                return;
            }
            mapBase.remove(str);
        }
        // callbacks run outside the lock
        for (int i = 0; i < arrayList.size(); i++) {
            ValueConsumer3 valueConsumer3 = (ValueConsumer3) arrayList.get(i);
            valueConsumer3.accept(fontResult);
        }
    }
}
