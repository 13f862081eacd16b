package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

/** The function buttons of a room for an audience member who is not on a mic. */
public final class FlowSource extends RelationListHolder {

    @Override
    public final ArrayList getSelectedItems() {
        ArrayList items = new ArrayList();
        items.add(FunctionBtnManager.getOrCreateByClass(BannerComponent.class, new SwitchCallable(this, 2)));
        return items;
    }

    @Override
    public final ArrayList getFriendItems() {
        ArrayList items = new ArrayList();
        items.add(FunctionBtnManager.getOrCreateByClass(ChatOperationButton.class, new ActionRunner2(this, 3)));
        items.add(FunctionBtnManager.getOrCreateByClass(ImChatButtonItem.class, new MultiTaskFunction(this, 2)));
        if (RoomDataManager.getInstance().getRoomType() != 60) {
            items.add(FunctionBtnManager.getOrCreateByClass(MicrophoneJoinButton.class, new ActionDispatcher7(this, 2)));
            items.add(FunctionBtnManager.getOrCreateByClass(MultiQueueBtnItem.class, new ActionFunction(this, 1)));
            items.add(FunctionBtnManager.getOrCreateByClass(ImageItemViewHolder.class, new LazyLambdaDispatcher(this, 2)));
        }
        return items;
    }

    @Override
    public final List<FunctionBtnViewModel> getHistoryItems() {
        return RelationItemsHelper.historyItems(this);
    }

    @Override
    public final List<FunctionBtnViewModel> getOnlineItems() {
        return RelationItemsHelper.onlineItems(this);
    }

    public FlowSource(ActivityWrapper activityWrapper) {
        super(activityWrapper);
    }
}
