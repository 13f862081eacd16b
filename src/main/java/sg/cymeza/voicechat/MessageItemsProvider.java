/*
 * Supplies the function-button list for the host: a single ImChatButtonItem entry, fetched or
 * created by its class.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class MessageItemsProvider extends RelationListHolder {
    public final ArrayList<FunctionBtnViewModel> buildItemList() {
        // A new list is built on every call, so a caller can modify it without affecting the next
        // call.
        ArrayList<FunctionBtnViewModel> itemList = new ArrayList<>();
        Class clazz = ImChatButtonItem.class;
        SwitchSupplier supplier = new SwitchSupplier(this, 2);
        itemList.add(FunctionBtnManager.getOrCreateByClass(clazz, supplier));
        return itemList;
    }

    public MessageItemsProvider(ActivityWrapper host) {
        super(host);
    }
}
