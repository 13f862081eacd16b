/*
 * Builds the button lists for the relation panel tabs. Each call returns a new ArrayList, and each
 * entry comes from FunctionBtnManager.getOrCreateByClass with the entry's class and a factory that
 * passes this registry to the new object. List order follows the order of the add calls.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the item list for each tab. History and online lists are delegated to RelationItemsHelper, with
 * this as the source.
 */
public final class ModuleRegistry2 extends RelationListHolder {

    @Override
    public ArrayList getSelectedItems() {
        ArrayList items = new ArrayList<>();
        // The selected tab always has exactly one entry, the banner component.
        items.add(FunctionBtnManager.getOrCreateByClass(
                BannerComponent.class,
                () -> new BannerComponent(this)));
        return items;
    }

    @Override
    public List<FunctionBtnViewModel> getHistoryItems() {
        return RelationItemsHelper.historyItems(this);
    }

    @Override
    public ArrayList getFriendItems() {
        ArrayList items = new ArrayList<>();

        // These two entries use ComponentLazyInit and DispatchAction, built with this registry and
        // 0 or 1, as factories instead of lambdas.
        items.add(FunctionBtnManager.getOrCreateByClass(
                ChatOperationButton.class,
                new ComponentLazyInit(this, 0)));

        items.add(FunctionBtnManager.getOrCreateByClass(
                ImChatButtonItem.class,
                new DispatchAction(this, 1)));

        // These entries are skipped in room type 60
        if (RoomDataManager.getInstance().getRoomType() != 60) {
            items.add(FunctionBtnManager.getOrCreateByClass(
                    MuteMicrophoneButtonItem.class,
                    () -> new MuteMicrophoneButtonItem(this)));

            items.add(FunctionBtnManager.getOrCreateByClass(
                    MicrophoneJoinButtonItem.class,
                    () -> new MicrophoneJoinButtonItem(this)));

            items.add(FunctionBtnManager.getOrCreateByClass(
                    MultiQueueBtnItem.class,
                    () -> new MultiQueueBtnItem(this)));

            items.add(FunctionBtnManager.getOrCreateByClass(
                    ImageItemViewHolder.class,
                    () -> new ImageItemViewHolder(this)));
        }

        return items;
    }

    @Override
    public List<FunctionBtnViewModel> getOnlineItems() {
        return RelationItemsHelper.onlineItems(this);
    }

    /**
     * Passes the activity to RelationListHolder unchanged.
     */
    public ModuleRegistry2(ActivityWrapper activity) {
        super(activity);
    }
}
