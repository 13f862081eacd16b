/*
 * Holds a shared static room list and a search for the first room owned by a given uid.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;

import sg.dalvadex.live.aidl.RoomStruct;

public final class RoomStructUtils {
    public static final ArrayList rooms = new ArrayList();

    /**
     * Returns the zero-based position of the first match, or -1 if none matches. For example,
     * owners [7, 3, 3] with uid 3 give 1.
     */
    public static final int indexOfOwner(int i, ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            if (((RoomStruct) it.next()).ownerUid == i) {
                return i2;
            }
            i2++;
        }
        return -1;
    }
}
