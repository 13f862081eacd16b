/*
 * Filters a list of emoji tabs: a tab with id 1 is kept only if keepTabOne is set, and every other
 * tab is kept unless mode is 3.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.protocol.emoji.EmojiTabInfo;

public final class EmojiTabFilter<I, O> implements Mapper {
    public final DeferredInitBase owner;
    public final int mode;
    public final boolean keepTabOne;

    public EmojiTabFilter(DeferredInitBase deferredInitBase, int mode, boolean keepTabOne) {
        this.owner = deferredInitBase;
        this.mode = mode;
        this.keepTabOne = keepTabOne;
    }

    @Override
    public final Object apply(Object obj) {
        DeferredInitBase deferredInitBase = this.owner;
        List list = (List) obj;
        deferredInitBase.getClass();
        ArrayList arrayList = new ArrayList();
        for (Object tab : list) {
            // For example, mode 3 with keepTabOne true leaves only the id-1 tabs, and mode 1 with
            // keepTabOne false drops just those.
            if (((EmojiTabInfo) tab).tabId == 1 ? this.keepTabOne : this.mode != 3) {
                arrayList.add(tab);
            }
        }
        return arrayList;
    }
}
