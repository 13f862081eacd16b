/*
 * Walks an item node tree depth first and appends its leaves to a list: a CallbackFanout recurses
 * into each callback in iteration order, a WrappedItem adds its inner item, and any other node is
 * wrapped in a new SimpleItem.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemFlattener   {
    public static void flatten(ItemNode node, ArrayList list) {
        if (node instanceof CallbackFanout) {
            Iterator iterator = ((CallbackFanout) node).callbacks.iterator();
            while (iterator.hasNext()) {
                flatten((ItemNode) iterator.next(), list);
            }
            return;
        }
        if (node instanceof WrappedItem) {
            list.add(((WrappedItem) node).item);
        } else {
            list.add(new SimpleItem(node));
        }
    }
}
