/*
 * Compares two objects in one of two ways, picked by mode. Mode 0 passes both objects to the
 * Function2 stored in target and returns its numeric result as an int. Any other mode ranks Pairs
 * by their Short first element, checked against target's micImpls map.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.Comparator;
import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.room.controllers.micconnect.service.BaseMicconnectImpl;
import sg.dalvadex.live.room.controllers.micconnect.service.MicconnectManager;

public final class OrderedComparator implements Comparator {
    public final int mode;
    public final Object target;

    public OrderedComparator(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        if (this.mode != 0) {
            MicconnectManager manager = (MicconnectManager) this.target;
            Pair pair = (Pair) t;
            Pair pair2 = (Pair) t2;
            String tag = MicconnectManager.TAG;
            Short sh = (Short) pair.first;
            Short sh2 = (Short) pair2.first;
            HashMap<Short, BaseMicconnectImpl> hashMap = manager.micImpls;
            BaseMicconnectImpl baseMicconnectImpl = hashMap.get(sh);
            BaseMicconnectImpl baseMicconnectImpl2 = hashMap.get(sh2);
            // Entries with an implementation come first, then by descending key
            if (baseMicconnectImpl != null) {
                if (baseMicconnectImpl2 == null) {
                    return -1;
                }
            } else if (baseMicconnectImpl2 != null) {
                return 1;
            }
            // Descending key: compare(3, 5) gives 5 - 3 = 2, so 5 sorts before 3; short values
            // subtracted as ints cannot overflow.
            return sh2.shortValue() - sh.shortValue();
        }
        return ((Number) ((Function2) this.target).invoke(t, t2)).intValue();
    }
}
