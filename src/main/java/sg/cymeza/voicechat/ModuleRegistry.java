/*
 * Supplies the function buttons shown in each list of a RelationListHolder. Each button is
 * obtained from FunctionBtnManager.getOrCreateByClass with its class and a factory that builds it
 * for this registry. History and online lists are delegated to RelationItemsHelper.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class ModuleRegistry extends RelationListHolder {
    @Override // sg.cymeza.voicechat.RelationListHolder
    public final ArrayList getFriendItems() {
        ArrayList arrayList = new ArrayList();
        // Items appear in the returned list in the order they are added.
        arrayList.add(FunctionBtnManager.getOrCreateByClass(ChatOperationButton.class, () -> new ChatOperationButton(this)));
        arrayList.add(FunctionBtnManager.getOrCreateByClass(ImChatButtonItem.class, new ScreenActionFunction(this, 1)));
        // For room type 60 only the first two buttons are returned; any other room type gets all
        // six, for example mute and join microphone.
        if (RoomDataManager.getInstance().getRoomType() != 60) {
            arrayList.add(FunctionBtnManager.getOrCreateByClass(MuteMicrophoneButtonItem.class, () -> new MuteMicrophoneButtonItem(this)));
            arrayList.add(FunctionBtnManager.getOrCreateByClass(MicrophoneJoinButtonItem.class, () -> new MicrophoneJoinButtonItem(this)));
            arrayList.add(FunctionBtnManager.getOrCreateByClass(MultiQueueBtnItem.class, new DispatchFunction2(this, 1)));
            arrayList.add(FunctionBtnManager.getOrCreateByClass(ImageItemViewHolder.class, new FactorySupplier(this, 0)));
        }
        return arrayList;
    }

    @Override // sg.cymeza.voicechat.RelationListHolder
    public final List<FunctionBtnViewModel> getHistoryItems() {
        return RelationItemsHelper.historyItems(this);
    }

    @Override // sg.cymeza.voicechat.RelationListHolder
    public final List<FunctionBtnViewModel> getOnlineItems() {
        return RelationItemsHelper.onlineItems(this);
    }

    @Override // sg.cymeza.voicechat.RelationListHolder
    public final ArrayList getSelectedItems() {
        ArrayList arrayList = new ArrayList();
        // The selected list always holds a single banner entry.
        arrayList.add(FunctionBtnManager.getOrCreateByClass(BannerComponent.class, new LazyInitAction(this, 1)));
        return arrayList;
    }

    public ModuleRegistry(ActivityWrapper activityWrapper) {
        super(activityWrapper);
    }
}
