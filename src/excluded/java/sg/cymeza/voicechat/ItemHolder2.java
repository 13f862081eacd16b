/*
 * Wraps a public, mutable list of CentralDirectoryHeader entries that starts as an empty
 * ArrayList.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class ItemHolder2 {
    public List<CentralDirectoryHeader> items;

    public ItemHolder2() {
        this.items = new ArrayList<CentralDirectoryHeader>();
    }
}
