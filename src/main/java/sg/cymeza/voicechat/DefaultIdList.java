/*
 * Shared static list, filled once at class load with the boxed Integers 1, 2 and 3.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class DefaultIdList {
    public static final ArrayList defaultIds;

    static {
        ArrayList ids = new ArrayList();
        defaultIds = ids;
        ids.add(1);
        ids.add(2);
        ids.add(3);
    }
}
