/*
 * Mapper whose apply casts its argument to List, reads ListLoader.Companion and returns null.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class ListMapper implements Mapper {
    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        ListLoader.Companion companion = ListLoader.Companion;
        return null;
    }
}
