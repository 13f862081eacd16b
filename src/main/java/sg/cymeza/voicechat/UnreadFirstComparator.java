/*
 * Orders entries with selected false before those with selected true, counting false as 0 and true
 * as 1; equal flags compare as 0.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

public final class UnreadFirstComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        SelectableUserInfo selectableUserInfo = (SelectableUserInfo) obj;
        SelectableUserInfo selectableUserInfo2 = (SelectableUserInfo) obj2;
        return (selectableUserInfo.selected ? 1 : 0) - (selectableUserInfo2.selected ? 1 : 0);
    }
}
