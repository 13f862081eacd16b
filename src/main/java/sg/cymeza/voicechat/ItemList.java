/*
 * Holds a single public raw ArrayList field, which starts out null.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ItemList {
    public ArrayList items;
}
