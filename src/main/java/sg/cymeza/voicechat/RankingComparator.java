/*
 * Orders Pairs by the int list that groups holds for each Pair's first component; a missing key
 * counts as an empty list, and empty lists sort ahead of non-empty ones. Otherwise both lists are
 * scanned to their first differing position, and the values found there are ranked through sizes.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;

public final class RankingComparator<T> implements Comparator {
    public final Map groups;
    public final int[] sizes;

    public RankingComparator(LinkedHashMap map, int[] iArr) {
        this.groups = map;
        this.sizes = iArr;
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        Pair pair = (Pair) o;
        Pair pair2 = (Pair) o1;
        int intValue = ((Number) pair.component1()).intValue();
        int intValue2 = ((Number) pair2.component1()).intValue();
        Integer valueOf = Integer.valueOf(intValue);
        Map map = this.groups;
        Object obj = map.get(valueOf);
        if (obj == null) {
            obj = EmptyList.INSTANCE;
        }
        List list = (List) obj;
        Object obj2 = map.get(Integer.valueOf(intValue2));
        if (obj2 == null) {
            obj2 = EmptyList.INSTANCE;
        }
        List list2 = (List) obj2;
        if (list.isEmpty()) {
            return list2.isEmpty() ? 0 : -1;
        }
        if (list2.isEmpty()) {
            return 1;
        }
        int min = Math.min(ListUtils4.lastIndex(list), ListUtils4.lastIndex(list2));
        int i = 0;
        if (min >= 0) {
            // Skip the common prefix of both lists
            while (((Number) list.get(i)).intValue() == ((Number) list2.get(i)).intValue() && i != min) {
                i++;
            }
        }
        // With [1,2] against [1,3], sizes[2] = 5 and sizes[3] = 1, the result is 1 - 5 = -4, so
        // the value with the larger sizes entry ranks first. Equal entries fall back to the
        // smaller value first. Both values must be valid indexes into sizes.
        int role = ((Number) list.get(i)).intValue();
        int role2 = ((Number) list2.get(i)).intValue();
        int size;
        int size2;
        // Equal values here mean the lists matched up to the stop position, so the shorter list
        // goes first: [1,2] before [1,2,4].
        if (role == role2) {
            size = list.size();
            size2 = list2.size();
        } else {
            size2 = this.sizes[role];
            size = this.sizes[role2];
            if (size2 == size) {
                return role - role2;
            }
        }
        return size - size2;
    }
}
