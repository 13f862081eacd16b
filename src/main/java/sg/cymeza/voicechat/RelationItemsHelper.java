package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" menu groups of a multi voice room for the owner, mic guests and the audience: the online
 * group holds the room-detail manager button and the more-functions entry (built by the factories that
 * capture the holder) and the report entry (shown outside one's own room); no entries of the history
 * group are known, so it stays empty.
 */
public final class RelationItemsHelper {
    private RelationItemsHelper() {
    }

    public static List<FunctionBtnViewModel> historyItems(RelationListHolder holder) {
        return new ArrayList<>();
    }

    public static List<FunctionBtnViewModel> onlineItems(RelationListHolder holder) {
        List<FunctionBtnViewModel> items = new ArrayList<>();
        items.add(FunctionBtnManager.getOrCreateByClass(RoomDetailManagerButton.class, new MiscActionFunction(holder, 2)));
        items.add(FunctionBtnManager.getOrCreateByClass(MoreFuncItem.class, new PageFactoryLambda(holder, 3)));
        items.add(FunctionBtnManager.getOrCreateByClass(RoomMoreIconItem.class, () -> new RoomMoreIconItem(holder)));
        return items;
    }
}
