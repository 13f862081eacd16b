package sg.cymeza.voicechat;

import java.util.LinkedHashSet;

/**
 * Mutable holder that pairs an int count with an insertion-ordered set of items.
 */
public final class ItemSetState {
   public int count;
   public LinkedHashSet items;
}
