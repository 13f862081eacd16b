/*
 * Holder for one list of items that stays null until assigned.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ItemList2 {
    public ArrayList items = null;
}
