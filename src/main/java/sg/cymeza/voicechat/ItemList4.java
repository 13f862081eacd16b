/*
 * Holds one public, raw-typed ArrayList of items and nothing else.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class ItemList4 {
    public ArrayList items;
}
