/*
 * addAndSum appends its first int to the list, then returns the sum of its last two ints, which
 * wraps on int overflow.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ListUtils2 {
    public static int addAndSum(int i, ArrayList arrayList, int i2, int i3) {
        arrayList.add(Integer.valueOf(i));
        return i2 + i3;
    }
}
