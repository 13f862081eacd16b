/*
 * Relation list holder whose history is always empty; each call returns a new mutable empty list.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class EmptyItemsComponent extends RelationListHolder {
    @Override
    public final List<FunctionBtnViewModel> getHistoryItems() {
        return new ArrayList<>();
    }

    public EmptyItemsComponent(ActivityWrapper activityWrapper) {
        super(activityWrapper);
    }
}
